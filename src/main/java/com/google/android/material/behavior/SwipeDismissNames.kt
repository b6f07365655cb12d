package com.google.android.material.behavior

// The swipe-to-dismiss behavior's direction under the shrunk name that app.dispatch3.Dispatcher reads (this
// file sits in the library's package so that its package-private field is reachable).

val SwipeDismissBehavior<*>.d: Int
    get() = swipeDirection
