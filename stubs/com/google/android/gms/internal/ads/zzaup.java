/* Stand-in for the Google Mobile Ads SDK (not served): the failure of a touch reporter's URI rewrite. */
package com.google.android.gms.internal.ads;

public class zzaup extends Exception {
}
