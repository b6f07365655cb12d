// Stand-in for the crash reporter's settings fetch (Firebase Crashlytics is not served here): the request, the
// client that builds its query and reads its answer, and a plain HTTP GET. Nothing in this build starts a fetch.
package settings

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/** The crash reporter's settings. */
typealias SettingsData = policy.RetryPolicy

/** Who asks for settings: the app's ids and versions, and the install's id. */
class SettingsRequest(
    @JvmField val googleAppId: String?,
    @JvmField val displayVersion: String?,
    @JvmField val buildVersion: String?,
    @JvmField val instanceId: String?,
)

/** A GET of [url] with [queryParams]; [headers] go with it. */
class HttpGetRequest(val url: String, val queryParams: Map<String, String>) {
    val headers = HashMap<String, String>()

    /** Sends the request: the status code and the body. */
    fun execute(): HttpResponse {
        val query = queryParams.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        try {
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val code = connection.responseCode
            val body = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
            return HttpResponse(code, body)
        } finally {
            connection.disconnect()
        }
    }
}

class HttpResponse(val code: Int, val body: String?)

/** Fetches the settings of the app from [url]. */
class SettingsClient(val url: String) {
    /** Reads the answer: its JSON when the status is a success, else nothing. */
    fun parseResponse(response: HttpResponse): JSONObject? =
        if (response.code in 200..203 && response.body != null) JSONObject(response.body) else null

    companion object {
        @JvmStatic
        fun buildQueryParams(request: SettingsRequest): HashMap<String, String> {
            val params = HashMap<String, String>()
            request.buildVersion?.let { params["build_version"] = it }
            request.displayVersion?.let { params["display_version"] = it }
            request.instanceId?.let { params["instance"] = it }
            return params
        }

        @JvmStatic
        fun applyHeaders(request: HttpGetRequest, settingsRequest: SettingsRequest) {
            settingsRequest.googleAppId?.let { request.headers["X-CRASHLYTICS-GOOGLE-APP-ID"] = it }
            request.headers["Accept"] = "application/json"
        }
    }
}
