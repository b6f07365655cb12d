package fragment.strictmode

/** A fragment strict-mode policy; the default one sets no flags and no listener. */
class StateFactories(val flags: Set<String> = emptySet()) {
    companion object {
        @JvmField
        val DEFAULT = StateFactories()
    }
}
