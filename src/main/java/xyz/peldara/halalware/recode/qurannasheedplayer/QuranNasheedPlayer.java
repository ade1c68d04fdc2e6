/*
 * Downloads one surah's recitation as an MP3 into the temp directory and plays it on a background
 * thread. player mutes game sound, fetches the file, then starts a thread that runs play.
 * stopCurrentPlayback ends a running session by closing the shared Player and interrupting that
 * thread; the two volatile fields carry this state between threads.
 */
package xyz.peldara.halalware.recode.qurannasheedplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javazoom.jl.player.Player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundCategory;

import xyz.peldara.halalware.recode.Halalware;
import xyz.peldara.halalware.recode.utils.ChatUtil;

public class QuranNasheedPlayer {
	/**
	 * Set only while play is playing a file; the finally clause in play resets it to null.
	 */
	private static volatile Player currentPlayer = null;
	private static volatile Thread playerThread = null;

	/**
	 * surahNumber is one-based: 2 requests 2.mp3 and shows the name at index 1. A number outside
	 * the list throws before the download starts.
	 */
	public static synchronized void player(int surahNumber) {
		stopCurrentPlayback();
		ChatUtil.printMsg(
				"Do not neglect the Quran when it is being recited! This feature is not intended to be used in "
						+ "situations where your attention is elsewhere.");
		try {
			// Sleeps on the calling thread while holding the class lock, so a parallel
			// stopCurrentPlayback call waits as well. An interrupt only prints a trace.
			Thread.sleep(3500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Mute all other sounds
		Minecraft.getMinecraft().getSoundHandler().stopSounds();
		Minecraft.getMinecraft().gameSettings.setSoundLevel(SoundCategory.MUSIC, 0.0F);

		ChatUtil.printMsg("Downloading: " + surahNumber + " (" + Halalware.INSTANCE.fetchSurahListArray()[surahNumber - 1] + ")...");
		// Download the MP3 file
		try {
			String url = "http://cdn.islamic.network/quran/audio-surah/128/ar.alafasy/" + surahNumber + ".mp3";
			// Because the name is fixed, each download overwrites the previous file.
			String fileName = "surah.mp3";
			downloadFile(url, fileName);
			ChatUtil.printMsg("Downloaded MP3 file.");
			ChatUtil.printMsg("Playing: " + surahNumber + " (" + Halalware.INSTANCE.fetchSurahListArray()[surahNumber - 1] + ")");
			playerThread = new Thread(() -> play(fileName));
			playerThread.start();
		} catch (Exception e) {
			System.out.println("Error: " + e.getMessage() + "\n");
			e.printStackTrace();
		}
	}

	private static void downloadFile(String urlString, String fileName) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		// Use a writable directory like the temp directory
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		File file = new File(tempDir, fileName);

		System.out.println("Saving MP3 to: " + file.getAbsolutePath());
		try (InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			// Only read and write failures get this message; a malformed URL propagates unchanged.
			throw new IOException("Failed to save file. Check permissions or file path.", e);
		}
	}

	public static void play(String fileName) {
		// This check runs on the playback thread, so the download still happens when the adhan
		// blocks playback.
		if (Halalware.INSTANCE.isAdhanPlaying) {
			ChatUtil.printMsg("§cYou cannot listen to any Quran or Nasheeds while the Adhan §cis playing!");
			return;
		}
		try (FileInputStream fis = new FileInputStream(new File(System.getProperty("java.io.tmpdir"), fileName))) {
			currentPlayer = new Player(fis);
			ChatUtil.printMsg("Playing MP3 file...");
			// Blocks until the file ends or stopCurrentPlayback closes the player.
			currentPlayer.play();
			ChatUtil.printMsg("Playback finished!");
		} catch (Exception e) { // Catch generic Exception for broader error handling
			System.out.println("Error playing MP3 file: " + e.getMessage());
			e.printStackTrace();
		} finally {
			currentPlayer = null;
		}
	}

	public static synchronized void stopCurrentPlayback() {
		if (currentPlayer != null) {
			currentPlayer.close();
		}
		if (playerThread != null && playerThread.isAlive()) {
			playerThread.interrupt();
		}
	}
}
