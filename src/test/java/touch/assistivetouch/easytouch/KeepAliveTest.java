package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.dialog2.PanelDialog;
import app.dispatch.AppUtils;
import app.keepalive.KeepAliveManager;
import app.overlay2.OverlayView;
import app.permission.ui.PermissionGuideDialog;
import app.prefs.PreferenceStore;
import config.KeepAliveConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity;
import touch.assistivetouch.easytouch.splash.guide.GuideActivity;

/**
 * The keep-alive guide on a Xiaomi device that has the battery-optimisation and auto-start pages. The manager's
 * permission init runs as MainActivity starts it (MainActivity itself ends in its signature check). The ball's
 * service is joined as MenuPanelTest does (its onCreate stops at a hidden system-service name, KeepAliveService.kt:481);
 * closing its menu panel lets the service check for the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final Intent AUTO_START = new Intent().setComponent(new ComponentName(
            "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void installPage(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = intent.getComponent() == null ? "android" : intent.getComponent().getPackageName();
        info.activityInfo.name = "Page";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Before
    public void setUp() throws InterruptedException {
        PreferenceStore.instance = null; // the app's preferences of this test, not the first one's
        KeepAliveConfig decoder = KeepAliveManager.getInstance().decoder;
        assertNotNull(decoder);
        // The manager as the app makes it at its start on this device
        ShadowBuild.setManufacturer("Xiaomi");
        KeepAliveManager.instance = null;
        KeepAliveManager manager = KeepAliveManager.getInstance();
        manager.decoder = decoder;
        installPage(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                Uri.parse("package:" + app.getPackageName())));
        installPage(AUTO_START);
        ShadowSettings.setCanDrawOverlays(true);
        manager.updateLanguageAndInit(Robolectric.buildActivity(GuideActivity.class).get(), "");
        for (int i = 0; i < 500 && manager.lastCheckTime == null; i++) Thread.sleep(10);
        idle(10);
        assertTrue(manager.initState.getValue());
    }

    @After
    public void tearDown() {
        AppUtils.keepAliveService = null;
        PanelDialog.instance = null;
        KeepAliveManager.instance = null;
        PermissionGuideDialog.Companion.setGlobalShown(false);
        PreferenceStore.instance = null;
    }

    private ActivityController<KeepAliveLeadHolderActivity> openGuide(Intent intent) {
        ActivityController<KeepAliveLeadHolderActivity> guide =
                Robolectric.buildActivity(KeepAliveLeadHolderActivity.class, intent).setup();
        idle(10);
        assertTrue(guide.get().getDialog().isShowing());
        return guide;
    }

    @Test
    public void closingThePanelOpensTheGuideOnItsCounterAtMostThreeTimes() throws InterruptedException {
        OverlayView ball = MenuPanelTest.ballService(app).floatingView;
        List<Boolean> opened = new ArrayList<>();
        for (int round = 0; round < 6; round++) {
            Thread.sleep(250); // the ball tells a double tap by the wall clock
            ball.performClick();
            idle(300);
            PanelDialog.instance.getRootContainer().performClick(); // a tap beside the card
            idle(10);
            Intent guide = null;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (new ComponentName(app, KeepAliveLeadHolderActivity.class).equals(next.getComponent())) guide = next;
            }
            opened.add(guide != null);
            if (guide != null) {
                // The user closes it
                KeepAliveLeadHolderActivity screen = openGuide(guide).get();
                screen.getDialog().findViewById(R.id.btnNpIcon).performClick();
                idle(10);
                assertTrue(screen.isFinishing());
            }
        }
        // After two showings in a row one closing passes without it; none after the third showing
        assertEquals(List.of(true, true, false, true, false, false), opened);
    }

    @Test
    public void guideButtonsOpenBatteryAndAutoStartPagesAndCloseOnceBothAreDone() {
        ActivityController<KeepAliveLeadHolderActivity> controller = openGuide(
                new Intent(app, KeepAliveLeadHolderActivity.class));
        KeepAliveLeadHolderActivity screen = controller.get();
        PermissionGuideDialog dialog = screen.getDialog();
        assertEquals(View.VISIBLE, dialog.getProtectContainer().getVisibility());
        assertEquals(View.VISIBLE, dialog.getAutoStartContainer().getVisibility());
        assertFalse(dialog.allGranted());

        dialog.getProtectContainer().performClick();
        idle(10);
        Intent battery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
        controller.pause().stop().restart().start().resume();
        idle(10);
        assertTrue(dialog.getProtectImage().isSelected());
        assertEquals(app.getString(R.string.permission_dialog_status_loading), dialog.getStatusText().getText().toString());

        dialog.getAutoStartContainer().performClick();
        idle(10);
        assertEquals(AUTO_START.getComponent(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent());
        controller.pause().stop().restart().start().resume();
        idle(1500);
        assertTrue(dialog.getAutoStartImage().isSelected());
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGuideScreenClosedUnderItsSheetLeavesNoObserver() {
        ActivityController<KeepAliveLeadHolderActivity> controller = openGuide(
                new Intent(app, KeepAliveLeadHolderActivity.class));
        KeepAliveManager manager = KeepAliveManager.getInstance();
        assertTrue(manager.pendingState.hasObservers() && manager.guideState.hasObservers());
        controller.pause().stop().destroy();
        assertFalse(manager.pendingState.hasObservers() || manager.guideState.hasObservers());
    }
}
