/* Stand-in for the Google Mobile Ads SDK (not served): no ad. Hears how long a step took, by its id. */
package com.google.android.gms.internal.ads;

public interface zzfpk {
    void zza(int id, long startMillis);

    void zzb(int id, long startMillis, String extra);
}
