package ads

/** Hears what becomes of a full-screen ad at a placement. */
interface AdShowListener {
    fun adCountWithinLimit(isReachMore: Boolean)
    fun onNotShow(ad: String, position: String, info: String)
    fun onAdShow(ad: String, position: String)
    fun onAdLoad(ad: String, position: String)
    fun onAdFail(ad: String, position: String, error: String)
    fun onAdImpression(ad: String, position: String)
    fun onAdClicked(ad: String, position: String, rewarded: Boolean)
    fun onAdClose(ad: String, position: String)
}
