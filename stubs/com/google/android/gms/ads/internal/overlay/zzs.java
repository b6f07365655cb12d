// Stand-in for the close button frame of the Google Mobile Ads SDK's ad overlay (not served here): the frame
// and its button, which the overlay's animation disables and enables. No ad shows in this build.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class zzs extends FrameLayout {
    public final View a;

    public zzs(Context context) {
        super(context);
        a = new View(context);
        addView(a);
    }
}
