// Stand-in for the ad revenue report endpoint (a remote server that can't be had here): the payload is built,
// and nothing is sent.
package report

import android.os.Bundle
import org.json.JSONObject

object RevenueReporter {
    @Suppress("UNUSED_PARAMETER")
    fun send(url: String, payload: String) {}

    @Suppress("DEPRECATION")
    fun toPayload(bundle: Bundle): String {
        val json = JSONObject()
        for (key in bundle.keySet()) json.put(key, bundle.get(key))
        return json.toString()
    }
}
