package app.component

/** A component that a provider hands out (AppFlags' kind 22 checks it is not null). */
open class ProvidedComponent
