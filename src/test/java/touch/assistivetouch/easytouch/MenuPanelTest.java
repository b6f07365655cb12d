package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppComponentImpl;
import app.dialog2.PanelDialog;
import app.dispatch.AppUtils;
import app.overlay2.OverlayView;
import app.prefs.PreferenceStore;
import app.select.AppGridView;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quicksettings.FooterViewHolder2;
import quicksettings.SettingViewHolder;
import touch.assistivetouch.easytouch.services.KeepAliveService;
import touch.assistivetouch.easytouch.services.WorkAccessibilityService;

/**
 * The menu panel the floating ball opens. KeepAliveService.onCreate stops at a hidden system-service name
 * (KeepAliveService.kt:481), so the ball is joined to its service as onCreate does. The permission sheet that
 * the ball may show first stops at its hidden span markers (MiscUtils.kt:262 from PermissionDialog.kt:116), so
 * the store holds it as seen. Settings are set in the store's caches: every hidden key is "", one shared key.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private KeepAliveService service;
    private OverlayView ball;

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The ball's service with the stores that InjectingService hands it. PreferenceStore keeps the first
     * test's preferences in a static field: it is let go so that each test reads its own.
     */
    static KeepAliveService ballService(Application context) {
        PreferenceStore.instance = null;
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).get();
        AppComponentImpl component = (AppComponentImpl) app.util7.AppUtils.getComponent(context);
        service.settings = component.getSettingsRepository();
        service.rateState = component.getConfigRepository();
        service.settings.setBoolEnabled(false);
        service.floatingView = new OverlayView(service);
        AppUtils.keepAliveService = service;
        return service;
    }

    /** The page's grid, laid out so that its cells are bound. */
    static RecyclerView grid(View page) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) page).getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    static void click(View page, int position) {
        grid(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
    }

    @Before
    public void setUp() {
        service = ballService(context);
        ball = service.floatingView;
    }

    @After
    public void tearDown() {
        PanelDialog.instance = null;
        PreferenceStore.instance = null;
        AppUtils.keepAliveService = null;
        u6.AppUtils.accessibilityService = null;
    }

    @Test
    public void ballTapOpensTheMainPageAsACentredCardOfNineLabelledCells() {
        ball.performClick();
        idle(300);
        PanelDialog panel = PanelDialog.instance;
        assertTrue(panel.isShowing());
        assertEquals(1, panel.getPanelMode());
        assertSame(panel.getMainPanel(), panel.getPanelContainer().getChildAt(0));
        FrameLayout.LayoutParams card = (FrameLayout.LayoutParams) panel.getPanelContainer().getLayoutParams();
        assertEquals(Gravity.CENTER, card.gravity);
        assertEquals(card.width, card.height);
        RecyclerView grid = grid(panel.getMainPanel());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(9, grid.getAdapter().getItemCount());
        SettingViewHolder first = (SettingViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(context.getString(R.string.action_notifications), first.getTitleView().getText().toString());
        assertNotNull(first.getIconView().getDrawable());
        SettingViewHolder device = (SettingViewHolder) grid.findViewHolderForAdapterPosition(3);
        assertEquals(context.getString(R.string.action_device), device.getTitleView().getText().toString());
        // The ball steps aside while the panel shows; a tap beside the card closes it and brings the ball back
        assertEquals(View.GONE, ball.getVisibility());
        panel.getRootContainer().performClick();
        idle(10);
        assertFalse(panel.isShowing());
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void theFourByFourStyleReopensThePanelAsABottomSheetOfTwelveCells() throws InterruptedException {
        ball.performClick();
        idle(300);
        PanelDialog panel = PanelDialog.instance;
        panel.dismiss();
        idle(10);
        // What SettingsStore.setScale(2) does, kept in the cache (its key is hidden)
        service.settings.setScale(Integer.valueOf(2));
        panel.setNeedsRelayout(true);
        Thread.sleep(300); // the ball tells a double tap by the real clock
        ball.performClick();
        idle(300);
        assertTrue(panel.isShowing());
        FrameLayout.LayoutParams sheet = (FrameLayout.LayoutParams) panel.getPanelContainer().getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, sheet.gravity);
        RecyclerView grid = grid(panel.getMainPanel());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(12, grid.getAdapter().getItemCount());
        SettingViewHolder first = (SettingViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(context.getString(R.string.action_home), first.getTitleView().getText().toString());
    }

    /** The 4x4 style's device page saved while its main cells are not (here under the one shared key): the main cells still read. */
    @Test
    public void theFourByFourMainCellsReadWhenOnlyItsDevicePageIsSaved() {
        service.settings.saveCellPositions();
        service.settings.setCellSizesCached(false);
        assertEquals(12, service.settings.getCellSizes().length);
    }

    @Test
    public void deviceAndFavouritePagesOpenFromTheBallAndTheirCellsAndBackReturnsToTheMainPage() {
        // The flashlight cell can't bind (TorchController.kt:70, hidden camera service name): the device
        // page is customised without it
        service.settings.getGridPositions()[2] = 14;
        ball.handleAction(8);
        idle(10);
        PanelDialog panel = PanelDialog.instance;
        assertTrue(panel.isShowing());
        assertSame(panel.getSettingsPanel(), panel.getPanelContainer().getChildAt(0));
        RecyclerView device = grid(panel.getSettingsPanel());
        assertEquals(9, device.getAdapter().getItemCount());
        assertTrue(device.findViewHolderForAdapterPosition(4) instanceof FooterViewHolder2);
        click(panel.getSettingsPanel(), 4);
        assertSame(panel.getMainPanel(), panel.getPanelContainer().getChildAt(0));
        click(panel.getMainPanel(), 3);
        assertSame(panel.getSettingsPanel(), panel.getPanelContainer().getChildAt(0));
        assertTrue(panel.isShowing());

        panel.dismiss();
        idle(10);
        ball.handleAction(9);
        idle(10);
        assertTrue(panel.isShowing());
        View favourites = panel.getPanelContainer().getChildAt(0);
        assertTrue(favourites instanceof AppGridView);
        assertEquals(9, grid(favourites).getAdapter().getItemCount());
    }

    @Test
    public void aCellClickReachesThePanelsHolderWhichClosesThePanelBeforeTheActionRuns() {
        WorkAccessibilityService accessibility = Robolectric.buildService(WorkAccessibilityService.class).create().get();
        u6.AppUtils.accessibilityService = accessibility;
        ball.performClick();
        idle(300);
        PanelDialog panel = PanelDialog.instance;
        click(panel.getMainPanel(), 4);
        assertFalse(panel.isShowing());
        assertTrue(shadowOf(accessibility).getGlobalActionsPerformed().isEmpty());
        idle(200);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_HOME),
                shadowOf(accessibility).getGlobalActionsPerformed());
    }
}
