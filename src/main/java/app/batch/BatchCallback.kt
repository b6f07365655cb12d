package app.batch

/** Gets the items of a long list one batch at a time. */
interface BatchCallback {
    fun accept(list: List<String>)
}
