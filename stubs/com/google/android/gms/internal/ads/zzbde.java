/* Stand-in for the Google Mobile Ads SDK (not served): its flag holder; zzd gives the ad-search path, empty here. */
package com.google.android.gms.internal.ads;

public final class zzbde {
    public static final Flag zzd = new Flag();

    public static final class Flag {
        public Object zze() {
            return "";
        }
    }
}
