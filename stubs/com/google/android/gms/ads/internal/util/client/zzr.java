// Stand-in for a worker of the Google Mobile Ads SDK (not served here): it pings a tracking URL. No ad SDK
// runs in this build, so there is nothing to ping.
package com.google.android.gms.ads.internal.util.client;

public final class zzr {
    public zzr(Object context) {
    }

    public void zza(String url) {
    }
}
