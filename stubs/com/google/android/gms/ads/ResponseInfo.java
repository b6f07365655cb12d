/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads;

/** What the network said about a loaded ad. */
public abstract class ResponseInfo {
    public abstract String getMediationAdapterClassName();

    public abstract String getResponseId();
}
