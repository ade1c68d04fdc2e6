package net.minecraft.client.gui;

/** Stand-in for the game's GuiScreen. */
public class GuiScreen {
}
