package holder

/** Holds one value that a [provider.ValueProvider] hands out. */
class ValueHolder(@JvmField var value: Any?)
