package appadapter

/** An app list's click listener: the screen that hosts the list. */
class AdapterClickListener(@JvmField val host: Any?)

/** An app list adapter that hands item clicks to its [clickListener]. */
interface AdapterHolder {
    val clickListener: AdapterClickListener?
}
