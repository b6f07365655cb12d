// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (its library is not served here).
package W

/** An accessibility action performed on a view. */
interface r_2 {
    fun d(view: android.view.View): Boolean
}
