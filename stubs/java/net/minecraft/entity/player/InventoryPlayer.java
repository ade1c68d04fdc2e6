package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

/** Stand-in for the game's player inventory: the four armor slots, boots first. */
public class InventoryPlayer {
    public ItemStack[] armorInventory = new ItemStack[4];
}
