package app.compat

/** androidx.core's ContextCompat under the name that the dialogs and AppFlags read colours and permissions by. */
typealias ContextColors = androidx.core.content.ContextCompat
