/*
 * Routes the game's calls to the client's jobs: init runs once to fetch the adhan file, the
 * location and the day's prayer times, and then onTick, onKey, onAttack and onChat each hand off
 * to a module. State shared across threads sits on the single INSTANCE, chiefly isAdhanPlaying,
 * which SoundUtil's clip listener clears and QuranNasheedPlayer checks before playing. onChat is
 * the only path that starts a thread, so surah downloads and playback run beside the game loop.
 */
package xyz.peldara.halalware.recode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import xyz.peldara.halalware.recode.adhan.AdhanUtil;
import xyz.peldara.halalware.recode.adhan.Countdown;
import xyz.peldara.halalware.recode.adhan.Download;
import xyz.peldara.halalware.recode.modules.CustomChatKeybind;
import xyz.peldara.halalware.recode.modules.DropGoldArmor;
import xyz.peldara.halalware.recode.modules.Zabiha;
import xyz.peldara.halalware.recode.qurannasheedplayer.QuranNasheedPlayer;
import xyz.peldara.halalware.recode.utils.ChatUtil;

/**
 * The client's main class. The game calls it at start-up and on each tick, key, attack and chat line.
 */
public class Halalware {
    /**
     * Built eagerly when the class loads, so the game, SoundUtil and the modules all reach the
     * same state without any setup call.
     */
    public static final Halalware INSTANCE = new Halalware();

    public boolean doAdhan = true;
    // aladhan's school: 0 - Shafi, 1 - Hanafi
    public int school = 0;
    /**
     * After init the tests find it as "Name: HH:mm " for prayers 1 to 5 in order, each pair
     * followed by a space.
     */
    public String prayerTimesString;
    /**
     * Volatile because the audio thread writes it when a clip stops, while the game and player
     * threads read it.
     */
    public volatile boolean isAdhanPlaying;

    // Called once at start-up
    public void init() {
        Download.downloadFile();
        AdhanUtil.getLatLon();
        AdhanUtil.getPrayerTimes();
    }

    // Called on each client tick in a world
    public void onTick() {
        // Countdown needs all five prayer times
        if (AdhanUtil.prayerTimes.size() == 5) {
            Countdown.checkTime();
        }
        DropGoldArmor.dropArmor();
    }

    public void onKey(int key) {
        CustomChatKeybind.keyPress(key);
    }

    // Called in place of the game's left click, which Zabiha makes itself
    public void onAttack() {
        Zabiha.doZabiha();
    }

    /**
     * Returns true when the line was a client command, which the game then doesn't send.
     */
    public boolean onChat(String message) {
        // Trimmed, then split on runs of whitespace, so "  .quran   2 " gives [".quran", "2"]; an
        // empty line gives [""], which fails the check and returns false.
        String[] args = message.trim().split("\\s+");
        if (!args[0].equals(".quran")) {
            return false;
        }
        // Words after the second are ignored; a bare ".quran" gives "", which parseInt rejects, so
        // the usage is printed and the line still counts as a command.
        String arg = args.length > 1 ? args[1] : "";
        if (arg.equals("stop")) {
            QuranNasheedPlayer.stopCurrentPlayback();
            return true;
        }
        try {
            int surahNumber = Integer.parseInt(arg);
            // The player waits and downloads, so it must not hold up the game's ticks
            new Thread(() -> QuranNasheedPlayer.player(surahNumber)).start();
        } catch (NumberFormatException e) {
            ChatUtil.printMsg("Usage: .quran <surah number> or .quran stop");
        }
        return true;
    }

    // Surah names in order, so surah n is at n - 1; empty when the list can't be fetched
    public String[] fetchSurahListArray() {
        // Plain HTTP GET; the reply's data array holds one object per surah in order, so names[0]
        // is surah 1's englishName. Only IOException is caught, so a reply of another shape ends
        // in a Gson runtime exception rather than an empty array.
        try (Reader reader = new InputStreamReader(new URL("http://api.alquran.cloud/v1/surah").openStream())) {
            JsonArray data = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("data");
            String[] names = new String[data.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = data.get(i).getAsJsonObject().get("englishName").getAsString();
            }
            return names;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
