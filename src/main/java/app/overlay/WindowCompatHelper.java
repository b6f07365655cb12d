/*
 * Static helpers that forward single calls to platform and AndroidX APIs: setting stable and
 * system insets on a WindowInsets.Builder, promoting ScreenRecordService to the foreground,
 * turning off force dark on a view, setting an audio capture policy, and saving styleable
 * attribute data on a CoordinatorLayout or ViewPager2. No method holds state; each acts only on
 * the objects passed in.
 */
package app.overlay;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.update.UpdatePopupView;
import touch.assistivetouch.easytouch.services.ScreenRecordService;

public abstract class WindowCompatHelper {

    // ================================================
    //  📐 WindowInsets.Builder
    // ================================================

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        // Sets the insets reported as stable on the WindowInsets being built.
        builder.setStableInsets(insets);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    // ================================================
    //  🔔 Foreground Service
    // ================================================

    public static void startRecordingForeground(ScreenRecordService service, Notification notification) {
        // Notification id 1001 is shared with startCaptureForeground, so switching modes replaces
        // the same notification. Both type flags must be declared for the service in the manifest,
        // or the call throws.
        service.startForeground(1001, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                        | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    public static void startCaptureForeground(ScreenRecordService service, Notification notification) {
        // Media projection only, without the microphone type, for capture that takes no audio
        // input.
        service.startForeground(1001, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }

    // ================================================
    //  🎨 View Styling
    // ================================================

    public static void disableForceDark(UpdatePopupView view) {
        // Stops the system from applying automatic dark theming to this view when the app does not
        // opt in.
        view.setForceDarkAllowed(false);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        // The policy decides whether other apps and the system may capture audio played with these
        // attributes.
        builder.setAllowedCapturePolicy(policy);
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout layout, Context context,
                                                int[] attrs, AttributeSet attributeSet, TypedArray a) {
        // Passes a fixed default style attribute and 0 for the default style resource when
        // recording attribute data.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, a,
                2130903354, 0);
    }

    public static void savePagerStyleable(ViewPager2 pager, Context context,
                                          int[] attrs, AttributeSet attributeSet, TypedArray a) {
        // Both default style values are 0, so only the attributes in attributeSet are recorded.
        pager.saveAttributeDataForStyleable(context, attrs, attributeSet, a, 0, 0);
    }

}
