package logging

import android.content.Context

/** Breadcrumbs of the app's start, kept in the debug log. */
object BreadcrumbLog {
    fun record(context: Context, msg: String) {
        logBeta("Breadcrumb $msg")
    }
}
