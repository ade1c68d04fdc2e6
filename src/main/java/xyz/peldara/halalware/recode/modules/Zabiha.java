package xyz.peldara.halalware.recode.modules;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import xyz.peldara.halalware.recode.utils.ChatUtil;

@Deprecated
public class Zabiha {
    public static void doZabiha() {
        Minecraft mc = Minecraft.getMinecraft();
        // The left-click happens first and no matter which entities are found.
        mc.clickMouse(); // Perform a left-click to attack
        List<EntityLivingBase> entities = mc.theWorld.loadedEntityList.stream()
                .filter(EntityLivingBase.class::isInstance)
                .collect(Collectors.toList());
        // Keeps living entities within 3 blocks, other than the local player, that are neither
        // dead nor at zero health.
        entities = entities.stream().filter(entity -> entity.getDistanceToEntity(mc.thePlayer) <= 3.0F
                && entity != mc.thePlayer
                && !entity.isDead
                && entity.getHealth() > 0).collect(Collectors.toList());
            // Sort entities by distance
            entities.sort(Comparator.comparingDouble(entity -> entity.getDistanceToEntity(mc.thePlayer)));
            // Nearest first; pigs and players are skipped, so only other mobs can trigger the
            // message.
            for (Object candidate : entities) {
                if (candidate instanceof EntityPig || candidate instanceof EntityPlayer) {
                    continue;
                }
                Entity target = (Entity) candidate;
                // Check if the entity is alive and within range
                if (!target.isDead && mc.thePlayer.getDistanceToEntity(target) <= 3.0F) {
                    Vec3 playerPosition = mc.thePlayer.getPositionEyes(1.0F);
                    Vec3 lookDirection = mc.thePlayer.getLook(1.0F);
                    // End point lies 3 blocks along the look vector, e.g. eye z=10 looking (0,0,1)
                    // gives z=13.
                    Vec3 rayTraceEnd = playerPosition.addVector(lookDirection.xCoord * 3, lookDirection.yCoord * 3, lookDirection.zCoord * 3);

                    // Perform ray trace to check line of sight
                    MovingObjectPosition result = mc.theWorld.rayTraceBlocks(playerPosition, rayTraceEnd, false, false, false);
                    if (result != null && result.entityHit == target) {
                        ChatUtil.printMsg("Bismillah");
                    }
                }
            }
    }
}
