package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;

/** Stand-in for the game's SoundHandler: it records that the game's sounds were stopped. */
public class SoundHandler {
    /**
     * Only records, whereas the game's stopSounds halts every playing sound.
     */
    public void stopSounds() {
        Minecraft.getMinecraft().record("sounds stopped");
    }
}
