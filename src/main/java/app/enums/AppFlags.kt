package app.enums

/** The entries of an enum class as a list. */
interface AppFlags<E> : List<E>
