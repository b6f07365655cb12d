package app.network

import java.io.IOException

/** Hears the end of a network request: its status, or the error, and the body and headers. */
interface ResponseListener {
    fun onResponse(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<String, List<String>>?)
}
