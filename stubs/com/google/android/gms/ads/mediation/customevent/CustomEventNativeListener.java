/* Stand-in for the Google Mobile Ads SDK (not served): no ad. Only the members the app calls (none). */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventNativeListener {
}
