package app.components

/* The parts of a component registry that CommonUtils.sortByDependencies orders. */

/** One dependency of a component: [kind] 0 is a direct injection, [mode] 2 asks for the set of all providers. */
class DependencyEdge(val qualifiedType: Any, val kind: Int, val mode: Int)

/** A component: the types it provides ([cls]), [kind] 0 for a plain component (not a set value), and its dependencies. */
class ComponentInfo(val cls: Set<Any>, val kind: Int, val dependencies: List<DependencyEdge>) {
    override fun toString(): String = "Component<$cls>"
}

/** A component in the dependency graph, with the nodes it depends on and those that depend on it. */
class ComponentNode(val info: ComponentInfo) {
    val dependencies = HashSet<ComponentNode>()
    val dependents = HashSet<ComponentNode>()
}

/** A provided type, as one provider ([multi] false) or as a set of them. */
data class NodeKey(val type: Any, val multi: Boolean)

class DependencyCycleException(message: String) : RuntimeException(message)
