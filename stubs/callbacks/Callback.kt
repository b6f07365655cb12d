// Stand-in for a result callback of an outside library that AppFacade implements (not served here).
package callbacks

interface Callback {
    fun onResult(v: Any?)
}
