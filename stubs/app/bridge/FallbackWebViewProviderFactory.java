// Stand-in for androidx.webkit's provider factory for a WebView APK without the support library
// (IncompatibleVersionWebViewProviderFactory, served only for androidx.webkit's own interface): it serves no features
// and fails on every other call, as the original does.
package app.bridge;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class FallbackWebViewProviderFactory implements WebViewProviderFactory {
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }

    @Override
    public String[] getSupportedFeatures2() {
        return new String[0];
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
