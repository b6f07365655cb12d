// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (its library is not served here).
package k

/** Hears an activity result ([a_2]). */
interface b_2 {
    fun f(result: Any?)
}
