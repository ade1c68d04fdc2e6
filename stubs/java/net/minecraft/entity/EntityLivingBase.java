package net.minecraft.entity;

/** Stand-in for the game's living entity. */
public class EntityLivingBase extends Entity {
    private float health = 10.0F;

    /**
     * Always 10 here, whereas the game's health changes with damage.
     */
    public float getHealth() {
        return health;
    }
}
