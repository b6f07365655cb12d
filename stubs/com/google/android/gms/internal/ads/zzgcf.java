// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

/** Hears a future end: its value or its failure. */
public interface zzgcf<V> {
    void zzb(V value);

    void zza(Throwable throwable);
}
