/*
 * Pairs a state integer with a target and reads the target differently per interface method.
 * onItemAction treats it as an image provider, toggling items or raising clicks. perform treats it
 * as a side sheet behavior to move to the state, deferring through DispatchTask when layout is
 * pending. invoke treats it as a media state for a listener.
 */
package app.ui

import android.view.View
import app.accessibility.ViewCommand
import app.livedata.BusRegistry
import app.event.ImageClickEvent
import app.listener.ItemActionListener
import app.model.StateInfo
import app.text.AppHelper as Strings
import app.toast.ToastHelper
import app.util.ListenerEvent
import com.google.android.material.sidesheet.SideSheetBehavior
import touch.assistivetouch.easytouch.clean.adapter.ImageBigProvider
import touch.assistivetouch.easytouch.R

class SheetStateHandler : ListenerEvent, ItemActionListener, ViewCommand {
    val state: Int
    val target: Any

    constructor(state: Int, target: ImageBigProvider) {
        this.state = state
        this.target = target
    }

    constructor(target: Any, state: Int) {
        this.target = target
        this.state = state
    }

    // As the delete progress of the remove screen: its view model and the number of files
    val owner: Any
        get() = target
    val total: Int
        get() = state

    override fun onItemAction(action: Int, item: Any?) {
        // With a null item, actions 1 and 4 still post state, but other actions do nothing.
        val info = item as StateInfo?
        val provider = this.target as ImageBigProvider
        val state = this.state
        // Actions 1 and 4 behave the same: they toggle the item's active flag and post state to a
        // bus channel.
        when (action) {
            1 -> {
                if (info != null) {
                    info.active = !info.active
                }
                BusRegistry.getInstance().getChannel(Strings.decode("", "")).setValue(state)
            }
            4 -> {
                if (info != null) {
                    info.active = !info.active
                }
                BusRegistry.getInstance().getChannel(Strings.decode("", "")).setValue(state)
            }
            else -> {
                if (info != null) {
                    // A path with an errorMap entry shows the keep-one toast instead of raising a
                    // click.
                    if (provider.errorMap[info.detail.path] != null) {
                        val context = provider.context
                        val string = provider.context.getString(R.string.similar_keep_one_tip)
                        ToastHelper.showToast(context, R.drawable.ic_toast_success, string, 8)
                    } else {
                        val clickHandler = provider.clickHandler
                        if (clickHandler != null) {
                            val active = info.active
                            val path = info.detail.path
                            val listMode = provider.listMode
                            // The click event carries the list mode, this state, the path and the
                            // current active flag.
                            clickHandler.invoke(ImageClickEvent(listMode, state, path, active))
                        }
                    }
                }
            }
        }
    }

    override fun perform(view: View): Boolean {
        val behavior = this.target as SideSheetBehavior<*>
        val state = this.state
        // States 1 and 2 are rejected with an exception that names them as dragging and settling.
        if (state == 1 || state == 2) {
            throw IllegalArgumentException(
                "STATE_" + (if (state == 1) "DRAGGING" else "SETTLING") + " should not be set externally.",
            )
        }
        val viewRef = behavior.n
        if (viewRef != null && viewRef.get() != null) {
            val child = behavior.n.get() as View
            // Settling runs through DispatchTask kind 2, which passes the child view and state to
            // t.
            val settle = DispatchTask(behavior, state, 2)
            val parent = child.parent
            // Wait for the pending layout pass before settling.
            if (parent != null && parent.isLayoutRequested) {
                // The task is posted only when the view is attached; otherwise it runs at once.
                if (child.isAttachedToWindow) {
                    child.post(settle)
                    return true
                }
            }
            settle.run()
        } else {
            // With no view available, the state is passed to r instead.
            behavior.r(state)
        }
        // Every path that does not throw returns true.
        return true
    }

    /**
     * Reports the target to the listener as a media state, together with this state.
     */
    override fun invoke(listener: Any?) {
        (listener as PlayerListener).onStateChanged(target as MediaState, state)
    }
}
