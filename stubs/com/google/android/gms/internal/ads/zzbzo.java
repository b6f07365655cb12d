// Stand-in for an internal class of the Google Mobile Ads SDK (not served here). No ad shows in this build.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's executors: zze runs tasks in the background. */
public class zzbzo {
    public static final Executor zze = Executors.newSingleThreadExecutor();
}
