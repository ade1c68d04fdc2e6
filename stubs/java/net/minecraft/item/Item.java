package net.minecraft.item;

/** Stand-in for the game's Item. */
public class Item {
}
