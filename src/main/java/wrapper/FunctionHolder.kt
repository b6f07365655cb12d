package wrapper

/** Runs [action] once the rate prompt that came before it has closed, whatever the answer. */
class FunctionHolder(private val action: () -> Any?, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        action()
    }
}
