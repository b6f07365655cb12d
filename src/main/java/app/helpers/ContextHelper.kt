package app.helpers

import android.content.Context

/** A context with a flag, held by [app.dispatch3.Dispatcher]'s kind 5. */
class ContextHelper(val context: Context, val flag: Boolean)
