package xyz.peldara.halalware.recode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;

import xyz.peldara.halalware.recode.adhan.AdhanUtil;
import xyz.peldara.halalware.recode.adhan.Download;

public class AdhanTest extends ClientTestBase {
    private static final Path ADHAN = Paths.get("halalware/adhan.wav");

    @Test
    public void startUpFetchesTodaysPrayerTimesForTheLocation() {
        Halalware.INSTANCE.init();
        // the stand-in's default place
        assertEquals(21.4225, AdhanUtil.getLat(), 0);
        assertEquals(39.8262, AdhanUtil.getLon(), 0);
        String expected = "";
        for (int i = 1; i <= 5; i++) {
            String time = AdhanUtil.prayerTimes.get(Integer.toString(i));
            assertTrue(time, time.matches("\\d\\d:\\d\\d"));
            expected += AdhanUtil.prayerNames.get(Integer.toString(i)) + ": " + time + " ";
        }
        assertEquals(expected, Halalware.INSTANCE.prayerTimesString);
    }

    @Test
    public void adhanIsDownloadedOnce() throws Exception {
        Files.deleteIfExists(ADHAN);
        Download.downloadFile();
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stubs"), "files/EXAMPLE_FILE_ID")),
                Files.readAllBytes(ADHAN));
        Files.write(ADHAN, new byte[] {1});
        Download.downloadFile();
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(ADHAN));
        Files.delete(ADHAN);
    }

    @Test
    public void ticksRemindFiveMinutesAheadAndPlayAdhanOnceAtPrayerTime() throws Exception {
        Download.downloadFile();
        TimeZone zone = TimeZone.getDefault();
        // local time near noon, so that five minutes ahead is the same day
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            if (LocalTime.now().getSecond() > 55) {
                Thread.sleep(6000);
            }
            DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
            String[] names = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
            String[] times = {LocalTime.now().plusMinutes(5).format(hhmm), LocalTime.now().format(hhmm), "00:00", "23:58", "23:59"};
            for (int i = 0; i < 5; i++) {
                AdhanUtil.prayerNames.put(Integer.toString(i + 1), names[i]);
                AdhanUtil.prayerTimes.put(Integer.toString(i + 1), times[i]);
            }
            for (int i = 0; i < 3; i++) {
                Halalware.INSTANCE.onTick();
            }
            assertEquals(Arrays.asList("chat: Fajr is in 5 minutes!", "sound level MUSIC: 0.0", "sounds stopped",
                    "chat: It's time for Dhuhr"), mc.events);
            assertTrue(Halalware.INSTANCE.isAdhanPlaying);
        } finally {
            TimeZone.setDefault(zone);
        }
        for (int i = 0; i < 300 && Halalware.INSTANCE.isAdhanPlaying; i++) {
            Thread.sleep(10);
        }
        assertFalse(Halalware.INSTANCE.isAdhanPlaying);
    }
}
