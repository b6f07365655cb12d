/* Stand-in for the Google Mobile Ads SDK (not served): its client log, which logs nothing. */
package com.google.android.gms.ads.internal.util.client;

public final class zzm {
    public static void h(int level) {
    }
}
