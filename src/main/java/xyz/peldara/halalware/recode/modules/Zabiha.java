/*
 * Left-clicks once, then gathers living entities within three blocks, nearest first, and prints a
 * chat message if a non-pig, non-player one is what the crosshair points at.
 */
package xyz.peldara.halalware.recode.modules;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;

import xyz.peldara.halalware.recode.utils.ChatUtil;

@Deprecated
public class Zabiha {
    public static void doZabiha() {
        Minecraft mc = Minecraft.getMinecraft();
        // The click happens whether or not any entity qualifies below.
        mc.clickMouse(); // Perform a left-click to attack
        // Keeps only living entities so that health and distance can be read below.
        List<EntityLivingBase> entities = mc.theWorld.loadedEntityList.stream()
                .filter(EntityLivingBase.class::isInstance)
                .map(EntityLivingBase.class::cast)
                .collect(Collectors.toList());
        // Drops entities farther than 3.0 blocks away, the player itself, and anything dead or at
        // zero health.
        entities = entities.stream().filter(entity -> entity.getDistanceToEntity(mc.thePlayer) <= 3.0F
                && entity != mc.thePlayer
                && !entity.isDead
                && entity.getHealth() > 0).collect(Collectors.toList());
            // Sort entities by distance
            entities.sort(Comparator.comparingDouble(entity -> entity.getDistanceToEntity(mc.thePlayer)));
            for (EntityLivingBase target : entities) {
                // Pigs and players are skipped even when the crosshair is on them.
                if (target instanceof EntityPig || target instanceof EntityPlayer) {
                    continue;
                }
                // Check if the entity is alive and within range
                if (!target.isDead && mc.thePlayer.getDistanceToEntity(target) <= 3.0F) {
                    // The game keeps what the crosshair is on, entities included
                    if (mc.objectMouseOver != null && mc.objectMouseOver.entityHit == target) {
                        // objectMouseOver holds a single entity, so this prints at most once per
                        // call.
                        ChatUtil.printMsg("Bismillah");
                    }
                }
            }
    }
}
