// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.ads.nonagon.signalgeneration;

/** The signals of an ad query. */
public class zzay {
}
