/*
 * Drives each job through Halalware's entry points against the stub game and the local web
 * services in WebServices, then checks the ordered events the stub Minecraft records. The tests
 * share the Minecraft singleton, Halalware.INSTANCE and AdhanUtil's static maps, so newWorld
 * resets the world, player, crosshair, prayer times and events before each one. Work that runs on
 * another thread, such as Quran playback, is awaited by polling the events list rather than
 * joined.
 */
package xyz.peldara.halalware.recode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import standin.WebServices;
import xyz.peldara.halalware.recode.adhan.AdhanUtil;
import xyz.peldara.halalware.recode.adhan.Download;
import xyz.peldara.halalware.recode.qurannasheedplayer.QuranNasheedPlayer;

/**
 * The jobs, through Halalware as the game calls it. The web stand-in starts once; each test gets a
 * new world with the player in it.
 */
public class HalalwareTest {
    /**
     * The one Minecraft object every test and the client share, so its fields must be reset
     * between tests.
     */
    private static final Minecraft mc = Minecraft.getMinecraft();
    /**
     * Relative to the working directory, where Download.downloadFile writes the adhan file.
     */
    private static final Path ADHAN = Paths.get("halalware/adhan.wav");

    /**
     * The services bind ports 80 and 443, so they start once for the whole class and not per test.
     */
    @BeforeClass
    public static void startServices() throws Exception {
        WebServices.start();
    }

    @Before
    public void newWorld() {
        mc.theWorld = new WorldClient();
        mc.thePlayer = new EntityPlayerSP();
        mc.theWorld.loadedEntityList.add(mc.thePlayer);
        mc.objectMouseOver = null;
        // Cleared so that onTick's countdown stays off unless a test fills in all five times.
        AdhanUtil.prayerTimes.clear();
        mc.events.clear();
    }

