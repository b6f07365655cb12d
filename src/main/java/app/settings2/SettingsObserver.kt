/*
 * One ContentObserver type serves several targets, and kind chooses the behavior. Kind 0 requeries
 * a CursorHolder's cursor, while kinds 1 to 3 update a brightness, panel or floating settings
 * dialog from the Uri form of onChange. The target is cast to the type its kind expects, so a
 * mismatched pair throws a ClassCastException on the first change.
 */
package app.settings2

import android.app.Dialog
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.dialog2.FloatingSettingsDialog
import app.dialog2.RefreshTask
import app.device.toggles.ConnectivityUtils
import app.data.CursorHolder

// kind selects which target type this observer serves
class SettingsObserver private constructor(private val kind: Int, private val target: Any, handler: Handler) : ContentObserver(handler) {

    constructor(dialog: Dialog, handler: Handler, kind: Int) : this(kind, dialog, handler)

    /**
     * This builds a kind 0 observer. The no-argument Handler binds to the calling thread's Looper,
     * so the thread must have one.
     */
    constructor(target: CursorHolder) : this(0, target, Handler())

    override fun deliverSelfNotifications(): Boolean {
        return when (kind) {
            0 -> true
            else -> super.deliverSelfNotifications()
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        when (kind) {
            1 -> {
                val dialog = target as app.dialog2.BrightnessDialog
                // A mode change resyncs the bar unless it is blocking progress. A brightness
                // change refreshes the icon only while not dragging.
                if (uri == dialog.brightnessModeUri) {
                    val bar = dialog.seekBar
                    if (bar != null && !bar.blockProgress) {
                        dialog.syncProgress()
                    }
                } else if (uri == dialog.brightnessUri && !dialog.dragging) {
                    dialog.updateIconSelection()
                }
            }
            2 -> {
                val dialog = target as app.dialog2.PanelDialog
                // Nothing is scheduled while hidden. Each watched Uri posts a RefreshTask with its
                // own code on the main thread, after 500 ms for the first and 100 ms for the rest.
                if (dialog.isShowing) {
                    if (uri == dialog.globalSettingUri) {
                        android.os.Handler(
                            android.os.Looper.getMainLooper()
                        ).postDelayed(
                            RefreshTask(
                                dialog,
                                1
                            ), 500L
                        )
                    } else if (uri == dialog.globalSettingUri2) {
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                            RefreshTask(dialog, 2), 100L)
                    } else if (uri == dialog.systemSettingUri) {
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                            RefreshTask(dialog, 3), 100L)
                    } else if (uri == dialog.globalSettingUri3) {
                        android.os.Handler(
                            android.os.Looper.getMainLooper()
                        ).postDelayed(
                            RefreshTask(
                                dialog,
                                4
                            ), 100L
                        )
                    }
                }
            }
            3 -> {
                val dialog = this.target as FloatingSettingsDialog
                if (uri == dialog.settingsUri) {
                    val mode = ConnectivityUtils.getRingerMode2(dialog.context)
                    // The code continues only for ringer mode 0 or 1. Mode 0 fails the first test
                    // and mode 1 fails the second, while mode 2 meets both and returns.
                    if (mode != 0 && ConnectivityUtils.getRingerMode2(dialog.context) != 1) return
                    val bar = dialog.timeoutSeekBar
                    if (bar != null) {
                        // The minimum is subtracted, so a stream volume of 5 with minTimeout 1
                        // gives progress 4.
                        bar.progress = ConnectivityUtils.getStreamVolume2(2, dialog.context) - dialog.minTimeout
                    }
                    dialog.updateTimeoutIcon()
                }
            }
            else -> super.onChange(selfChange, uri)
        }
    }

    /**
     * Kind 0 reaches this method through the Uri form's else branch, because ContentObserver's
     * default Uri overload forwards here. The cursor is requeried only when flagged and still
     * open.
     */
    override fun onChange(selfChange: Boolean) {
        when (kind) {
            0 -> {
                (target as CursorHolder).let { data ->
                    if (data.needsRequery) {
                        val cursor = data.cursor
                        if (cursor != null && !cursor.isClosed) {
                            @Suppress("Deprecation")
                            data.requeryResult = cursor.requery()
                        }
                    }
                }
            }
            else -> super.onChange(selfChange)
        }
    }
}
