/*
 * Reports whether multi-process mode is on. The base feature must allow it and the call with key
 * MULTI_PROCESS must return true. The answer then comes from the provider's statics, and only when
 * the WebView supports this feature.
 */
package app.bridge;

import app.web.WebSupport;

public final class MultiProcessFeature extends BaseFeature {
    public MultiProcessFeature(String featureName, String internalName, int minSdk) {
        super(featureName, internalName, minSdk);
    }

    @Override
    public final boolean isMultiProcessSupported() {
        if (!super.isMultiProcessSupported()) {
            return false;
        }
        if (com.bumptech.glide.d_2.v("MULTI_PROCESS")) {
            int state = WebSupport.state;
            if (LeadDialog.multiProcessFeature.isSupportedByWebView()) {
                return WebViewProviderLoader.provider.getStatics().isMultiProcessEnabled();
            }
            // Reached when the key check passes but the WebView lacks support, so callers get an
            // exception here rather than false.
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        return false;
    }
}
