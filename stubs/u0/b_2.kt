// Stand-in for the privacy-sandbox ads library's request builder helper (androidx.privacysandbox.ads is not
// served here): makes the platform's topics request builder.
package u0

import android.adservices.topics.GetTopicsRequest

object b_2 {
    @JvmStatic
    fun d(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

    @JvmStatic
    fun e(builder: GetTopicsRequest.Builder): GetTopicsRequest.Builder = builder
}
