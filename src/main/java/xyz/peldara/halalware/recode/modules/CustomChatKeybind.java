/*
 * Opens the chat screen with a dot already typed when the period key code is passed in; any other
 * key does nothing.
 */
package xyz.peldara.halalware.recode.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;

import org.lwjgl.input.Keyboard;

public class CustomChatKeybind {

	public static void keyPress(int key) {
		switch (key) {
		case Keyboard.KEY_PERIOD:

			Minecraft.getMinecraft().displayGuiScreen(new GuiChat("."));

			break;

		}

	}

}
