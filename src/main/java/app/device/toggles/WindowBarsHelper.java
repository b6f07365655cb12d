/*
 * Static helpers that set or clear one window insets appearance bit.
 */
package app.device.toggles;

import android.app.ApplicationExitInfo;
import android.view.WindowInsetsController;

public abstract class WindowBarsHelper {
    public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }

    public static void setLightSystemBars(WindowInsetsController controller) {
        // The second argument is the mask, so only bit 8 changes: this sets it,
        // clearLightSystemBars clears it, and other appearance bits are left alone.
        controller.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightSystemBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }
}
