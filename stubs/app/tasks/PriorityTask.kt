// Stand-in for a thread factory's task wrapper (Firebase's internal CustomThreadFactory, not a public API): the
// priority and the strict-mode policy a new thread runs its task under.
package app.tasks

import android.os.StrictMode

class PriorityTask(@JvmField val priority: Int, @JvmField val policy: StrictMode.ThreadPolicy?)
