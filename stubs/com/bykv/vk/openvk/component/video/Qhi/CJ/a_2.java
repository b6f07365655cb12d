// Stand-in for a receiver helper of the Pangle ad SDK (not served here): registers a receiver on Android 13+,
// where the export flag must be given.
package com.bykv.vk.openvk.component.video.Qhi.CJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class a_2 {
    public static void C(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
