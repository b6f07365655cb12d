/*
 * Dismiss-listener callbacks for a dialog: showing and dismissing do nothing, and the settings
 * action sends feedback through the hosting activity.
 */
package app.device.toggles;

import accessibility.dialog.DismissListener;

import android.content.Context;

import app.base.BaseActivity;

import app.text.AppHelper;

import app.util3.CommonUtils;

public final class DialogCallbacks implements DismissListener {
    public final Context context;

    public DialogCallbacks(Context context) {
        this.context = context;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void openAppSettings() {
        Context ctx = context;
        // Only a BaseActivity can send feedback; any other context makes this a silent no-op.
        if (ctx instanceof BaseActivity) {
            CommonUtils.Companion.sendFeedback((BaseActivity) ctx, AppHelper.decodeString("", ""));
        }
    }

    @Override
    public void onDismiss() {
    }
}
