package net.minecraft.item;

/** Stand-in for the game's armor item: a name and a material. */
public class ItemArmor extends Item {
    private final ArmorMaterial material;
    private final String name;

    /**
     * The game's constructor takes the material, a render index and an armor type, not a name.
     */
    public ItemArmor(ArmorMaterial material, String name) {
        this.material = material;
        this.name = name;
    }

    public ArmorMaterial getArmorMaterial() {
        return material;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum ArmorMaterial {
        IRON, GOLD
    }
}
