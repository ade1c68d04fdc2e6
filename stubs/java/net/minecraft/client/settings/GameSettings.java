package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundCategory;

/** Stand-in for the game's settings: it records each sound level that is set. */
public class GameSettings {
    /**
     * Only records; the game's setSoundLevel also stores the level.
     */
    public void setSoundLevel(SoundCategory category, float volume) {
        Minecraft.getMinecraft().record("sound level " + category + ": " + volume);
    }
}
