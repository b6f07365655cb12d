package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.permission.ui.PermissionGuideDialog;
import app.prefs.PreferenceStore;
import app.ratedialog.RateDialog;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity;
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity;
import touch.assistivetouch.easytouch.main.MainActivity;
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.services.KeepAliveService;
import touch.assistivetouch.easytouch.setting.SettingActivity;

/**
 * The home screen's switch, buttons, Back and prompts. Its signature check ends every start: initViews wires the
 * switch and the four buttons, then initData ends in the check, so onCreate's own steps after it never run.
 * Dialogs whose text is coloured between hidden markers (MiscUtils.applyColorSpanBetweenMarkers) end there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PreferenceStore.instance = null;
        PermissionGuideDialog.Companion.setGlobalShown(false);
    }

    private String next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(ctx).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The switch without the overlay permission: the overlay notice, whose button sends the user to the system
     * overlay settings with the guide over them. The notice's message needs the hidden markers, so it ends there;
     * its button's step then starts both screens and ends on messageHandler, a lateinit set only behind the check.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void switchWithoutOverlayPermissionOpensOverlaySettingsAndGuide() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        assertThrows(IndexOutOfBoundsException.class, () -> screen.findViewById(R.id.iv_main).performClick());
        assertTrue(screen.getOverlayDialogShowing());
        assertThrows(kotlin.UninitializedPropertyAccessException.class, screen::openOverlaySettings);
        assertEquals(PermissionLeadActivity.class.getName(), next());
        Intent settings = shadowOf(ctx).getNextStartedActivity();
        assertNull(settings.getComponent()); // the system settings page, by its (hidden) action
        assertTrue(screen.getOpenedOverlaySettings());
    }

    /**
     * The switch with the overlay permission, the notification permission asked for once before (the first time it
     * is asked for by a hidden name): it turns on and the ball's service starts once the screen is in front.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void switchWithOverlayPermissionStartsTheBall() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = BehindTheCheck.build(MainActivity.class);
        controller.get().viewModel().settings.setNotificationRequested(true);
        controller.get().findViewById(R.id.iv_main).performClick();
        assertTrue(controller.get().findViewById(R.id.iv_main).isSelected());
        controller.resume();
        assertEquals(KeepAliveService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Menu, Floating, Settings and Clean open their screens; Clean asks for the storage permission first (its names
     * are hidden, so it never counts as granted here). Menu's first tap shows the one-time permission sheet, which
     * ends on the hidden markers; the next tap opens the menu screen.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        assertThrows(IndexOutOfBoundsException.class, () -> screen.findViewById(R.id.onekey).performClick());
        screen.findViewById(R.id.onekey).performClick();
        assertEquals(CustomerMenuActivity.class.getName(), next());
        screen.findViewById(R.id.main_card_icon).performClick();
        assertEquals(FloatingIconSettingActivity.class.getName(), next());
        screen.findViewById(R.id.main_card_settings).performClick();
        assertEquals(SettingActivity.class.getName(), next());
        screen.findViewById(R.id.main_card_clean).performClick();
        assertEquals(PermissionRequestActivity.class.getName(), next());
    }

    /**
     * Back for a new user offers the keep-alive guide; closing it closes the home screen.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void backOffersTheGuideThenCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity screen = BehindTheCheck.build(MainActivity.class).resume().get();
        screen.onBackPressed();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof PermissionGuideDialog && guide.isShowing());
        guide.findViewById(R.id.btnNpIcon).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The home prompts: a pending tip shows the rate sheet, the permission guide shows; the update guide's text needs
     * the hidden markers, so it ends there after saving that it was seen.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void homePromptsShowTheirDialogs() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity screen = BehindTheCheck.build(MainActivity.class).resume().get();
        screen.viewModel().getTips().setTipOneEnabled(true); // switched on by the remote settings
        assertTrue(screen.showPendingTip(null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(screen.showPermissionGuide(() -> kotlin.Unit.INSTANCE, "home", false, null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionGuideDialog);
        assertThrows(IndexOutOfBoundsException.class, () -> screen.showUpdateGuide(null, null, "home"));
        assertTrue(screen.viewModel().settings.getUpdateGuideSeen());
    }
}
