/*
 * Runs one of several actions chosen by kind, applying the integer target to value. The actions
 * are playback state changes on a player controller, a font failure report, settling a side sheet,
 * clamped scan progress, single selection in a list adapter, or forwarding to ad library helpers.
 * The k1_2 constructor always sets kind 7; the other takes kind explicitly.
 */
package app.ui

import android.view.View
import app.font.FontListener
import logging.Logger
import app.text.AppHelper as Strings
import app.util.Util
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.i5_2
import com.inmobi.media.k1_2
import com.inmobi.media.p5_2
import com.inmobi.media.u_2
import com.inmobi.media.v1_2
import touch.assistivetouch.easytouch.clean.CleanActivity
import touch.assistivetouch.easytouch.clean.adapter.SimilarChildListAdapter

class DispatchTask : Runnable {
    val kind: Int
    val target: Int
    val value: Any

    constructor(target: Int, value: k1_2) {
        this.kind = 7
        this.target = target
        this.value = value
    }

    constructor(value: Any, target: Int, kind: Int) {
        this.kind = kind
        this.value = value
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val target = this.target
        when (this.kind) {
            0 -> {
                val playerController = (this.value as PlayerHolder).controller
                // Kind 0 maps target to controller state: -3 sets state 3; -2 updates playback to
                // 0 then sets state 2; -1 updates playback to -1 then resets; 1 sets state 1 then
                // updates playback; any other target only warns.
                if (target != -3 && target != -2) {
                    if (target != -1) {
                        if (target != 1) {
                            Util.warnUnexpected()
                        } else {
                            // Setting the state happens before callbacks are notified, unlike the
                            // -2 and -1 cases.
                            playerController.setState(1)
                            val callbacks = playerController.callbacks
                            if (callbacks != null) {
                                val player = callbacks.player
                                player.updatePlayback(1, 1, player.isActive())
                            }
                        }
                    } else {
                        val callbacks = playerController.callbacks
                        if (callbacks != null) {
                            val player = callbacks.player
                            val active = player.isActive()
                            // The second argument is 2 when active and 1 otherwise; for example,
                            // an inactive player gets updatePlayback(-1, 1, false).
                            player.updatePlayback(-1, if (!active) 1 else 2, active)
                        }
                        playerController.reset()
                    }
                } else if (target != -2) {
                    playerController.setState(3)
                } else {
                    val callbacks = playerController.callbacks
                    if (callbacks != null) {
                        val player = callbacks.player
                        val active = player.isActive()
                        // This uses the same active-dependent argument as the -1 case.
                        player.updatePlayback(0, if (active) 2 else 1, active)
                    }
                    playerController.setState(2)
                }
            }
            1 -> {
                val fontListener = this.value as FontListener
                // Kind 1 hands target to the listener as its failure argument.
                fontListener
                    .onFailed(target)
            }
            2 -> {
                val behavior = this.value as SideSheetBehavior<View>
                // Kind 2, posted by SheetStateHandler.perform, settles only if the behavior's
                // reference still yields a view; otherwise it does nothing.
                val holder = behavior.n.get() as View?
                if (holder != null) {
                    behavior.t(holder, false, target)
                }
            }
            3 -> {
                val cleanActivity = this.value as CleanActivity
                // Progress is capped at 99, so 120 becomes 99; smaller values, negatives included,
                // pass unchanged.
                cleanActivity.counter = if (target > 99) 99 else target
                Logger.log(Strings.decode("", ""), "toShowSimiLarProgress: progress=" + cleanActivity.counter)
                CleanActivity.updateScanProgress(cleanActivity, cleanActivity.counter)
            }
            4 -> {
                val adapter = this.value as SimilarChildListAdapter
                val previous = adapter.selectedPosition
                // Reselecting the same row does nothing; otherwise both the old and new rows are
                // redrawn so only one shows as selected.
                if (target != previous) {
                    adapter.notifyItemChanged(previous)
                    adapter.selectedPosition = target
                    adapter.notifyItemChanged(target)
                }
            }
            5 -> {
                // Kinds 5 to 7 and the default forward target to ad library helpers.
                i5_2.a(this.value as i5_2, target)
            }
            6 -> {
                p5_2.a(this.value as p5_2, target)
            }
            7 -> {
                u_2.b(target, this.value as k1_2)
            }
            else -> {
                v1_2.z(this.value as v1_2, target)
            }
        }
    }
}
