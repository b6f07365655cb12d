package app.ads3

import ads.AdLoaderPool

/** Where the app's banner ad is handed out from. */
object AdManager {
    val bannerProvider = AdLoaderPool()
}
