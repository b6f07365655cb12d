package touch.assistivetouch.easytouch.receivers;

import logging.BetaLogKt;

import dispatch.AppUtils;

import app.core2.AppFacade;

import app.text.AppHelper;

import app.di.AppComponentImpl;

import app.holder.AppHolder;

import locator.ComponentLocator;

import app.prefs.SettingsStore;

import app.util5.ListUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class BootCompletedReceiver extends BroadcastReceiver {
    public static final String logTag = AppHelper.decodeString("", "");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ListUtils.contains((Iterable) AppUtils.toSingletonList(AppHelper.decodeString("", "")),
                intent != null ? intent.getAction() : null)) {
            return;
        }

        BetaLogKt.log(logTag, AppHelper.decodeString("", ""));

        if (context == null) {
            context = AppHolder.getApplication();
        }

        SettingsStore settingsRepository = ((AppComponentImpl) ComponentLocator.getComponent(context)).getSettingsRepository();
        if (AppUtils.keepAliveService == null) {
            if (Settings.canDrawOverlays(context) && settingsRepository.isServiceEnabled()) {
                BetaLogKt.log(logTag, AppHelper.decodeString("", ""));

                KeepAliveService.helper.getClass();
                AppFacade.startKeepAliveService(context, true);
            }
        }
    }
}
