package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import touch.assistivetouch.easytouch.main.MainActivity;

/**
 * The screens' signature checks stay in force: under Robolectric the app is not signed as the maker signs it, so the
 * main screen ends in its check, which ends the process (caught here instead).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckTest {
    @Test
    public void mainScreenEndsInItsSignatureCheck() {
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
            Robolectric.buildActivity(MainActivity.class).setup();
            fail("the main screen passed its signature check");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) cause = cause.getCause();
            assertTrue(cause instanceof SecurityException);
            assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(f -> f.getMethodName().equals("haltProcess")));
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
