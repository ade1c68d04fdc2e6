package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in for the game's pig. */
public class EntityPig extends EntityLivingBase {
}
