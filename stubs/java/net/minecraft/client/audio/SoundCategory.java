package net.minecraft.client.audio;

/** Stand-in for the game's sound categories. */
public enum SoundCategory {
    /**
     * Only MUSIC here; the game's enum has more categories, such as MASTER.
     */
    MUSIC
}
