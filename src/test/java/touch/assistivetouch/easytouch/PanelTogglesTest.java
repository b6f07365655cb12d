package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static touch.assistivetouch.easytouch.MenuPanelTest.click;
import static touch.assistivetouch.easytouch.MenuPanelTest.idle;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import app.dialog2.BrightnessDialog;
import app.dialog2.FloatingSettingsDialog;
import app.dialog2.PanelDialog;
import app.dialog2.TimeIntervalDialog;
import app.dispatch.AppUtils;
import app.prefs.PreferenceStore;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.services.KeepAliveService;

/**
 * The device page's toggles and quick dialogs, clicked on the panel that the ball opens (see MenuPanelTest for
 * the set-up). The page holds the cells each test needs, as the menu editor stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTogglesTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private KeepAliveService service;
    private PanelDialog panel;

    @Before
    public void setUp() {
        service = MenuPanelTest.ballService(context);
    }

    @After
    public void tearDown() {
        PanelDialog.instance = null;
        PreferenceStore.instance = null;
        AppUtils.keepAliveService = null;
    }

    /** Opens the device page holding [ids] (3x3, the back cell in the centre) and clicks the cell at [position]. */
    private void clickDeviceCell(int position, int... ids) {
        System.arraycopy(ids, 0, service.settings.getGridPositions(), 0, 9);
        service.floatingView.handleAction(8);
        idle(10);
        panel = PanelDialog.instance;
        assertTrue(panel.isShowing());
        click(panel.getSettingsPanel(), position);
    }

    private static final int[] PAGE = {10, 11, 13, 15, -2, 20, 21, 22, 24};

    @Test
    public void wifiTileHandsTheSwitchToTheSystemPanelAndCloses() {
        clickDeviceCell(0, PAGE);
        // A system screen (its action name is hidden, MultiHolder.kt:765), not the rate screen: the panel was
        // closed for the switch
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertNull(intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(panel.isShowing());
        assertTrue(panel.getDismissRequested());
    }

    @Test
    public void bluetoothTileOpensTheSystemBluetoothScreen() {
        clickDeviceCell(1, PAGE);
        idle(10);
        // From Android 13 an app may not switch the adapter: the system's screen (its action name is hidden)
        Intent intent = started(i -> i.getComponent() == null);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /** The started screen that [which] picks; closing the panel may start the rate screen beside it. */
    private Intent started(Predicate<Intent> which) {
        for (Intent intent; (intent = shadowOf(context).getNextStartedActivity()) != null; ) {
            if (which.test(intent)) return intent;
        }
        return null;
    }

    @Test
    public void airplaneTileClosesThePanelAndOpensItsSettings() {
        clickDeviceCell(2, PAGE);
        assertFalse(panel.isShowing());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertNotNull(started(intent -> (intent.getFlags() & flags) == flags));
    }

    @Test
    public void rotationTileAsksForWriteSettingsWhenItIsMissing() {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        clickDeviceCell(3, PAGE);
        assertFalse(panel.isShowing());
        assertNotNull(started(intent -> intent.getComponent() != null
                && PermissionRequestActivity.class.getName().equals(intent.getComponent().getClassName())));
    }

    @Test
    public void soundCellOpensTheSoundDialog() {
        clickDeviceCell(5, PAGE);
        assertFalse(panel.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FloatingSettingsDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void brightnessCellOpensTheBrightnessDialog() {
        clickDeviceCell(6, PAGE);
        assertFalse(panel.isShowing());
        BrightnessDialog dialog = (BrightnessDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(250, dialog.getSeekBar().getMax());
    }

    @Test
    public void timeoutCellOpensTheTimeoutChoices() {
        clickDeviceCell(7, PAGE);
        assertFalse(panel.isShowing());
        TimeIntervalDialog dialog = (TimeIntervalDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(7, dialog.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void cameraCellStartsTheCameraOnceThePanelIsGone() {
        clickDeviceCell(8, PAGE);
        assertFalse(panel.isShowing());
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(context).getNextStartedActivity().getAction());
    }

    @Test
    public void hideCellHidesTheBall() {
        clickDeviceCell(0, -6, 11, 13, 15, -2, 20, 21, 22, 24);
        assertFalse(panel.isShowing());
        assertEquals(View.GONE, service.floatingView.getVisibility());
        assertTrue(service.getHidden());
    }
}
