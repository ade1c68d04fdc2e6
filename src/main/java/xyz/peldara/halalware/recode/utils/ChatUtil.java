/*
 * Writes a line into the local player's chat; thePlayer is used directly, so it needs a player in
 * a world.
 */
package xyz.peldara.halalware.recode.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;

public class ChatUtil {

    // Shows the message in the player's chat
    public static void printMsg(String message) {
        Minecraft.getMinecraft().thePlayer.addChatMessage(new ChatComponentText(message));
    }
}
