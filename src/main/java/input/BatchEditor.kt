package input

/** The input connection whose edits are grouped while a span is deleted. */
typealias BatchEditor = android.view.inputmethod.InputConnection
