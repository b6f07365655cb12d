package actions

/** Told when the user leaves the preview of the menu panel. */
interface ActionListener {
    fun onDismissPreviewClick()
}
