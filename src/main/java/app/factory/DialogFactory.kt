package app.factory

import android.app.Dialog
import android.content.Context

object DialogFactory {
    /** A dialog that shows the layout [layoutRes]. */
    @JvmStatic
    fun createDialog(layoutRes: Int, context: Context): Dialog = Dialog(context).apply { setContentView(layoutRes) }
}
