package nortavik.ui

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.customermenu.fragment.NortaVikChangeViewModel

/**
 * The view models of a menu page, created on first use. Kind 0: the page's own
 * [NortaVikChangeViewModel]. Kind 1: the customise screen's view model, shared by both pages
 * (null when the page is hosted elsewhere).
 */
class NortaVikModelProvider(val fragment: NortaVikFragment, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> ViewModelProvider(fragment).get(NortaVikChangeViewModel::class.java)
        else -> (fragment.activity as? CustomerMenuActivity)?.viewModel
    }
}
