/* Stand-in for an internal request queue of the Google Mobile Ads SDK (not served here; no ad loads): it keeps the
   requests handed to it. */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzbzt {
    public final List<zzapq> requests = new ArrayList<>();

    public void zzd(zzapq request) {
        requests.add(request);
    }
}
