package xyz.peldara.halalware.recode;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import standin.WebServices;
import xyz.peldara.halalware.recode.adhan.AdhanUtil;

/** Starts the web stand-in once, and gives each test a new world with the player in it. */
public abstract class ClientTestBase {
    protected static final Minecraft mc = Minecraft.getMinecraft();
    private static boolean servicesStarted;

    @BeforeClass
    public static void startServices() throws Exception {
        if (!servicesStarted) {
            WebServices.start();
            servicesStarted = true;
        }
    }

    @Before
    public void newWorld() {
        mc.theWorld = new WorldClient();
        mc.thePlayer = new EntityPlayerSP();
        mc.theWorld.loadedEntityList.add(mc.thePlayer);
        mc.objectMouseOver = null;
        AdhanUtil.prayerTimes.clear();
        mc.events.clear();
    }

    protected static void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !mc.events.contains(event); i++) {
            Thread.sleep(10);
        }
        assertTrue("no \"" + event + "\" in " + mc.events, mc.events.contains(event));
    }
}
