// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

/** Hears the events of a large-media overlay. */
public interface zzftn {
    void zza(zzftm event);
}