    /**
     * Polls every 10 ms for up to 1000 rounds, about ten seconds, and the failure message lists
     * the events that did arrive.
     */
    private static void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !mc.events.contains(event); i++) {
            Thread.sleep(10);
        }
        assertTrue("no \"" + event + "\" in " + mc.events, mc.events.contains(event));
    }

    /**
     * The player stays at the origin, so an entity placed at posZ = distance is exactly that far
     * away.
     */
    private static <T extends EntityLivingBase> T spawn(T entity, double distance) {
        entity.posZ = distance;
        mc.theWorld.loadedEntityList.add(entity);
        return entity;
    }

    /**
     * Two ticks show the drop happens once: after the first, slot 0 is null, so the second finds
     * no gold and records nothing.
     */
    @Test
    public void tickDropsWornGoldArmorOnly() {
        ItemStack helmet = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.IRON, "iron helmet"));
        mc.thePlayer.inventory.armorInventory[0] = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.GOLD, "golden boots"));
        mc.thePlayer.inventory.armorInventory[3] = helmet;
        Halalware.INSTANCE.onTick();
        Halalware.INSTANCE.onTick();
        assertNull(mc.thePlayer.inventory.armorInventory[0]);
        assertSame(helmet, mc.thePlayer.inventory.armorInventory[3]);
        assertEquals(Arrays.asList("chat: GOLD IS HARAM!", "dropped: golden boots"), mc.events);
    }

    @Test
    public void dotKeyOpensChatHoldingDot() {
        // A key other than the period must leave no event.
        Halalware.INSTANCE.onKey(Keyboard.KEY_A);
        assertEquals(Collections.emptyList(), mc.events);
        Halalware.INSTANCE.onKey(Keyboard.KEY_PERIOD);
        assertEquals(Arrays.asList("screen: chat \".\""), mc.events);
    }

    @Test
    public void attackOnCowUnderCrosshairSaysBismillah() {
        // A live cow 2 blocks away, under the crosshair.
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityCow(), 2));
        Halalware.INSTANCE.onAttack();
        assertEquals(Arrays.asList("left click", "chat: Bismillah"), mc.events);
    }

    @Test
    public void attackStaysSilentForPigFarDeadOrMissedTarget() {
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityPig(), 1));
        Halalware.INSTANCE.onAttack();
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityCow(), 4));
        Halalware.INSTANCE.onAttack();
        EntityCow dead = spawn(new EntityCow(), 2);
        dead.isDead = true;
        mc.objectMouseOver = new MovingObjectPosition(dead);
        Halalware.INSTANCE.onAttack();
        // in range, but the crosshair is elsewhere
        spawn(new EntityCow(), 2);
        mc.objectMouseOver = null;
        Halalware.INSTANCE.onAttack();
        assertEquals(Collections.nCopies(4, "left click"), mc.events);
    }

    @Test
    public void startUpFetchesTodaysPrayerTimesForTheLocation() {
        // Location and timings come from the local services, so the position is the default that
        // /json/ answers with.
        Halalware.INSTANCE.init();
        // the stand-in's default place
        assertEquals(21.4225, AdhanUtil.getLat(), 0);
        assertEquals(39.8262, AdhanUtil.getLon(), 0);
        String expected = "";
        // Prayers are keyed "1" to "5"; the expected text is built the same way, with a trailing
        // space after each time.
        for (int i = 1; i <= 5; i++) {
            String time = AdhanUtil.prayerTimes.get(Integer.toString(i));
            assertTrue(time, time.matches("\\d\\d:\\d\\d"));
            expected += AdhanUtil.prayerNames.get(Integer.toString(i)) + ": " + time + " ";
        }
        assertEquals(expected, Halalware.INSTANCE.prayerTimesString);
    }

    @Test
    public void adhanIsDownloadedOnce() throws Exception {
        // With no file present, the download must fetch the bytes served for the file id
        // EXAMPLE_FILE_ID.
        Files.deleteIfExists(ADHAN);
        Download.downloadFile();
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stubs"), "files/EXAMPLE_FILE_ID")),
                Files.readAllBytes(ADHAN));
        // Overwriting with one byte and downloading again proves an existing file is kept and not
        // fetched anew.
        Files.write(ADHAN, new byte[] {1});
        Download.downloadFile();
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(ADHAN));
        Files.delete(ADHAN);
    }

    @Test
    public void ticksRemindFiveMinutesAheadAndPlayAdhanOnceAtPrayerTime() throws Exception {
        // Ensures adhan.wav exists, since Dhuhr below plays it.
        Download.downloadFile();
        TimeZone zone = TimeZone.getDefault();
        // local time near noon, so that five minutes ahead is the same day
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            // Waits past the minute's end when it is close, so the times below and the three ticks
            // fall in the same minute.
            if (LocalTime.now().getSecond() > 55) {
                Thread.sleep(6000);
            }
            DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
            String[] names = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
            // Fajr in five minutes gives the reminder and Dhuhr now gives the adhan; the last
            // three times are far from noon and match nothing.
            String[] times = {LocalTime.now().plusMinutes(5).format(hhmm), LocalTime.now().format(hhmm), "00:00", "23:58", "23:59"};
            for (int i = 0; i < 5; i++) {
                AdhanUtil.prayerNames.put(Integer.toString(i + 1), names[i]);
                AdhanUtil.prayerTimes.put(Integer.toString(i + 1), times[i]);
            }
            // Three ticks in one minute still give one reminder and one adhan, so each fires once
            // per minute.
            for (int i = 0; i < 3; i++) {
                Halalware.INSTANCE.onTick();
            }
            // The adhan first sets music to 0, then stops the game's sounds, then announces the
            // prayer.
            assertEquals(Arrays.asList("chat: Fajr is in 5 minutes!", "sound level MUSIC: 0.0", "sounds stopped",
                    "chat: It's time for Dhuhr"), mc.events);
            assertTrue(Halalware.INSTANCE.isAdhanPlaying);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Gives the clip up to three seconds to end, at which point SoundUtil's listener clears
        // the flag.
        for (int i = 0; i < 300 && Halalware.INSTANCE.isAdhanPlaying; i++) {
            Thread.sleep(10);
        }
        assertFalse(Halalware.INSTANCE.isAdhanPlaying);
    }

    @Test
    public void quranCommandDownloadsAndPlaysSurah() throws Exception {
        // True means the line was taken as a command; playback then runs on its own thread.
        assertTrue(Halalware.INSTANCE.onChat(".quran 1"));
        awaitEvent("chat: Playback finished!");
        // The first recorded event is left out of the comparison, and the rest must come in
        // exactly this order.
        assertEquals(Arrays.asList("sounds stopped", "sound level MUSIC: 0.0", "chat: Downloading: 1 (Al-Faatiha)...",
                "chat: Downloaded MP3 file.", "chat: Playing: 1 (Al-Faatiha)", "chat: Playing MP3 file...",
                "chat: Playback finished!"), mc.events.subList(1, mc.events.size()));
        // The file saved in the temp folder must match the one served for surah 1.
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stubs"), "files/1.mp3")),
                Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "surah.mp3")));
    }

    @Test
    public void quranIsRefusedWhileAdhanPlays() throws Exception {
        // Set by hand, with player called on this thread; the finally resets it so later tests
        // aren't refused.
        Halalware.INSTANCE.isAdhanPlaying = true;
        try {
            QuranNasheedPlayer.player(1);
            awaitEvent("chat: §cYou cannot listen to any Quran or Nasheeds while the Adhan §cis playing!");
        } finally {
            Halalware.INSTANCE.isAdhanPlaying = false;
        }
        assertFalse(mc.events.contains("chat: Playing MP3 file..."));
    }

    @Test
    public void quranStopEndsPlaybackUnderWay() throws Exception {
        // Stop is sent only once playback has begun, so it must cut a track already under way.
        Halalware.INSTANCE.onChat(".quran 1");
        awaitEvent("chat: Playing MP3 file...");
        assertTrue(Halalware.INSTANCE.onChat(".quran stop"));
        long stoppedAt = System.nanoTime();
        awaitEvent("chat: Playback finished!");
        // left alone, the stand-in sound card takes half a second to drain the track
        assertTrue(System.nanoTime() - stoppedAt < 200_000_000L);
    }

    @Test
    public void quranRejectsBadNumberAndMissingSurah() throws Exception {
        // A line that isn't .quran is handed back to the game.
        assertFalse(Halalware.INSTANCE.onChat("hello"));
        assertTrue(Halalware.INSTANCE.onChat(".quran x"));
        // Gives any stray thread time to record, so the check below shows that only the usage line
        // appeared.
        Thread.sleep(100);
        assertEquals(Arrays.asList("chat: Usage: .quran <surah number> or .quran stop"), mc.events);
        // the CDN stand-in has no surah 3
        QuranNasheedPlayer.player(3);
        // The download is announced but never completes, since the services answer 404 for that
        // file.
        assertTrue(mc.events.contains("chat: Downloading: 3 (Aal-i-Imraan)..."));
        assertFalse(mc.events.contains("chat: Downloaded MP3 file."));
    }
}
