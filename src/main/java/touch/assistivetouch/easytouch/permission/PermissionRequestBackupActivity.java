/*
 * Declares a fixed request code of 0 and, like the main permission activity, marks itself
 * uninjected and then registers an injector to run once its context is available.
 */
package touch.assistivetouch.easytouch.permission;

import app.inject.ActivityInjector;

import app.overlay4.ContextAwareBackupActivity;

public final class PermissionRequestBackupActivity extends ContextAwareBackupActivity {
    public static final int requestCode = 0;

    public PermissionRequestBackupActivity() {
        injected = false;
        addOnContextAvailableListener(new ActivityInjector(this, 19));
    }
}
