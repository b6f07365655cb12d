/*
 * Handles a click on an update dialog. It saves the offered version code in the server-config
 * preferences, opens the store link, then resets the update-later counter to zero. It tries the
 * store app by package first; if starting it throws, it opens the same link with no package set,
 * so any handler can take it.
 */
package app.update2;

import app.core.StartupActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.CommonUtils;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;
    public final String storeUrl;
    public final int versionCode;

    public UpdateDialogClickListener(StartupActivity startupActivity, int versionCode, String storeUrl) {
        this.activity = startupActivity;
        this.versionCode = versionCode;
        this.storeUrl = storeUrl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        // This write happens before any launch, so the version is recorded even if both launches
        // fail; if the fallback also throws, the exception escapes and update_later_count keeps
        // its old value.
        CommonUtils.getServerConfigPrefs(context)
                .edit()
                .putInt("update_version", this.versionCode)
                .apply();
        String url = this.storeUrl;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the link opens in its own task.
            intent.setFlags(268435456);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // the store app is not available: open the link with any handler
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent2.setFlags(268435456);
            context.startActivity(intent2);
        }
        CommonUtils.getServerConfigPrefs(context)
                .edit()
                .putInt("update_later_count", 0)
                .apply();
    }
}
