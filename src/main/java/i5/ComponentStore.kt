package i5

/** Owner of a component map kept by MultiHolder's kind 18; it adds no members the app calls. */
open class ComponentStore
