package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import touch.assistivetouch.easytouch.debug.DebugActivity;
import touch.assistivetouch.easytouch.debug.DebugAppConfigActivity;
import touch.assistivetouch.easytouch.debug.DebugLoadAdActivity;
import touch.assistivetouch.easytouch.debug.DebugServerActivity;
import touch.assistivetouch.easytouch.debug.DebugUIActivity;
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity;

/** The debug screens, started by their intents: the hub opens the four others; the UI screen opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String clickAndNext(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void hubOpensEachDebugScreen() {
        Activity hub = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(DebugUIActivity.class.getName(), clickAndNext(hub, R.id.btn_debug_ui));
        assertEquals(DebugServerActivity.class.getName(), clickAndNext(hub, R.id.btn_open_remote_config_server));
        assertEquals(DebugAppConfigActivity.class.getName(), clickAndNext(hub, R.id.btn_remote_config_permission));
        assertEquals(DebugLoadAdActivity.class.getName(), clickAndNext(hub, R.id.btn_show_hide_ads_multiple_times));
    }

    @Test
    public void uiScreenOpensTheScreensItNames() {
        Activity ui = Robolectric.buildActivity(DebugUIActivity.class).setup().get();
        assertEquals(LanguageSelectActivity.class.getName(), clickAndNext(ui, R.id.languageSelectBtn));
        assertEquals(EntranceCrashHandleActivity.class.getName(), clickAndNext(ui, R.id.btCrashManual));
    }
}
