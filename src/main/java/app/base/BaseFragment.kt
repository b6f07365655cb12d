/*
 * Base for fragments whose onCreateView always inflates the shared fragment_base layout into
 * rootView, then lets the subclass set up views and bind its view model against the host activity.
 * viewCache is cleared when the view, the fragment and the attachment are torn down, and these
 * lifecycle overrides are final, so subclasses cannot skip that.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.LinkedHashMap
import touch.assistivetouch.easytouch.R

abstract class BaseFragment : Fragment() {
    lateinit var rootView: View
    val viewCache = LinkedHashMap<Any, Any>()

    final override fun onHiddenChanged(hidden: Boolean) {
    }

    final override fun onDestroy() {
        viewCache.clear()
        super.onDestroy()
    }

    final override fun onDetach() {
        viewCache.clear()
        super.onDetach()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_base, container, false)
        val host = activity
        // Without an attached activity both hooks are skipped and the bare inflated layout is
        // returned.
        if (host != null) {
            setupViews(host)
            bindViewModel(host)
        }
        return rootView
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    abstract fun setupViews(host: FragmentActivity)

    abstract fun bindViewModel(host: FragmentActivity)
}
