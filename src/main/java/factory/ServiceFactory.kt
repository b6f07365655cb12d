package factory

/** Makes a service. */
interface ServiceFactory {
    fun get(): Any?
}
