/*
 * Uses a transparent layout. If a keep-alive service instance is recorded, it makes that service's
 * overlay visible, then logs the click event and finishes at once, leaving no screen behind.
 */
package touch.assistivetouch.easytouch.receivers;

import app.dispatch.AppUtils;

import base.BaseActivity;

import app.analytics.EventTracker;

import android.os.Bundle;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.services.KeepAliveService;

public final class ShowFloatingViewActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_transparent;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeepAliveService keepAliveService = AppUtils.keepAliveService;
        if (keepAliveService != null) {
            keepAliveService.setOverlayVisible(true);
        }
        EventTracker.INSTANCE.logPanel("noti_show_click");
        // Finishing inside onCreate closes the activity before it is shown, which is why initViews
        // and initData do nothing.
        finish();
    }
}
