package provider

/** Hands out a value on request. */
interface ValueProvider {
    fun provide(): Any?
}
