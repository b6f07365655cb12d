package base

// Answer of a home-screen rate prompt (kinds 0-6 tell the prompts apart): whatever the user chose,
// the home screen goes on with the action that waited for the prompt.
class MainResultHandler2(val next: (() -> Unit)?, val kind: Int) : (Boolean) -> Unit {

    override fun invoke(shown: Boolean) {
        next?.invoke()
    }
}
