package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity;
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity;
import touch.assistivetouch.easytouch.main.MainActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.setting.SettingActivity;
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity;
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity;
import touch.assistivetouch.easytouch.splash.SplashActivity;
import touch.assistivetouch.easytouch.splash.guide.GuideActivity;

/**
 * The screens within a few touches of the start on a phone of 360 by 740 dp: each control and text that shows has a
 * size, lies on the screen (or in a list or scroller), and a touch at its centre reaches it; the way on is taken by
 * touch. Main, the floating-icon settings, the menu editor and the permission screen begin behind their signature
 * checks, on the views they set up before them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void walkFromTheStartByTouch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        checked(Robolectric.buildActivity(SplashActivity.class, launch));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), screen(next));

        Activity language = checked(Robolectric.buildActivity(LanguageSelectActivity.class, next));
        RecyclerView list = language.findViewById(R.id.list_language);
        assertEquals(null, tap(list.findViewHolderForAdapterPosition(3).itemView));
        next = tap(language.findViewById(R.id.btn_save));
        assertEquals(GuideActivity.class.getName(), screen(next));

        Activity guide = checked(Robolectric.buildActivity(GuideActivity.class, next));
        ViewPager2 pager = guide.findViewById(R.id.pager);
        for (int page = 1; page < pager.getAdapter().getItemCount(); page++) {
            assertEquals(null, tap(guide.findViewById(R.id.pager_bottom_bar)));
            assertEquals(page, pager.getCurrentItem());
            checked(guide);
        }
        assertEquals(MainActivity.class.getName(), screen(tap(guide.findViewById(R.id.pager_bottom_bar))));

        Activity main = behindTheCheck(MainActivity.class);
        assertEquals(FloatingIconSettingActivity.class.getName(), screen(tap(main.findViewById(R.id.main_card_icon))));
        assertEquals(PermissionRequestActivity.class.getName(), screen(tap(main.findViewById(R.id.main_card_clean))));
        assertEquals(SettingActivity.class.getName(), screen(tap(main.findViewById(R.id.main_card_settings))));

        Activity settings = checked(Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)));
        assertEquals(PermissionControlActivity.class.getName(), screen(tap(settings.findViewById(R.id.cl_permission))));
        assertEquals(ScreenRecorderSettingActivity.class.getName(), screen(tap(settings.findViewById(R.id.cl_screen_record))));
        tap(settings.findViewById(R.id.cl_language));
        checked(ShadowDialog.getLatestDialog()).dismiss();
        tap(settings.findViewById(R.id.cl_rate));
        checked(ShadowDialog.getLatestDialog()).dismiss();

        behindTheCheck(FloatingIconSettingActivity.class);
        behindTheCheck(CustomerMenuActivity.class);
        behindTheCheck(PermissionControlActivity.class);
    }

    private static String screen(Intent intent) {
        assertNotNull("the touch opened no screen", intent);
        return intent.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends Activity> Activity behindTheCheck(Class<T> type) {
        ActivityController<T> controller = BehindTheCheck.build(type);
        controller.visible();
        return checked(controller.get());
    }

    private static Activity checked(ActivityController<? extends Activity> controller) {
        return checked(controller.setup().windowFocusChanged(true).get());
    }

    /** The same for a dialog's own content (a bottom sheet's content is the sheet, drawn over the screen). */
    private static Dialog checked(Dialog dialog) {
        idle();
        assertTrue(dialog.isShowing());
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        check(sheet != null ? sheet : dialog.findViewById(android.R.id.content), false);
        return dialog;
    }

    /** Every control and text under the screen's content has a size and lies on the screen; touches reach controls. */
    private static Activity checked(Activity screen) {
        idle();
        View root = screen.getWindow().getDecorView();
        assertTrue(root.getWidth() == 360 && root.getHeight() == 740);
        check(screen.findViewById(android.R.id.content), false);
        return screen;
    }

    private static void check(View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean shows = view.isClickable() || (view instanceof TextView && ((TextView) view).length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        String name = name(view);
        if (shows) {
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name + " is off the screen", scrolls || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= 360 && at[1] + view.getHeight() <= 740);
            if (view.isClickable() && !scrolls) assertReached(view);
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof ViewPager2;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), inner);
        }
    }

    private static String name(View view) {
        int owner = view.getId() >>> 24;
        return owner == 0x7f || owner == 0x01 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }

    /** A touch at the centre of the control reaches it: no view drawn above it takes the touch first. */
    private static void assertReached(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View got = hit(control.getRootView(), at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        while (got != null && got != control) got = got.getParent() instanceof View ? (View) got.getParent() : null;
        assertSame(name(control) + " is covered", control, got);
    }

    /** The view that takes a touch at (x, y) of the window: the topmost clickable one, as touches are handed down. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            java.util.List<View> children = new java.util.ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort(java.util.Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View got = hit(children.get(i), x, y);
                if (got != null) return got;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Touches the control at its centre, as a finger would; returns the screen the touch opened, if any. */
    private Intent tap(View control) {
        assertReached(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        touch(control.getRootView(), at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
        idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
