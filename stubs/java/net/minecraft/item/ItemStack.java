package net.minecraft.item;

/** Stand-in for the game's ItemStack: one item. */
public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public String toString() {
        // The game's toString also shows the stack size and damage.
        return item.toString();
    }
}
