package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppComponentImpl;
import app.prefs.PreferenceStore;
import app.prefs.SettingsStore;
import com.bumptech.glide.MiscUtils;
import dialogs.SelectionDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity;
import touch.assistivetouch.easytouch.floatingicon.GestureSettingsKt;

/**
 * The floating ball's gesture screen (single tap, double tap, long press). Its signature check ends every start;
 * the rows are wired before it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingIconSettingTest {

    @After
    public void tearDown() {
        PreferenceStore.instance = null;
    }

    /**
     * Each gesture row opens the function picker for that row, titled for it; a pick is saved as that gesture's
     * action, as the ball reads it, and the row shows it.
     * Begins behind FloatingIconSettingActivity's signature check: initViews wires the rows, then ends in the check.
     */
    @Test
    public void eachGestureRowSavesThePickedFunction() {
        FloatingIconSettingActivity screen = BehindTheCheck.build(FloatingIconSettingActivity.class).get();
        SettingsStore settings = ((AppComponentImpl) app.util7.AppUtils.getComponent(screen.getApplication()))
                .getSettingsRepository();
        int[][] rows = {{R.id.icon_container, R.string.title_icon, R.id.tvTitle},
                {R.id.color_container, R.string.title_icon_color, R.id.tvDescription},
                {R.id.style_container, R.string.title_icon_style, R.id.tvOpacity}};
        for (int gesture = 1; gesture <= 3; gesture++) {
            int[] row = rows[gesture - 1];
            screen.findViewById(row[0]).performClick();
            SelectionDialog picker = (SelectionDialog) ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            assertEquals(screen.getString(row[1]), ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
            int function = gesture + 2; // the list: -6, -5, then 1 to 25
            RecyclerView list = picker.findViewById(R.id.rv_data);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 5000);
            list.findViewHolderForAdapterPosition(function + 1).itemView.performClick();
            assertFalse(picker.isShowing());
            int[] saved = {GestureSettingsKt.getIconId(settings), GestureSettingsKt.getIconColor(settings),
                GestureSettingsKt.getIconStyle(settings)};
            assertEquals(function, saved[gesture - 1]);
            assertEquals(MiscUtils.getItemTitle(function, screen),
                    ((TextView) screen.findViewById(row[2])).getText().toString());
        }
    }

    /**
     * Reset gives the ball its default gestures back (single tap -5: the menu, double tap 24: the camera, long press
     * -6: hide) as the ball reads them, and the rows show them; Done closes the screen. (The three share one
     * hidden key, "" here: the store keeps each in memory, the preferences file only the last written, -6.)
     * Begins behind FloatingIconSettingActivity's signature check: initViews wires the rows, then ends in the check.
     */
    @Test
    public void resetGivesTheBallItsDefaultGesturesBack() {
        SettingsStore settings = ((AppComponentImpl) app.util7.AppUtils.getComponent(RuntimeEnvironment.getApplication()))
                .getSettingsRepository();
        GestureSettingsKt.setIconId(settings, 3);
        GestureSettingsKt.setIconColor(settings, 7);
        GestureSettingsKt.setIconStyle(settings, 12);
        FloatingIconSettingActivity screen = BehindTheCheck.build(FloatingIconSettingActivity.class).get();
        TextView single = screen.findViewById(R.id.tvTitle);
        assertEquals(MiscUtils.getItemTitle(3, screen), single.getText().toString());

        screen.findViewById(R.id.btn_reset_default).performClick();
        assertEquals(-5, GestureSettingsKt.getIconId(settings));
        assertEquals(24, GestureSettingsKt.getIconColor(settings));
        assertEquals(-6, GestureSettingsKt.getIconStyle(settings));
        assertEquals(MiscUtils.getItemTitle(-5, screen), single.getText().toString());
        assertEquals(MiscUtils.getItemTitle(24, screen), ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
        screen.findViewById(R.id.btnDone).performClick();
        assertTrue(screen.isFinishing());
    }
}
