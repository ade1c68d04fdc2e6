package net.minecraft.util;

import net.minecraft.entity.Entity;

/** Stand-in for the game's MovingObjectPosition: the entity the crosshair is on. */
public class MovingObjectPosition {
    public Entity entityHit;

    /**
     * The game's also holds the hit type, block position and hit vector.
     */
    public MovingObjectPosition(Entity entityHit) {
        this.entityHit = entityHit;
    }
}
