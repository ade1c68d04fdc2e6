package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/** Stand-in for the game's player: an inventory, and drops that are recorded. */
public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer inventory = new InventoryPlayer();

    /**
     * Only records, whereas the game spawns the item in the world; both flags are ignored.
     */
    public void dropItem(ItemStack droppedItem, boolean dropAround, boolean traceItem) {
        Minecraft.getMinecraft().record("dropped: " + droppedItem);
    }
}
