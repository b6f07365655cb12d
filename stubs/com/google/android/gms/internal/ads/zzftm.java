// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

/** An overlay event: its code and its session token. */
public class zzftm {
    private final int code;
    private final String token;

    public zzftm(int code, String token) {
        this.code = code;
        this.token = token;
    }

    public int zza() {
        return code;
    }

    public String zzb() {
        return token;
    }
}
