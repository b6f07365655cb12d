/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads.appopen;

/** An app-open ad; none is ever loaded here. */
public abstract class AppOpenAd {
}
