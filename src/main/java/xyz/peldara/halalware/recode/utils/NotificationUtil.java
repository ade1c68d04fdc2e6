/*
 * Shows desktop notifications through the system tray, making one shared tray icon on the first
 * call and reusing it for every later message.
 */
package xyz.peldara.halalware.recode.utils;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

public class NotificationUtil {
    /**
     * Created lazily; the synchronized method keeps two threads from building and adding two
     * icons.
     */
    private static TrayIcon trayIcon;

    /**
     * Shows a desktop notification. Where the desktop has no tray it shows nothing, so the caller
     * goes on.
     */
    public static synchronized void showNotification(String title, String message) {
        if (!SystemTray.isSupported()) {
            return;
        }
        try {
            if (trayIcon == null) {
                // A blank, transparent 16x16 image, because a TrayIcon needs an image even when
                // only its messages matter.
                trayIcon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "Halalware");
                SystemTray.getSystemTray().add(trayIcon);
            }
            trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
        } catch (AWTException e) {
            e.printStackTrace();
        }
    }
}
