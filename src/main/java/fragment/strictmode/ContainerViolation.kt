/*
 * Reports a fragment placed into an unsuitable container; containerViewId 1 selects the
 * FragmentContainerView message, and any other value selects the fragment tag message.
 */
package fragment.strictmode

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ContainerViolation(fragment: Fragment, container: ViewGroup, containerViewId: Int) : FragmentViolation(
    fragment,
    when (containerViewId) {
        1 -> "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
        else -> "Attempting to use <fragment> tag to add fragment $fragment to container $container"
    }
) {
    val container: ViewGroup = container
}
