package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

/** Stand-in for the game's local player: it records the chat lines shown to the player. */
public class EntityPlayerSP extends EntityPlayer {
    /**
     * Only records the text, whereas the game shows it in the chat window.
     */
    public void addChatMessage(ChatComponentText component) {
        Minecraft.getMinecraft().record("chat: " + component.getUnformattedText());
    }
}
