package app.ads4

/** What the Flutter side asks of the app's ads and analytics. */
interface FlutterCallback {
    fun isAdReady(type: String): Boolean

    fun loadAd(type: String)

    fun getAdData(request: String): String

    fun logEvent(json: String)
}
