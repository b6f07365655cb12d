/* Stand-in for the Google Mobile Ads SDK (not served): the touch reporter of an ad, which reports nothing. */
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public class zzauo {
    public void zzd(MotionEvent event) {
    }

    public android.net.Uri zzb(android.net.Uri uri, android.content.Context context) throws zzaup {
        return uri;
    }
}
