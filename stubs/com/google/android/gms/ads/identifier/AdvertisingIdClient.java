/* Stand-in for the Google Mobile Ads SDK (not served): no ad is ever loaded or shown. Only the members the app calls. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

/** Reads the advertising id from Google Play services, which this build has not. */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services advertising id not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
