/*
 * Observer that acts by kind on one target when observed data changes. Kinds 0 and 2 redraw a grid
 * adapter's header row, 1 recolours a showing panel dialog, 3 rescales a floating view's position,
 * and other kinds let an activity post a ready signal. The target must match its kind's expected
 * type, or the cast throws.
 */
package app.overlay3

import android.view.KeyEvent
import android.view.ViewManager
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.devicegrid.DeviceGridView
import app.di.LeadActivityGate
import app.dialog2.PanelDialog
import app.popup.FloatingMenuView
import com.bumptech.glide.MiscUtils
import touch.assistivetouch.easytouch.main.MainActivity

// Reagiert je nach kind auf Änderungen für das jeweilige Ziel
class ChangeHandler(val target: KeyEvent.Callback, val kind: Int) : Observer<Any?> {
	override fun onChanged(o: Any?) {
		when (kind) {
			0 -> {
				val v = o as String
				val obj = target as GridOverlayView
				val adapter = obj.adapter
				val position = adapter.headerPosition
				if (position >= 0) {
					adapter.notifyItemChanged(position)
				}
			}

			1 -> {
				val i = o as Int?
				val obj = target as PanelDialog
				if (obj.isShowing) {
					val state = obj.navBarMode
					if (state != null && state == 2) {
						obj.applyWindowColors()
					}
				}
			}

			2 -> {
				val v = o as String
				val obj = target as DeviceGridView
				val adapter = obj.adapter
				val position = adapter.headerPosition
				if (position >= 0) {
					adapter.notifyItemChanged(position)
				}
			}

			3 -> {
				val i = o as Int?
				val obj = target as FloatingMenuView
				if (i != null) {
					obj.updateScreenSize(i)
					val params: WindowManager.LayoutParams = obj.windowParams
					// Multiplies before dividing to keep the view at the same relative height,
					// e.g. y 500 with heights going from 2000 to 1000 gives 250; integer division
					// truncates.
					params.y = params.y * obj.screenHeight / obj.previousScreenHeight
					if (MiscUtils.hasParent(obj)) {
						val manager: ViewManager? = obj.windowManager
						manager?.updateViewLayout(obj, params)
					}
				}
			}

			else -> {
				val k = o as Boolean
				val obj = target as MainActivity
				if (k && !obj.isPaused && !obj.isClosing && obj.pendingNotify) {
					// Clearing the flag first means a later true value posts nothing until
					// pendingNotify is set again.
					obj.pendingNotify = false
					LeadActivityGate.readySignal.postValue(true)
				}
			}
		}
	}
}
