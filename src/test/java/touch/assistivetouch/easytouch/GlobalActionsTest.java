package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import app.inject.CallbackLambda;
import java.io.File;
import screenrecord.ScreenRecorder;
import android.os.Looper;
import app.di.AppLiveData;
import app.dispatch.AppUtils;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity;
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity;
import touch.assistivetouch.easytouch.services.WorkAccessibilityService;

/** The panel's and the ball's global actions, run through the accessibility service. */
@RunWith(RobolectricTestRunner.class)
public class GlobalActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<WorkAccessibilityService> accessibility;

    /** The system binds the accessibility service the user enabled and tells it it is connected. */
    private WorkAccessibilityService connectAccessibility() throws Exception {
        accessibility = Robolectric.buildService(WorkAccessibilityService.class).create();
        java.lang.reflect.Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(accessibility.get());
        idle(0);
        return accessibility.get();
    }

    /** A click on a panel cell or ball gesture with the action [action], as the panel and the ball hand it on. */
    private void dispatch(int action) {
        AppUtils.Companion.handleFeatureAction(action, app);
        idle(1);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 + seconds * 1000L));
    }

    @After
    public void disconnect() {
        if (accessibility != null) accessibility.destroy();
    }

    @Test
    public void connectedServiceRunsHomeRecentsBackNotificationsPowerAndLock() throws Exception {
        WorkAccessibilityService service = connectAccessibility();
        assertSame(service, u6.AppUtils.accessibilityService);
        assertEquals(Boolean.TRUE, AppLiveData.accessibilityConnected.getValue());

        for (int action : new int[] {1, 2, 3, 6, 12, 7}) dispatch(action);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());

        accessibility.destroy();
        accessibility = null;
        assertNull(u6.AppUtils.accessibilityService);
    }

    @Test
    public void screenshotNeedsFreeSpaceThenUsesTheAccessibilityScreenshot() throws Exception {
        WorkAccessibilityService service = connectAccessibility();
        dispatch(5);
        assertEquals(NotEnoughStorageHolderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        dispatch(5);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void capturedScreenshotFrameIsSavedAsJpegInPictures() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The callback that handleFeatureAction(5) hands the frame captured from the screen projection
        new CallbackLambda(app, 10).invoke(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        File dir = new File(ScreenRecorder.INSTANCE.getPicturesDir());
        File[] saved = null;
        for (int i = 0; i < 50 && (saved == null || saved.length == 0 || saved[0].length() == 0); i++) {
            Thread.sleep(100);
            saved = dir.listFiles((folder, name) -> name.startsWith("Screenshots_") && name.endsWith(".jpg"));
        }
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
