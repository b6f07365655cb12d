package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static touch.assistivetouch.easytouch.MenuPanelTest.click;
import static touch.assistivetouch.easytouch.MenuPanelTest.idle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;
import app.accessibility.AccessibilityParam;
import app.activity.ActivityParamSupplier;
import app.device.toggles.AccessibilityRateHelper;
import app.dialog2.PanelDialog;
import dev.bravavia.accessibility.AccessibilityHolderActivity;
import org.robolectric.shadows.ShadowDialog;
import app.dispatch.AppUtils;
import app.prefs.PreferenceStore;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import screenrecord.ScreenRecorder;
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity;
import touch.assistivetouch.easytouch.services.KeepAliveService;
import touch.assistivetouch.easytouch.services.WorkAccessibilityService;
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity;

/**
 * The permission request screen, started by AppFacade.startPermissionRequest for the jobs that lack a permission.
 * AppFacade puts every extra under a hidden key (AppFacade.kt:450-467), all "" here, so the app's own intent
 * reaches the screen with its last extra (a Boolean) where the request should be: the screen finds no request and
 * closes. The screen's branches are then run with the request alone under that key, as the screen reads it.
 * The ringer never asks (its check of the do-not-disturb settings page resolves a hidden action, AppUtils.kt:294-313,
 * and counts as granted); nor does Bluetooth on Android 12 (hidden service name, ConnectivityUtils.kt:192).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PanelDialog.instance = null;
        PreferenceStore.instance = null;
        AppUtils.keepAliveService = null;
    }

    /** Clicks the device-page cell at [position] holding the functions [ids]; returns the request screen's intent. */
    private Intent requestFromPanel(int position, int... ids) {
        KeepAliveService service = MenuPanelTest.ballService(context);
        System.arraycopy(ids, 0, service.settings.getGridPositions(), 0, 9);
        service.floatingView.handleAction(8);
        idle(10);
        click(PanelDialog.instance.getSettingsPanel(), position);
        idle(100);
        for (Intent intent; (intent = shadowOf(context).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null
                    && PermissionRequestActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The request screen started with [intent]. */
    private static Activity screen(Intent intent) {
        Activity screen = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        idle(10);
        return screen;
    }

    private void writeSettings(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    private Intent request(String what) {
        return new Intent(context, PermissionRequestActivity.class).putExtra("", what);
    }

    @Test
    public void recordingAsksForScreenCaptureAndHandsTheGrantToTheRecorder() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Intent intent = requestFromPanel(0, 4, 11, 13, 15, -2, 20, 21, 22, 24);
        assertNotNull(intent);
        assertTrue(screen(intent).isFinishing());

        Activity screen = screen(request(PermissionRequestBaseActivity.MEDIA_PROJECTION));
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent grant = new Intent("granted");
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, grant);
        assertSame(grant, ScreenRecorder.INSTANCE.getProjectionIntent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rotationAsksForWriteSettingsAndTheScreenReturnsOnceGranted() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        assertFalse(AppUtils.Companion.checkWriteSettings(context));
        idle(10);
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        Activity screen = screen(request(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
        assertEquals("package:" + context.getPackageName(), page.getDataString());
        idle(2000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        idle(1000);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), back.getComponent().getClassName());
        shadowOf(screen).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleanerAsksForStorageAndAfterARefusalForGoodOpensTheAppDetails() {
        assertNotNull(requestFromPanel(0, 25, 11, 13, 15, -2, 20, 21, 22, 24));

        Activity screen = screen(request(Manifest.permission.READ_MEDIA_IMAGES));
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(PermissionRequestBaseActivity.REQUEST_PERMISSION,
                new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_DENIED});
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        idle(1000);
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(screen).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());

        // Asked again once granted: the screen closes at once with the grant as its result
        screen = screen(request(Manifest.permission.READ_MEDIA_IMAGES));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(Boolean.TRUE, PermissionRequestActivity.resultValue);
    }

    /** The tutorial itself stops at the hidden span markers (MiscUtils.kt:262-264 from AccessibilityTutorialDialog.kt:209). */
    @Test
    public void accessibilityGuideOpensTheSettingsAndThenItsTutorialHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccessibilityRateHelper.INSTANCE.requestAccessibilityPermission(host, false, "", null);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.action_button).performClick();
        assertFalse(guide.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        assertNull(shadowOf(context).getNextStartedActivity());
        idle(500);
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(AccessibilityHolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WorkAccessibilityService.class.getName(), ((AccessibilityParam) next.getSerializableExtra(
                ActivityParamSupplier.EXTRA_PARAM)).getAccessibilityServiceClass());
    }

    /**
     * The permission screen's rows: write settings, do not disturb, storage and nearby devices each start the request
     * screen; the keep-alive row, on a device that needs no keep-alive permission, says it is granted; back closes.
     * (The rows' states are read in onResume, which the check never lets run, so each row asks. The accessibility
     * row stops at the hidden activity service name, AccessibilityRateHelper.kt:183-184.)
     * Begins behind PermissionControlActivity's signature check: initViews wires the rows, then ends in the check.
     */
    @Test
    public void permissionControlRowsStartTheirRequests() {
        PermissionControlActivity screen = BehindTheCheck.build(PermissionControlActivity.class).get();
        for (int row : new int[] {R.id.container_nearby_icon, R.id.button_notification, R.id.card, R.id.nearby}) {
            idle(600); // (the rows take one tap in 500 ms)
            screen.findViewById(row).performClick();
            idle(10);
            assertEquals(PermissionRequestActivity.class.getName(),
                    shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        }
        idle(600);
        screen.findViewById(R.id.container).performClick();
        assertEquals(screen.getString(R.string.chm_tit_0010),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        idle(600);
        screen.findViewById(R.id.button_services).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The overlay guide opened from a notification (no activity to start it from) keeps the new-task flag it is given. */
    @Test
    public void theOverlayGuideOpenedFromANotificationStartsInANewTask() {
        app.permission.AppHelper.Companion.openPermissionLeadFromNotification(context, null);
        idle(500);
        Intent guide = shadowOf(context).getNextStartedActivity();
        assertEquals(PermissionLeadActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue((guide.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
