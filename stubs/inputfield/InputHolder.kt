// Stand-in for an internal of the Material components library (its text field's drop-down end icon),
// which the shrunk app merged into app.startup.ClickHandler (kind 11); the served library keeps its own.
// Only what the click handler calls: the icon's click, which opens or closes the drop-down.
package inputfield

class InputHolder(var onToggle: (() -> Unit)?) {

    fun handleClick() {
        onToggle?.invoke()
    }
}
