package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.settings.dialog.TopMarginDialog;
import app.util5.AndroidUtils;
import dev.bravavia.common.core.activity.PolicyActivity;
import java.time.Duration;
import language.AppLanguage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import touch.assistivetouch.easytouch.main.MainActivity;
import touch.assistivetouch.easytouch.setting.SettingActivity;
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity;
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity;

/** The settings screen (opened from Main's Settings button by a plain intent) and what each row does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity open() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class))
                .setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent click(SettingActivity screen, int row) {
        screen.findViewById(row).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsShowVersionAndOpenTheirScreens() throws Exception {
        SettingActivity screen = open();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        View badge = screen.findViewById(R.id.tv_permission_bubble);
        assertEquals(View.VISIBLE, badge.getVisibility());

        assertEquals(PermissionControlActivity.class.getName(), click(screen, R.id.cl_permission).getComponent().getClassName());
        // The permission badge goes once the row was opened, and stays gone on the next visit
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.tv_permission_bubble).getVisibility());

        assertEquals(ScreenRecorderSettingActivity.class.getName(),
                click(screen, R.id.cl_screen_record).getComponent().getClassName());
        // The rate and feedback rows: RateFeedbackTest
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageChoiceIsSavedAndMainRestartsInIt() {
        SettingActivity screen = open();
        click(screen, R.id.cl_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TopMarginDialog);
        RecyclerView list = dialog.findViewById(R.id.selector_option_list);
        int german = ((app.language.adapter.LanguageAdapter) list.getAdapter()).getItems().indexOf(AppLanguage.DE.getDisplayName());
        assertTrue(german > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.scrollToPosition(german);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(german).itemView.performClick();
        idle();
        dialog.findViewById(R.id.submit).performClick();
        idle();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
        AndroidUtils.Companion.setCachedLanguage(null);
        assertEquals(AppLanguage.DE, AndroidUtils.Companion.getStoredLanguage(app));
        // Screens opened from now on come up in the chosen language
        assertEquals("de", open().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void shareOpensTheChooser() {
        Intent chooser = click(open(), R.id.cl_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_app), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }

    @Test
    public void privacyOpensThePolicyPageInTheScreenLanguage() {
        Intent policy = click(open(), R.id.cl_privacy);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").endsWith("?lang=en"));
        assertEquals(app.getString(R.string.privacy_policy), policy.getStringExtra("title"));
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        assertEquals(app.getString(R.string.privacy_policy), page.getTitle().toString());
        assertEquals(policy.getStringExtra("url"),
                shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content))
                        .getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckReportsPlayAnswerAndNeedsNetwork() {
        SettingActivity screen = open();
        click(screen, R.id.cl_upgrade);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // No Play Store here: the update request fails and the screen says so
        assertEquals(app.getString(R.string.upgrade_failed), toast());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_new_version_bubble).getVisibility());
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.Network network : connectivity.getAllNetworks()) {
            shadowOf(connectivity).removeNetwork(network);
        }
        click(screen, R.id.cl_upgrade);
        assertEquals(app.getString(R.string.notice_require_internet), toast());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }
}
