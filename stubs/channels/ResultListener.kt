// Stand-in for the Flutter channel listeners (the Flutter embedding is not served here): no Dart side, so no
// events come to bind.
package channels

interface ResultListener {
    fun bindEvents(value: Any?)
}

/** A receiver of a channel call's completion; with no Dart side, nothing completes. */
interface CompletionSink
