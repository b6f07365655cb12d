// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// posts (appcompat's cascading popup menus are not built here): the hover action, which has no sub-menu to open.
package R3

/** The action run when the pointer rests on [item] of [menu]; [next] is the menu shown after it. */
class G_2(
    @JvmField val owner: Any?,
    @JvmField val next: Any?,
    @JvmField val item: Any?,
    @JvmField val menu: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
    }
}
