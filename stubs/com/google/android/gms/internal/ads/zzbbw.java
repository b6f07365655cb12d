// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

/** The SDK's flags: zzkC tells whether the overlay keeps its first session token. */
public class zzbbw {
    public static final zzbbw zzkC = new zzbbw(Boolean.FALSE);

    public final Object defaultValue;

    public zzbbw(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
