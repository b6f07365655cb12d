package fragments

/** Told when the file removal screen has finished cleaning. */
interface FragmentListener {
    fun onCleanFinished()
}
