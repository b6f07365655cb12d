package touch.assistivetouch.easytouch;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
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
            BehindTheCheck.build(Class.forName("touch.assistivetouch.easytouch." + screen).asSubclass(Activity.class));
        }
    }
}
