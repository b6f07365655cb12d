package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.core2.AppFacade;
import app.di.AppComponentImpl;
import app.di.LeadActivityGate;
import app.dispatch.AppUtils;
import app.overlay.ServiceWorker;
import app.overlay2.FloatingViewTouchListener;
import app.overlay2.OverlayView;
import app.permission.ui.PermissionDialog;
import app.prefs.SettingsStore;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity;
import touch.assistivetouch.easytouch.services.KeepAliveService;
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity;

/**
 * The floating ball. KeepAliveService.onCreate stops at a hidden system-service name (KeepAliveService.kt:481; the
 * window manager at :344 and :487 is hidden too), so the rule tests below join the ball's parts as onCreate does
 * and drive them through their own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The service with the stores that InjectingService hands it, its ball in the window at (x, y). */
    private KeepAliveService ball(int x, int y) {
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).get();
        AppComponentImpl component = (AppComponentImpl) ((dagger.hilt.internal.GeneratedComponentManager<?>) app).generatedComponent();
        service.settings = component.getSettingsRepository();
        service.rateState = component.getConfigRepository();
        service.floatingView = new OverlayView(service);
        WindowManager.LayoutParams params = service.getMLayoutParams();
        params.width = params.height = 60;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;
        WindowManager windowManager = app.getSystemService(WindowManager.class);
        windowManager.addView(service.floatingView, params);
        FloatingViewTouchListener listener =
                new FloatingViewTouchListener(service, params, windowManager, service.floatingView, service.settings);
        listener.getActions().add(new ServiceWorker(service, 0));
        service.floatingView.setOnTouchListener(listener);
        service.setMTouchListener(listener);
        AppUtils.keepAliveService = service;
        idle(10);
        return service;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void mainSwitchStartsTheBallService() {
        AppFacade.Companion.startKeepAliveService(app, false);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The boot receiver's call (requireLeadShown) also waits for LeadActivityGate.permissionLeadShown
        LeadActivityGate.permissionLeadShown = false;
        AppFacade.Companion.startKeepAliveService(app, true);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dragMovesTheBallItSnapsToTheNearestEdgeSavesTheSpotAndFades() {
        KeepAliveService service = ball(100, 200);
        View view = service.floatingView;
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150, 120);
        touch(view, MotionEvent.ACTION_MOVE, 200, 130);
        assertEquals(200, service.getMLayoutParams().x);
        assertEquals(230, service.getMLayoutParams().y);
        touch(view, MotionEvent.ACTION_UP, 200, 130);
        idle(300);
        // The right edge is nearest: the ball snaps there, no tap ran, and the spot is saved
        int right = app.getResources().getDisplayMetrics().widthPixels - 60;
        assertEquals(right, service.getMLayoutParams().x);
        assertEquals(230, service.getMLayoutParams().y);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        SettingsStore settings = service.settings;
        assertEquals(right, settings.getPrefs().getInt(-1, SettingsStore.KEY_POSITION_X));
        assertEquals(230, settings.getPrefs().getInt(-1, SettingsStore.KEY_POSITION_Y));
        // Idle for 3 s, it fades to 30%
        idle(3500);
        assertEquals(0.3f, view.getAlpha(), 0.01f);
    }

    @Test
    public void doubleTapOpensTheCameraLongPressHidesTheBallAndTheNotificationShowsItAgain() {
        KeepAliveService service = ball(0, 200);
        View view = service.floatingView;
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 10, 10);
            touch(view, MotionEvent.ACTION_UP, 10, 10);
        }
        idle(300);
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        idle(600);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(service.getHidden());

        Robolectric.buildActivity(ShowFloatingViewActivity.class).setup();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(service.getHidden());
    }

    @Test
    public void closingThePanelCountsAndAsksForARatingOnTheFirstClose() {
        KeepAliveService service = ball(0, 200);
        service.checkPermissionAndRate();
        idle(10);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(RateHolderActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(1, service.rateState.getCount());
    }
}
