package app.network

/** Hands out a peer's certificates on demand (ActionDispatcher kind 14 copies them into a list). */
class CertificateHolder(@JvmField var certificatesSupplier: Supplier?) {
    fun interface Supplier {
        fun get(): Any?
    }
}
