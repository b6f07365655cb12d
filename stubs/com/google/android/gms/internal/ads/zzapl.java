/* Stand-in for internal types of the Google Mobile Ads SDK (not served here; no ad loads), under the shrunk names
   that app.delegate.TaggedDelegate uses: a listener handed an ad request, and the queue that takes one. */
package com.google.android.gms.internal.ads;

public interface zzapl {
    void zza(zzapq request);
}
