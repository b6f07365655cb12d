package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import java.security.Permission;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens' signature checks stay in force: under Robolectric the app is not signed as the maker signs it, so each
 * screen with a check ends in it, which ends the process (caught here instead).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckTest {
    @Test
    public void screensWithASignatureCheckEndThere() throws Exception {
        String[] screens = {"main.MainActivity", "customermenu.CustomerMenuActivity",
            "customermenu.menustyle.CustomerMenuStyleActivity", "floatingicon.FloatingIconSettingActivity",
            "floatingicon.iconstyle.FloatingIconStyleActivity", "permission.PermissionLeadActivity",
            "setting.permission.PermissionControlActivity", "setting.rate.RateHolderActivity"};
        for (String screen : screens) {
            endsInTheCheck(Class.forName("touch.assistivetouch.easytouch." + screen).asSubclass(Activity.class));
        }
    }

    private static void endsInTheCheck(Class<? extends Activity> screen) {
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
            Robolectric.buildActivity(screen).setup();
            fail(screen.getSimpleName() + " passed its signature check");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) cause = cause.getCause();
            assertTrue(screen.getSimpleName() + ": " + e, cause instanceof SecurityException);
            assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(f -> f.getMethodName().equals("haltProcess")));
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
