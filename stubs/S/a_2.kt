// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (its library is not served here).
package S

import androidx.transition.Scene

/** Hears a transition from one scene to another. */
interface a_2 {
    fun onTransition(first: Scene?, second: Scene?)
}
