package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import java.security.Permission;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Builds a screen as the app starts it, up to its signature check. The check stays in force: it ends the process,
 * and here the exit becomes an exception, so a test begins behind the check, on what the screen set up before it.
 */
final class BehindTheCheck {
    private BehindTheCheck() {
    }

    static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            controller.setup();
            fail(screen.getSimpleName() + " passed its signature check");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) cause = cause.getCause();
            assertTrue(screen.getSimpleName() + ": " + e, cause instanceof SecurityException);
            assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(f -> f.getMethodName().equals("haltProcess")));
        } finally {
            System.setSecurityManager(previous);
        }
        return controller;
    }
}
