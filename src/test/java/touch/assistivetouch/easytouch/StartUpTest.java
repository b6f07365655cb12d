package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.util5.AndroidUtils;
import language.AppLanguage;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import touch.assistivetouch.easytouch.main.MainActivity;
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;
import touch.assistivetouch.easytouch.splash.SplashActivity;
import touch.assistivetouch.easytouch.splash.guide.GuideActivity;
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity;

/** The start-up path: splash, first-run language choice, new-user guide, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen as the system would and gives its window the focus; returns the next screen's intent. */
    private Intent run(Class<? extends Activity> type, Intent intent, java.util.function.Consumer<Activity> user) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        if (user != null) {
            user.accept(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchGoesFromSplashThroughLanguageAndGuideToMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), name(launch));
        Intent next = run(SplashActivity.class, launch, splash -> {
            assertNotNull(splash.findViewById(R.id.title_text));
            assertNotNull(splash.findViewById(R.id.splash_animation));
        });
        assertEquals(LanguageSelectActivity.class.getName(), name(next));

        next = run(LanguageSelectActivity.class, next, screen -> {
            RecyclerView list = screen.findViewById(R.id.list_language);
            assertTrue(list.getAdapter().getItemCount() > 10);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.btn_save).performClick();
        });
        assertEquals(GuideActivity.class.getName(), name(next));
        AndroidUtils.Companion.setCachedLanguage(null);
        assertEquals(AppLanguage.PT_BR, AndroidUtils.Companion.getStoredLanguage(app));

        next = run(GuideActivity.class, next, guide -> {
            View forward = guide.findViewById(R.id.pager_bottom_bar);
            androidx.viewpager2.widget.ViewPager2 pager = guide.findViewById(R.id.pager);
            int pages = pager.getAdapter().getItemCount();
            assertTrue(pages > 1);
            for (int page = 1; page < pages; page++) {
                forward.performClick();
                assertEquals(page, pager.getCurrentItem());
            }
            forward.performClick();
        });
        assertEquals(MainActivity.class.getName(), name(next));

        // Second launch: the language is chosen and the guide done
        next = run(SplashActivity.class, launch, null);
        assertEquals(MainActivity.class.getName(), name(next));
    }

    @Test
    public void damagedAppScreenOffersInstallAndFeedback() {
        Intent intent = new Intent(app, EntranceCrashHandleActivity.class)
                .putExtra("es_e", "contact@mail.example").putExtra("es_es", "report");
        Activity screen = Robolectric.buildActivity(EntranceCrashHandleActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        assertTrue(screen.isFinishing());
    }
}
