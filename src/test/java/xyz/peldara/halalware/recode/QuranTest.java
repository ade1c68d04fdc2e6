package xyz.peldara.halalware.recode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

import xyz.peldara.halalware.recode.qurannasheedplayer.QuranNasheedPlayer;

public class QuranTest extends ClientTestBase {

    @Test
    public void quranCommandDownloadsAndPlaysSurah() throws Exception {
        assertTrue(Halalware.INSTANCE.onChat(".quran 1"));
        awaitEvent("chat: Playback finished!");
        assertEquals(Arrays.asList("sounds stopped", "sound level MUSIC: 0.0", "chat: Downloading: 1 (Al-Faatiha)...",
                "chat: Downloaded MP3 file.", "chat: Playing: 1 (Al-Faatiha)", "chat: Playing MP3 file...",
                "chat: Playback finished!"), mc.events.subList(1, mc.events.size()));
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stubs"), "files/1.mp3")),
                Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "surah.mp3")));
    }

    @Test
    public void quranIsRefusedWhileAdhanPlays() throws Exception {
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
        assertFalse(Halalware.INSTANCE.onChat("hello"));
        assertTrue(Halalware.INSTANCE.onChat(".quran x"));
        Thread.sleep(100);
        assertEquals(Arrays.asList("chat: Usage: .quran <surah number> or .quran stop"), mc.events);
        // the CDN stand-in has no surah 3
        QuranNasheedPlayer.player(3);
        assertTrue(mc.events.contains("chat: Downloading: 3 (Aal-i-Imraan)..."));
        assertFalse(mc.events.contains("chat: Downloaded MP3 file."));
    }
}
