package app.ads.listener

/**
 * Hears one ad: a click, the ad closing, a failed load, a load (the ad can show) and changes of
 * its visibility. Each hook does nothing unless overridden.
 */
abstract class AdListener2 {
    /** The ad was clicked. */
    open fun runClickAction() {}

    /** The ad was closed. */
    open fun runHandlerAction() {}

    /** The ad failed to load. */
    open fun runLoadAction() {}

    /** The ad loaded and can show. */
    open fun runShowAction() {}

    open fun onVisibilityChanged(visible: Boolean) {}
}
