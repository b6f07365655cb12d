// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

import android.util.Log;
import com.google.android.gms.ads.nonagon.signalgeneration.zzay;

/** Hears the signals of an ad query: their value or the error message. */
public class zzdff {
    public void zza(zzay signals) {
        Log.d("Ads", "signals " + signals);
    }

    public void zzb(String message) {
        Log.d("Ads", "signals failed: " + message);
    }
}
