// Stand-in for an outside library's listener of finished results (not served here).
package app.results

interface ResultListener {
    fun onEvent(future: ResultFuture)
}

/** A finished result as the listener gets it. */
class ResultFuture(val value: Any?)
