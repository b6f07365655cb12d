package app.keepalive

/** The merged holder that its callers name MultiRoleHolder is [AppFlags]. */
typealias MultiRoleHolder = AppFlags
