package sdk

/** Preference keys of the debug switches. */
object PrefKeys {
    /** Whether the Flutter ad views are rendered with their size adjusted. */
    const val PREF_RENDER_WITH_ADJUST = "debug_render_with_adjust"
}
