package app.dialog

/** The switch that CommonUtils.isEnabled reads; off unless set. */
object FeatureFlags {
    @JvmField
    var enabled = false
}
