// Stand-in for the R class of the ad helper library (not served here): its view ids, which the native ad
// layouts of this app declare, read from the app's own R.
package com.ads.adssdk;

public final class R {
    public static final class id {
        public static final int ad_app_icon = touch.assistivetouch.easytouch.R.id.ad_app_icon;
        public static final int ad_body = touch.assistivetouch.easytouch.R.id.ad_body;
        public static final int ad_call_to_action = touch.assistivetouch.easytouch.R.id.ad_call_to_action;
        public static final int ad_headline = touch.assistivetouch.easytouch.R.id.ad_headline;
        public static final int ad_media = touch.assistivetouch.easytouch.R.id.ad_media;
        public static final int ad_stars = touch.assistivetouch.easytouch.R.id.ad_stars;
        public static final int imageView = touch.assistivetouch.easytouch.R.id.imageView;
    }
}
