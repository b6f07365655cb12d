package app.modules

import app.keepalive.DelegateHolder
import javax.inject.Provider

/** Provides the module that [holder] was built with. */
class HolderProvider(private val holder: DelegateHolder) : Provider<Any> {
    override fun get(): Any = holder.contextHolder!!
}
