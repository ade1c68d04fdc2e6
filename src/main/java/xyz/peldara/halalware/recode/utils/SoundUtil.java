/*
 * Plays an audio file through a Java Sound Clip and keeps Halalware.isAdhanPlaying true only while
 * that clip runs.
 */
package xyz.peldara.halalware.recode.utils;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import xyz.peldara.halalware.recode.Halalware;

public class SoundUtil {

    /**
     * Starts playing the file and returns at once. isAdhanPlaying stays true until the clip stops.
     */
    public static void playSound(String path) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
        Clip clip = AudioSystem.getClip();
        // Added before start, so the STOP event can't be missed; it runs on the audio system's
        // thread, clears the flag and closes the clip to release its line.
        clip.addLineListener(event -> {
            if (event.getType() == LineEvent.Type.STOP) {
                Halalware.INSTANCE.isAdhanPlaying = false;
                clip.close();
            }
        });
        // Clip.open loads the whole stream, so the file can be closed as soon as open returns.
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(new File(path))) {
            clip.open(audio);
        }
        // Set before start, so a clip that stops at once can't have its false overwritten by a
        // late true.
        Halalware.INSTANCE.isAdhanPlaying = true;
        clip.start();
    }
}
