package fragment.strictmode

import androidx.fragment.app.Fragment

/** The violation of reusing a fragment under a previous id. */
class AppFlags(fragment: Fragment, message: String) : FragmentViolation(fragment, message)
