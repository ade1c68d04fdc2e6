/*
 * Compares the wall clock with the fetched prayer times to send a chat reminder five minutes
 * before each prayer and play the adhan at its exact minute. checkTime needs AdhanUtil.prayerTimes
 * filled first, because a missing key gives null and the colon strip then throws a
 * NullPointerException. Two per-prayer flag maps stop an alert from repeating on later calls
 * within its minute. The maps are set when an alert fires and cleared as the clock moves away from
 * the prayer.
 */
package xyz.peldara.halalware.recode.adhan;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundCategory;

import xyz.peldara.halalware.recode.Halalware;
import xyz.peldara.halalware.recode.qurannasheedplayer.QuranNasheedPlayer;
import xyz.peldara.halalware.recode.utils.ChatUtil;
import xyz.peldara.halalware.recode.utils.NotificationUtil;
import xyz.peldara.halalware.recode.utils.SoundUtil;

public class Countdown {

    public static HashMap<String, Boolean> isPrayerTimeDone = new HashMap<>();
    public static HashMap<String, Boolean> isAlmostAdhanNotified = new HashMap<>();
    private static int prayerTime = 0;
    private static String timeStamp;

    public static void checkTime() {
        if (Halalware.INSTANCE.doAdhan) {
            // A 24-hour "HHmm" string such as "1303" parses to 1303, so numeric order matches
            // clock order within one day.
            timeStamp = new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime());
            for (int i = 1; i <= 5; i++) {
                String index = Integer.toString(i);
                if (!isPrayerTimeDone.containsKey(index)) {
                    isPrayerTimeDone.put(index, false);
                }
                if (!isAlmostAdhanNotified.containsKey(index)) {
                    isAlmostAdhanNotified.put(index, false);
                }

                // times are compared as HHmm numbers
                prayerTime = Integer.parseInt(AdhanUtil.prayerTimes.get(index).replace(":", ""));
                int currentTime = Integer.parseInt(timeStamp);

                // Once the prayer minute has passed, the reminder flag is cleared so the next
                // day's reminder can fire.
                if (currentTime > prayerTime) {
                    isPrayerTimeDone.put(index, true);
                    isAlmostAdhanNotified.put(index, false);
                } else if (currentTime == prayerTime) {
                    // Without this flag, every call during the matching minute would restart the
                    // adhan.
                    if (!isPrayerTimeDone.get(index)) {
                        adhan(AdhanUtil.prayerNames.get(index));
                        isPrayerTimeDone.put(index, true);
                    }
                }

                // this checks if the adhan is 5 minutes away
                else if (currentTime < prayerTime) {
                    // HHmm numbers can't be subtracted directly, because 1303 - 5 gives 1298. So
                    // both values become minutes since midnight: 12:58 gives 778, 13:03 gives 783,
                    // and 783 - 5 = 778 triggers the reminder.
                    int currentMinutes = currentTime / 100 * 60 + currentTime % 100;
                    int prayerMinutes = prayerTime / 100 * 60 + prayerTime % 100;
                    if (currentMinutes == prayerMinutes - 5) {
                        if (!isAlmostAdhanNotified.get(index)) {
                            almostAdhan(AdhanUtil.prayerNames.get(index));
                            isAlmostAdhanNotified.put(index, true);
                        }
                    }

                    // Clearing the flag while the prayer is still ahead lets the adhan fire again
                    // on the next day.
                    isPrayerTimeDone.put(index, false);
                }

            }
        }
    }

    // turns down the music, stops other playback and plays the adhan
    public static void adhan(String prayer) {
        // turn down music
        Minecraft.getMinecraft().gameSettings.setSoundLevel(SoundCategory.MUSIC, 0f);
        // stop the music player
        QuranNasheedPlayer.stopCurrentPlayback();

        // stop the game's sounds
        Minecraft.getMinecraft().getSoundHandler().stopSounds();

        // The chat message and the desktop notification go out before the sound, so they still
        // appear if playback fails.
        ChatUtil.printMsg("It's time for " + prayer);
        NotificationUtil.showNotification("It's time for " + prayer, "It's " + prayer + " time!");

        try {
            // This is the relative path where Download.downloadFile saves the file.
            SoundUtil.playSound("halalware/adhan.wav");
        } catch (UnsupportedAudioFileException | IOException | LineUnavailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only a chat line, with no sound or notification.
     */
    public static void almostAdhan(String prayerName) {
        ChatUtil.printMsg(prayerName + " is in 5 minutes!");
    }
}
