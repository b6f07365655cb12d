/* Stand-in for an internal ad request type of the Google Mobile Ads SDK (not served here; no ad loads). */
package com.google.android.gms.internal.ads;

public class zzapq {
}
