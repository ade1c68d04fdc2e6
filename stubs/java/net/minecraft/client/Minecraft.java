package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.MovingObjectPosition;

/**
 * Stand-in for the game's Minecraft class, with only the members the client uses. What happens in the
 * game is printed and kept in events, so a user and a test can see it.
 */
public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    public EntityPlayerSP thePlayer;
    public WorldClient theWorld;
    public final GameSettings gameSettings = new GameSettings();
    /** What the crosshair is on; set by whoever plays the game. */
    public MovingObjectPosition objectMouseOver;
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final SoundHandler soundHandler = new SoundHandler();

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public SoundHandler getSoundHandler() {
        return soundHandler;
    }

    /**
     * Only records the screen, whereas the game's displayGuiScreen also makes it the current
     * screen.
     */
    public void displayGuiScreen(GuiScreen guiScreen) {
        record("screen: " + guiScreen);
    }

    // Public, as the client opens it up.
    public void clickMouse() {
        record("left click");
    }

    public void record(String event) {
        events.add(event);
        System.out.println("[game] " + event);
    }
}
