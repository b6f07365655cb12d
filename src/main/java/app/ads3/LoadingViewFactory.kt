/*
 * Builds a banner's loading overlay from its context: LoadingLayoutWithMargin when the flag is
 * true, otherwise LoadingLayoutDefault.
 */
package app.ads3

import loading.LoadingLayout
import loading.LoadingLayoutDefault
import loading.LoadingLayoutWithMargin

class LoadingViewFactory(val v: AdBannerView, val isCustomViewLoadingLayout: Boolean) : () -> LoadingLayout {
    override operator fun invoke(): LoadingLayout {
        return if (!isCustomViewLoadingLayout) {
            LoadingLayoutDefault(v.context)
        } else {
            LoadingLayoutWithMargin(v.context)
        }
    }
}
