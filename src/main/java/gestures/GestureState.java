package gestures;

import com.alexvasilkov.gestures.Settings;

/** Turns a gesture view's gestures off or on again; the library counts its switches, so this sets each once. */
public final class GestureState {
    public static void setDisabled(Settings settings, boolean disabled) {
        if (disabled && settings.isGesturesEnabled()) {
            settings.disableGestures();
        } else if (!disabled && !settings.isGesturesEnabled()) {
            settings.enableGestures();
        }
    }
}
