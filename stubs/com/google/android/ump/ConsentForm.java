/* Stand-in for the Google UMP consent SDK (not served): no consent needed. Only the members the app calls. */
package com.google.android.ump;

import android.app.Activity;

/** A consent form; none is ever loaded, as no consent is required. */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
