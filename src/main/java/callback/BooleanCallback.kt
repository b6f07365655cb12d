package callback

/** Gets the answer of a rate or permission prompt: true when the user went on, false otherwise. */
typealias BooleanCallback = (Boolean) -> Unit
