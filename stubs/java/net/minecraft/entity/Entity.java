package net.minecraft.entity;

/** Stand-in for the game's Entity: a position and whether it is dead. */
public class Entity {
    public double posX;
    public double posY;
    public double posZ;
    public boolean isDead;

    public float getDistanceToEntity(Entity entity) {
        double x = posX - entity.posX;
        double y = posY - entity.posY;
        double z = posZ - entity.posZ;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
