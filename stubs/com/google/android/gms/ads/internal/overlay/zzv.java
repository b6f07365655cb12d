// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.ads.internal.overlay;

import android.util.Log;
import java.util.Map;

/** Reports an overlay event with its parameters to the overlay's listener: logged, with no ad here. */
public class zzv implements Runnable {
    private final zzx overlay;
    private final String event;
    private final Map<String, String> params;

    public zzv(zzx overlay, String event, Map<String, String> params) {
        this.overlay = overlay;
        this.event = event;
        this.params = params;
    }

    @Override
    public void run() {
        Log.d("Ads", event + " " + params + " to " + overlay.b);
    }
}
