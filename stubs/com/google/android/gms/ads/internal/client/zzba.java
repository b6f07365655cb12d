// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbbw;

/** The SDK's client state: d is the instance, c its flag store, zza reads a flag (its default here). */
public class zzba {
    public static final zzba d = new zzba();

    public final zzba c = this;

    public Object zza(zzbbw flag) {
        return flag.defaultValue;
    }
}
