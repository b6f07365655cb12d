package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.prefs.PreferenceStore;
import app.prefs.SettingsStore;
import app.state.AppHolder;
import app.update.UpdateManager;
import app.update.UpdatePopupView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.main.MainActivity;

/**
 * Play's in-app update on the home screen, with Play's FakeAppUpdateManager as the store. The app makes its own Play
 * client (AppUpdateManagerFactory) where it asks, starts and completes, so the fake serves the answers (AppUpdateInfo,
 * which the app keeps in AppHolder.updateInfo) and the install states its listener hears. MainActivity makes its
 * UpdateManager in onCreate only after the check, so the update dialog, built on it, cannot show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        PreferenceStore.instance = null;
        AppHolder.updateInfo = null;
        UpdateManager.Companion.setCurrentPopup(null);
    }

    private AppUpdateInfo offer() {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        return store.getAppUpdateInfo().getResult();
    }

    /**
     * No update in the store: nothing is pending and no dialog shows.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void noUpdateShowsNothing() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        store.setUpdateNotAvailable();
        screen.handleUpdateInfo(store.getAppUpdateInfo().getResult());
        assertFalse(screen.getPendingUpdate());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * An update in the store is kept for the dialog, which the start-up steps show; without the UpdateManager (made
     * only behind the check) showUpdateDialog goes straight on, with no dialog.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void availableUpdateWaitsForTheDialog() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        screen.handleUpdateInfo(offer());
        assertTrue(screen.getPendingUpdate());
        assertEquals(Integer.valueOf(2), screen.viewModel().settings.getUpdateVersionCode());
        screen.showUpdateDialog(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Accepting the update (the dialog's button: UpdateManager.startUpgrade) starts Play's flexible flow for the
     * offered update. The UpdateManager is made here on the screen as MainActivity.onCreate makes it after the check.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void acceptStartsTheFlexibleUpdate() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        UpdateManager manager = new UpdateManager(screen, null);
        manager.register();
        AppHolder.updateInfo = offer();
        manager.startUpgrade(screen);
        assertTrue(manager.getAppUpdateHelper().getStarted());
        assertEquals(2, manager.getAppUpdateHelper().getUpdateType()); // flexible
        assertEquals("1", manager.getSettings().getPrefs().getString(SettingsStore.KEY_UPDATE_MODE, ""));
        assertNotNull(shadowOf(screen).getLastIntentSenderRequest());
    }

    /**
     * A downloaded update puts the 'ready to install' popup over the screen; its button completes the update (with the
     * app's own Play client, not the fake) and lets the popup go.
     * Begins behind MainActivity's signature check: initViews runs before it, initData ends in it.
     */
    @Test
    public void downloadedUpdateShowsReadyToInstall() {
        MainActivity screen = BehindTheCheck.build(MainActivity.class).get();
        UpdateManager manager = new UpdateManager(screen, null);
        manager.register();
        store.registerListener(manager.getAppUpdateHelper().getListener());
        store.startUpdateFlowForResult(offer(), manager.getAppUpdateHelper().getLauncher(),
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        UpdatePopupView popup = UpdateManager.Companion.getCurrentPopup();
        assertTrue(popup.isAttachedToWindow());
        popup.findViewById(R.id.ll_upgrade).performClick();
        assertNull(UpdateManager.Companion.getCurrentPopup());
    }
}
