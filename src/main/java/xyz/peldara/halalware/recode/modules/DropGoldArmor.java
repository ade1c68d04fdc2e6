package xyz.peldara.halalware.recode.modules;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

import xyz.peldara.halalware.recode.utils.ChatUtil;

@Deprecated
public class DropGoldArmor {
    /**
     * Cached once at class load; the null check on thePlayer below covers the time before a world
     * is joined.
     */
    private static final Minecraft mc = Minecraft.getMinecraft();

    // Removes gold armor and drops it in world if present
    public static void dropArmor() {
        if (mc.thePlayer == null) return; // Ensure the player is not null

        // Loop through each armor slot
        for (int i = 0; i < mc.thePlayer.inventory.armorInventory.length; i++) {
            ItemStack stack = mc.thePlayer.inventory.armorInventory[i];

            if (stack != null && stack.getItem() instanceof ItemArmor) {
                ItemArmor armor = (ItemArmor) stack.getItem();
                // If armor is gold then we remove it and throws it on the ground
                if (armor.getArmorMaterial() == ItemArmor.ArmorMaterial.GOLD) {
                    ChatUtil.printMsg("GOLD IS HARAM!");
                    // The slot is emptied before the drop so the stack is never both worn and
                    // thrown at once.
                    mc.thePlayer.inventory.armorInventory[i] = null;
                    mc.thePlayer.dropItem(stack, true, true);
                }
            }
        }
    }
}
