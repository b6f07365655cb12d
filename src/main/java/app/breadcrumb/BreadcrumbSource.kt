package app.breadcrumb

import app.crash.BreadcrumbHandler

/** A source of crash-report breadcrumbs that reports to the handler registered last. */
interface BreadcrumbSource {
    fun registerHandler(handler: BreadcrumbHandler?)
}
