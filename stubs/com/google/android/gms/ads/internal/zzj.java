/* Stand-in for the Google Mobile Ads SDK (not served): no ad. Holds the timer that step durations are reported to. */
package com.google.android.gms.ads.internal;

public class zzj {
    /** Takes a step's id and how long it took, with an extra note. */
    public interface Timer {
        void zzd(int id, long elapsedMillis);

        void zze(int id, long elapsedMillis, String extra);
    }

    public Timer h;
}
