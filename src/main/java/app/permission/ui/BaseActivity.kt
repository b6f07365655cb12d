package app.permission.ui

import android.os.Bundle
import app.inject.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import hilt.components.ActivityComponentProvider
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity

// Injecting base of the keep-alive guide holder: builds its activity component, and tells the
// screen to close when the system recreates it from saved state (its guide is not restored).
abstract class BaseActivity : app.base.BaseActivity(), dagger.hilt.internal.GeneratedComponentManager<Any> {
    @Volatile
    @JvmField
    var componentManager: ActivityComponentProvider? = null

    @JvmField
    val componentLock = Any()

    @JvmField
    var injected = false

    var shouldFinishOnCreate = false

    init {
        addOnContextAvailableListener(ActivityInjector(this as KeepAliveLeadHolderActivity, 2))
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentProvider(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    abstract fun initView()

    override fun initViews() {
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        shouldFinishOnCreate = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }
}
