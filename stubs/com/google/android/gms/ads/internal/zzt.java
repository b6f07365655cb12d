/* Stand-in for the Google Mobile Ads SDK (not served): an ad view's touch hook, which shows no ad and has no touch reporter. */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzauo;

public class zzt {
    public zzauo h;
    public java.util.concurrent.Future<?> c;
    public android.content.Context d;
    public ads.QueryParams e;
    public android.webkit.WebView f;

    public String zzq() {
        return "";
    }
}
