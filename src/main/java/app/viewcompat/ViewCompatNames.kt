package app.viewcompat

/*
 * The androidx.core.view types under the names that the shrunk files give them.
 */

typealias ActivityCallbacks = androidx.core.view.OnApplyWindowInsetsListener

typealias WindowInsetsCompatWrapper = androidx.core.view.WindowInsetsCompat
