package app.activity

import android.content.Context
import android.content.Intent

/** Starts [intent] from [context] when it runs (posted with a delay); [kind] is kept for its callers. */
class StartActivityTask(val context: Context, val intent: Intent, val kind: Int) : Runnable {
    override fun run() {
        context.startActivity(intent)
    }
}
