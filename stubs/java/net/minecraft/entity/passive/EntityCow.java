package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in for the game's cow. */
public class EntityCow extends EntityLivingBase {
}
