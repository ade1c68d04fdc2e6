package xyz.peldara.halalware.recode.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;

public class CustomChatKeybind {

	public static void keyPress(int key) {
		// Opens chat already holding "." so the user only types the rest of the command.
		switch (key) {
		case 52: // 52 = key.

			Minecraft.getMinecraft().displayGuiScreen(new GuiChat("."));

			break;

		}

	}

}
