package tracing

/** Names of trace sections, cut to the length that android.os.Trace takes. */
object TraceNames {
    private const val MAX_LENGTH = 124

    fun clean(name: String): String =
        if (name.length <= MAX_LENGTH) name else name.substring(0, MAX_LENGTH) + "..."
}
