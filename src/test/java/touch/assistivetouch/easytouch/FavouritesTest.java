package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog2.PanelDialog;
import app.dispatch.AppUtils;
import app.prefs.PreferenceStore;
import app.select.AppGridView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import quicksettings.IconTextViewHolder;
import quicksettings.PriorityAppViewHolder;
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity;
import touch.assistivetouch.easytouch.services.KeepAliveService;

/**
 * The panel's favourites page and the app picker it opens. The picker asks for a permission whose name is
 * hidden (SelectAppActivity.kt:92): the test grants that name as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private KeepAliveService service;

    @Before
    public void setUp() {
        service = MenuPanelTest.ballService(context);
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        for (String[] app : new String[][] {{"org.example.notes", "Notes"}, {"org.example.maps", "Maps"},
                {"org.example.camera", "Camera"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            packages.installPackage(info);
            ComponentName main = new ComponentName(app[0], app[0] + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    @After
    public void tearDown() {
        PanelDialog.instance = null;
        PreferenceStore.instance = null;
        AppUtils.keepAliveService = null;
    }

    private AppGridView favourites() {
        service.floatingView.handleAction(9);
        MenuPanelTest.idle(10);
        return (AppGridView) PanelDialog.instance.getPanelContainer().getChildAt(0);
    }

    /** The next started screen of that class or package, or the next one (the panel's dismissal may start the rate screen). */
    private Intent started(String name) {
        Intent intent;
        do {
            intent = shadowOf(context).getNextStartedActivity();
        } while (intent != null && name != null && !name.equals(intent.getComponent().getClassName())
                && !name.equals(intent.getComponent().getPackageName()));
        return intent;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Runs the picker as an empty slot of the favourites page opens it; waits for its list. */
    private SelectAppActivity picker(int position) throws InterruptedException {
        MenuPanelTest.click(favourites(), position);
        Intent intent = started(SelectAppActivity.class.getName());
        SelectAppActivity picker = Robolectric.buildActivity(SelectAppActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && picker.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            MenuPanelTest.idle(10);
        }
        return picker;
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(i);
            labels.add(cell instanceof PriorityAppViewHolder ? ((PriorityAppViewHolder) cell).getTitle().getText().toString()
                    : cell instanceof IconTextViewHolder ? ((IconTextViewHolder) cell).getTitleView().getText().toString() : "");
        }
        return labels;
    }

    @Test
    public void thePickerListsTheLaunchableAppsByNameAndTwoPicksFillTheirSlotsOfTheFavouritesPage() throws Exception {
        shadowOf(context).grantPermissions("");
        SelectAppActivity picker = picker(0);
        RecyclerView list = laidOut(picker.recyclerView);
        assertEquals(Arrays.asList(context.getString(R.string.app_name), "Camera", "Maps", "Notes"), labels(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());

        // Not slot 1: the mode and slot extras share one hidden name (SelectAppActivity.kt:32-34), and mode 1
        // launches the picked app instead (ClickHandler.kt:244)
        picker = picker(2);
        laidOut(picker.recyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        MenuPanelTest.idle(10);
        assertEquals(Arrays.asList("org.example.camera", "", "org.example.maps"), service.settings.getPackageNames().subList(0, 3));
        // The panel comes back on its favourites page, which shows the two apps in their slots
        PanelDialog panel = PanelDialog.instance;
        assertTrue(panel.isShowing());
        List<String> page = labels(MenuPanelTest.grid(panel.getPanelContainer().getChildAt(0)));
        assertEquals(Arrays.asList("Camera", "", "Maps", ""), page.subList(0, 4));
    }

    @Test
    public void aPinnedAppLaunchesAndALongPressOnItOpensThePickerForItsSlot() {
        // What setPackageName(3, ...) does, kept in the cache (the store's keys are hidden: one shared key)
        service.settings.loadPackageNames();
        service.settings.getPackageNames().set(3, "org.example.notes");
        MenuPanelTest.click(favourites(), 3);
        Intent launch = started("org.example.notes");
        assertEquals("org.example.notes.Main", launch.getComponent().getClassName());
        assertFalse(PanelDialog.instance.isShowing());

        MenuPanelTest.grid(favourites()).findViewHolderForAdapterPosition(3).itemView.performLongClick();
        MenuPanelTest.idle(10);
        Intent pick = started(SelectAppActivity.class.getName());
        assertEquals(3, pick.getIntExtra(SelectAppActivity.EXTRA_INDEX, -1));
        assertFalse(PanelDialog.instance.isShowing());
    }

    @Test
    public void withoutThePermissionThePickerOpensTheAppsDetailsInsteadOfItsList() {
        Intent intent = new Intent(context, SelectAppActivity.class);
        SelectAppActivity picker = Robolectric.buildActivity(SelectAppActivity.class, intent).setup().get();
        Intent details = started(null);
        assertEquals("package:" + context.getPackageName(), details.getDataString());
        assertEquals(0, picker.adapter.getItemCount());
    }
}
