package net.minecraft.util;

/** Stand-in for the game's plain chat text. */
public class ChatComponentText {
    private final String text;

    public ChatComponentText(String msg) {
        text = msg;
    }

    public String getUnformattedText() {
        return text;
    }
}
