/*
 * A view model with no state or behavior of its own; it only passes the Application through to
 * BaseViewModel.
 */
package touch.assistivetouch.easytouch.setting.permission;

import app.core.BaseViewModel;

import android.app.Application;

public final class PermissionControlViewModel extends BaseViewModel {
    public PermissionControlViewModel(Application application) {
        super(application);
    }
}
