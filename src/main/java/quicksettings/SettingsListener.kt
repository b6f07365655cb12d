package quicksettings

/** Receives the clicks on the menu panel's cells (implemented by the panel's MultiHolder). */
interface SettingsListener {
    fun onFunctionClick(id: Int)

    fun onToggleClick(id: Int, enabled: Boolean): Boolean

    fun onModeClick(id: Int, mode: Int): Boolean
}
