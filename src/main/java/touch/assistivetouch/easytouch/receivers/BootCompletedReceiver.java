/*
 * Starts the keep-alive service after a matching broadcast. It does so only when no service is
 * recorded, the app may draw overlays and the stored settings have the service enabled. Any other
 * action returns at once. A null context falls back to the application held by AppHolder before
 * settings are read.
 */
package touch.assistivetouch.easytouch.receivers;

import logging.BetaLogKtKt;

import app.dispatch.AppUtils;

import app.core2.AppFacade;

import app.text.AppHelper;

import app.di.AppComponentImpl;

import app.holder.AppHolder;


import app.prefs.SettingsStore;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class BootCompletedReceiver extends BroadcastReceiver {
    public static final String logTag = AppHelper.decodeString("", "");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is mapped to a null action instead of being dereferenced, so it is only
        // compared and fails the match.
        if (!AppUtils.Companion.toSingletonList(AppHelper.decodeString("", "")).contains(
                intent != null ? intent.getAction() : null)) {
            return;
        }

        BetaLogKtKt.log(logTag, AppHelper.decodeString("", ""));

        if (context == null) {
            context = AppHolder.INSTANCE.getApplication();
        }

        SettingsStore settingsRepository = ((AppComponentImpl) app.util7.AppUtils.getComponent(context)).getSettingsRepository();
        // A non-null static reference means an instance is already recorded, so starting another
        // is skipped.
        if (AppUtils.keepAliveService == null) {
            if (Settings.canDrawOverlays(context) && settingsRepository.isServiceEnabled()) {
                BetaLogKtKt.log(logTag, AppHelper.decodeString("", ""));

                KeepAliveService.Companion.getClass();
                AppFacade.Companion.startKeepAliveService(context, true);
            }
        }
    }
}
