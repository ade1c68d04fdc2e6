package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;

import xyz.peldara.halalware.recode.Halalware;

/**
 * Stand-in for the game's start. It makes a world, starts the client as the game does, ticks it 20
 * times a second and hands on each typed line: "key <code>", "attack", or a chat line. End of input
 * ends the game at once.
 */
public class Main {
    private static volatile boolean inputEnded;

    /**
     * Unlike the game's Main, which reads launch arguments and opens a window, this ignores args
     * and drives a fixed world from typed lines.
     */
    public static void main(String[] args) throws InterruptedException {
        Minecraft mc = Minecraft.getMinecraft();
        mc.theWorld = new WorldClient();
        mc.thePlayer = new EntityPlayerSP();
        mc.thePlayer.inventory.armorInventory[3] = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.GOLD, "golden helmet"));
        mc.thePlayer.inventory.armorInventory[2] = new ItemStack(new ItemArmor(ItemArmor.ArmorMaterial.IRON, "iron chestplate"));
        EntityCow cow = new EntityCow();
        cow.posZ = 2;
        EntityPig pig = new EntityPig();
        pig.posX = 1;
        mc.theWorld.loadedEntityList.addAll(Arrays.asList(mc.thePlayer, cow, pig));
        mc.objectMouseOver = new MovingObjectPosition(cow);

        Halalware.INSTANCE.init();

        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    typed.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputEnded = true;
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            // Read before the tick, so lines queued before input ended are still handled once
            // before exit.
            boolean ended = inputEnded;
            Halalware.INSTANCE.onTick();
            for (String line; (line = typed.poll()) != null; ) {
                if (line.matches("key \\d+")) {
                    Halalware.INSTANCE.onKey(Integer.parseInt(line.substring(4)));
                } else if (line.equals("attack")) {
                    Halalware.INSTANCE.onAttack();
                } else if (!Halalware.INSTANCE.onChat(line)) {
                    mc.record("sent: " + line);
                }
            }
            if (ended) {
                System.exit(0);
            }
            Thread.sleep(50);
        }
    }
}
