/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load gets here: the request was made, but no ad is available. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequestErrors.NO_FILL, "No ad config.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static final class AdRequestErrors {
        static final int NO_FILL = 3;
    }
}
