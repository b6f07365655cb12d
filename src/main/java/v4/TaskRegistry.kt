package v4

import kotlin.collections.HashSet

/** The task completion sources still waiting for their task; a finished task's source is dropped under [lock]. */
class TaskRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingSources: MutableSet<Any?> = HashSet()
}
