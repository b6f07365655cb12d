package nortavik.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import dagger.hilt.internal.GeneratedComponentManager
import hilt.components.FragmentComponentManager

/**
 * Injecting base of the menu page fragment (NortaVikFragment): builds its fragment component once
 * it is attached to its (injecting) activity, and creates its view models with the activity's
 * view model factory.
 */
abstract class BaseMenuFragment : BaseFragment(), GeneratedComponentManager<Any> {

    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()

    @JvmField
    var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
