// Stand-in for a resettable component of an outside library that AppFacade implements (not served here).
package lifecycle

interface Lifecycle2 {
    fun reset()
}
