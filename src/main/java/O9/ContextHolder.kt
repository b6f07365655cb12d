package O9

import android.content.Context

/** Holds the application context for the providers built by DataHolder. */
class ContextHolder(@JvmField val context: Context)
