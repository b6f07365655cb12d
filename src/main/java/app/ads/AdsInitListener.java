/*
 * Handles the callback sent when mobile ads initialization completes and ignores the reported
 * status, so completion triggers nothing.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
   @Override
   public final void onInitializationComplete(InitializationStatus status) {
   }
}
