// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.ads.internal.overlay;

/** The large-media overlay's state: its session token a, its listener b and whether it shows (e). */
public class zzx {
    public String a;
    public Object b;
    public boolean e;
}
