/*
 * Declares a device admin receiver that adds nothing and keeps all default DeviceAdminReceiver
 * behavior.
 */
package touch.assistivetouch.easytouch.receivers;

import android.app.admin.DeviceAdminReceiver;

public final class AdminManageReceiver extends DeviceAdminReceiver {
}
