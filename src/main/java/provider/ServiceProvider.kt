package provider

/** Gives a part of a service when it is first needed. */
interface ServiceProvider {
    fun get(): Any?
}
