package net.minecraft.client.gui;

/** Stand-in for the game's chat screen: it only keeps the text it opens with. */
public class GuiChat extends GuiScreen {
    private final String defaultInputFieldText;

    public GuiChat(String defaultText) {
        defaultInputFieldText = defaultText;
    }

    @Override
    public String toString() {
        return "chat \"" + defaultInputFieldText + "\"";
    }
}
