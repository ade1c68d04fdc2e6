package xyz.peldara.halalware.recode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;

public class ModulesTest extends ClientTestBase {

    private static <T extends EntityLivingBase> T spawn(T entity, double distance) {
        entity.posZ = distance;
        mc.theWorld.loadedEntityList.add(entity);
        return entity;
    }

    @Test
    public void tickDropsWornGoldArmorOnly() {
        ItemStack helmet = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.IRON, "iron helmet"));
        mc.thePlayer.inventory.armorInventory[0] = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.GOLD, "golden boots"));
        mc.thePlayer.inventory.armorInventory[3] = helmet;
        Halalware.INSTANCE.onTick();
        Halalware.INSTANCE.onTick();
        assertNull(mc.thePlayer.inventory.armorInventory[0]);
        assertSame(helmet, mc.thePlayer.inventory.armorInventory[3]);
        assertEquals(Arrays.asList("chat: GOLD IS HARAM!", "dropped: golden boots"), mc.events);
    }

    @Test
    public void dotKeyOpensChatHoldingDot() {
        Halalware.INSTANCE.onKey(30);
        assertEquals(Collections.emptyList(), mc.events);
        Halalware.INSTANCE.onKey(52);
        assertEquals(Arrays.asList("screen: chat \".\""), mc.events);
    }

    @Test
    public void attackOnCowUnderCrosshairSaysBismillah() {
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityCow(), 2));
        Halalware.INSTANCE.onAttack();
        assertEquals(Arrays.asList("left click", "chat: Bismillah"), mc.events);
    }

    @Test
    public void attackStaysSilentForPigFarDeadOrMissedTarget() {
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityPig(), 1));
        Halalware.INSTANCE.onAttack();
        mc.objectMouseOver = new MovingObjectPosition(spawn(new EntityCow(), 4));
        Halalware.INSTANCE.onAttack();
        EntityCow dead = spawn(new EntityCow(), 2);
        dead.isDead = true;
        mc.objectMouseOver = new MovingObjectPosition(dead);
        Halalware.INSTANCE.onAttack();
        // in range, but the crosshair is elsewhere
        spawn(new EntityCow(), 2);
        mc.objectMouseOver = null;
        Halalware.INSTANCE.onAttack();
        assertEquals(Collections.nCopies(4, "left click"), mc.events);
    }
}
