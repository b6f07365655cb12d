package v4

import kotlin.collections.HashSet

/** The injection provider under the shrunk name that MultiHolder's kind 23 implements and reads. */
typealias Provider = javax.inject.Provider<Any>

/** The task completion sources still waiting for their task; a finished task's source is dropped under [lock]. */
class TaskRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingSources: MutableSet<Any?> = HashSet()
}
