/*
 * Holds fields whose meaning depends on the constructor used. With a context, it keeps the
 * application context and a CallbackReceiver that release unregisters. With type 3, it tracks
 * requests in a weak-keyed set plus a list. With other types, mapsItems is only a monitor and
 * pending is a deque of TaskListeners that add fills and send drains. Each method casts the fields
 * without checks, so it must be called only on the matching variant.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.content.Context as x_2
import com.bumptech.glide.request.Request
import app.tasks.TaskListener
import com.google.android.gms.tasks.Task
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref.BooleanRef
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class CallbackQueue {
    /**
     * This is queue type 0; isPaused starts false, so release unregisters nothing until isPaused
     * is set to true.
     */
    constructor(activity: x_2, handler: Handler, callback: PlayerCallbacks) {
        this.queueType = 0
        this.mapsItems = activity.applicationContext
        this.pending = CallbackReceiver(this, handler, callback)
    }

    val queueType: Int
    val mapsItems: Any
    var pending: Any? = null
    var isPaused: Boolean = false

    constructor(queueType: Int) {
        this.queueType = queueType
        when (queueType) {
            3 -> {
                // Weak keys let requests drop out of the set once nothing else refers to them;
                // pending keeps an ordinary list beside it.
                this.mapsItems = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                this.pending = ArrayList<Any?>()
            }
            else -> this.mapsItems = Any()
        }
    }

    constructor(drawer: ScreenRecorderSettingActivity, adapter: BooleanRef, isPaused: Boolean) {
        this.queueType = 1
        this.mapsItems = drawer
        this.pending = adapter
        this.isPaused = isPaused
    }

    @Suppress("UNCHECKED_CAST")
    fun add(task: TaskListener) {
        synchronized(this.mapsItems) {
            if (this.pending == null) {
                // The deque is created on the first add, under the same monitor that send uses.
                this.pending = ArrayDeque<TaskListener>()
            }
            val queue = this.pending as ArrayDeque<TaskListener>
            queue.add(task)
        }
    }

    fun release() {
        if (this.isPaused) {
            (this.mapsItems as Context).unregisterReceiver(this.pending as CallbackReceiver)
            // This is cleared so a second release does not unregister the receiver again.
            this.isPaused = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun run(task: Request?): Boolean {
        if (task == null) {
            // A null request counts as handled.
            return true
        }
        val components = this.mapsItems as MutableSet<Any?>
        val removed = components.remove(task)
        val list = this.pending as ArrayList<Any?>
        // The result is true when the request was in either the set or the list; for example, a
        // request found only in the weak set still returns true and is cleared.
        var attachedSideSheetId: Boolean = false
        if (!list.remove(task)) {
            if (removed) {
                attachedSideSheetId = true
            }
        } else {
            attachedSideSheetId = true
        }
        if (attachedSideSheetId) {
            // clear is called only for requests this holder was tracking.
            task.clear()
        }
        return attachedSideSheetId
    }

    @Suppress("UNCHECKED_CAST")
    fun send(detail: Task<*>) {
        synchronized(this.mapsItems) {
            if (this.pending == null) {
                return
            }
            if (this.isPaused) {
                return
            }
            // Here isPaused marks a drain in progress: a concurrent send that sees it returns at
            // once, and this thread runs whatever gets added.
            this.isPaused = true
        }
        while (true) {
            val next = synchronized(this.mapsItems) {
                val polled = (this.pending as ArrayDeque<TaskListener>).poll()
                if (polled == null) {
                    // The flag is reset under the lock only when the deque is empty, so a later
                    // add is picked up by the next send.
                    this.isPaused = false
                    return
                }
                polled
            }
            // The listener runs outside the lock, so it can call add without blocking; tasks it
            // adds run in this same loop.
            next.run(detail)
        }
    }

    override fun toString(): String {
        // Only type 3 reports a request count, taken from the weak set rather than the list.
        if (this.queueType == 3) {
            val set = this.mapsItems as Set<*>
            val size = set.size
            return super.toString() + "{numRequests=" + size + ", isPaused=" + this.isPaused + "}"
        }
        return super.toString()
    }
}
