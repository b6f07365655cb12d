package app.components

import com.google.firebase.components.ComponentContainer

/** A Firebase component factory whose product is made by [provideExecutor]. */
interface ComponentFactory : com.google.firebase.components.ComponentFactory<Any> {
    fun provideExecutor(container: ComponentContainer): Any

    override fun create(container: ComponentContainer): Any = provideExecutor(container)
}
