package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import touch.assistivetouch.easytouch.debug.DebugActivity;
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity;

/** Coming back from the background shows the welcome screen of the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndReturnTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void returningFromTheBackgroundShowsWelcome() {
        // A device starts the manifest's providers with the process; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider.class, "touch.assistivetouch.easytouch.androidx-startup");
        ActivityController<DebugActivity> screen = Robolectric.buildActivity(DebugActivity.class).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // The welcome screen shows its loading; the open ad's unit id is in the hidden config, so no load starts
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertTrue(welcome.findViewById(R.id.loading_group).isShown());
    }
}
