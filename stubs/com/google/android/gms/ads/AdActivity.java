/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity; never started here. */
public class AdActivity extends Activity {
}
