package events

import android.content.Context

/** The names of the one-time events that were sent already. */
object EventStore {
    @JvmStatic
    fun load(context: Context): Set<String> =
        context.getSharedPreferences("sent_events", Context.MODE_PRIVATE).getStringSet("sent", null) ?: emptySet()
}
