// Stand-in for a part of the Firebase component runtime that the served firebase-components (17.0.1) lacks:
// qualified component lookups, as the tree's executor registrar (app.executor.ExecutorFactory) uses them.
package app.component

/** Makes a component from the container's other components. */
interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}

/** Hands out the components of the app by their qualified type. */
interface ComponentContainer {
    fun get(type: QualifiedType): Any?
}

/** A component type under a qualifier annotation. */
data class QualifiedType(val qualifier: Class<out Annotation>, val type: Class<*>)
