package app.similar

/** Hears a selection switch turn on or off. */
interface SimilarUpdateCoroutine {
    fun onSelectionChanged(checked: Boolean)
}
