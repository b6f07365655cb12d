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

    final override fun C(flag: Boolean) {
    }

    final override fun D() {
        q()
        super.D()
    }

    final override fun F() {
        q()
        super.F()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_base, container, false)
        val host = activity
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
