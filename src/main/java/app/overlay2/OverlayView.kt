/*
 * A floating round button hosted by KeepAliveService. It inflates view_floating_view, paints an
 * oval background and sets its alpha and icon size from SettingsStore. Clicks reach handleAction,
 * which maps an action code to screen recording, cleaning, a torch flow, a BrightnessManager
 * panel, hiding the overlay, or AppUtils for any other code. Panel actions go through
 * withOverlayPermission, which may first show a PermissionDialog. Two ChangeObserver instances
 * watch LeadActivityGate LiveData.
 */
package app.overlay2

import android.annotation.SuppressLint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.callbacks.PermissionCallback
import app.coroutine.CoroutineLauncher
import app.device.toggles.DoubleClickListener
import app.dialog.TouchFlagHelper
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import app.gestures.LongClickHandler
import app.permission.ui.PermissionDialog
import app.prefs.SettingsStore
import app.text.AppHelper as TextHelper
import app.util4.AppHelper as Util4Helper
import com.bumptech.glide.MiscUtils
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.services.ScreenRecordService
import app.receiver.ScreenRecordState
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.services.KeepAliveService

@SuppressLint("ViewConstructor")
class OverlayView(
    val service: KeepAliveService
) : FrameLayout(service) {

    @JvmField
    val settings: SettingsStore = service.settings
    /**
     * Holds the PermissionDialog once one is created. While it is set, withOverlayPermission shows
     * no second dialog.
     */
    var dialog: PermissionDialog? = null
    @JvmField
    val background = ShapeDrawable(OvalShape())
    val touchObserver = ChangeObserver(this, 0)
    val layoutObserver = ChangeObserver(this, 1)
    val view: View? = LayoutInflater.from(service).inflate(R.layout.view_floating_view, null)
    val icon: ImageView? = view?.findViewById(R.id.icon)

    init {
        if (Build.VERSION.SDK_INT >= 29) {
            TouchFlagHelper.applyFlag(this@OverlayView)
        }

        // Taps pass through DoubleClickListener before reaching ClickListener.
        setOnClickListener(DoubleClickListener(ClickListener(this@OverlayView)))
        setOnLongClickListener(LongClickHandler(this@OverlayView, 1))

        val i = settings.getColorP()
        val opacity = settings.getOpacityO()

        background.paint.color = i
        view?.background = background

        // Stored opacity uses a 0–255 scale. For example, 128 gives an alpha of about 0.5.
        alpha = opacity / 255f

        if (icon != null) {
            val size = settings.getSizeQ()

            // The icon takes 78% of the dimension derived from the size setting. For example, 64
            // px becomes 49 px, because toInt truncates 49.92.
            val p = Util4Helper.interpolateDimension(size, icon.context).times(0.78f).toInt()

            icon.layoutParams.width = p
            icon.layoutParams.height = p
            icon.requestLayout()
        }

        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // observeForever keeps both observers active without a lifecycle owner until
        // removeObserver is called with them.
        LeadActivityGate.lastVisibleState.observeForever(touchObserver)
        LeadActivityGate.launchCount.observeForever(layoutObserver)
    }

    /**
     * When boolEnabled is false, the action runs at once. When it is true, a PermissionDialog is
     * shown and the action goes to its dismiss listener, PermissionCallback. If a dialog already
     * exists, nothing happens.
     */
    fun withOverlayPermission(action: () -> Unit) {
        // boolEnabled is read from prefs only on first use, with true passed as the fallback.
        if (settings.boolEnabled == null) settings.boolEnabled =
            settings.prefs.getBoolean(SettingsStore.keyFlagE, true)
        if (settings.boolEnabled == true) {
            if (dialog == null) {
                val permissionDialog = PermissionDialog(context, true, null, null, null)
                permissionDialog.setOnDismissListener(PermissionCallback(this@OverlayView, action))
                permissionDialog.setUpSheetContent()
                dialog = permissionDialog
                permissionDialog.show()
            }
        } else {
            action()
        }
    }

    fun handleAction(action: Int) {
        when (action) {
            4 -> {
                // Screen record action
                if (ScreenRecorder.isRecording) {
                    // While recording, the tap stops recording through the service held by
                    // ScreenRecordState, if there is one.
                    ScreenRecordState.service?.let { ScreenRecordService.stopRecording(it, TextHelper.decode("", "")) }
                } else {
                    // When availableStorage reports less than 100, a not-enough-storage screen
                    // opens instead of starting a recording.
                    if (CoroutineLauncher.availableStorage() < 100f) {
                        MiscUtils.openNotEnoughStorage(service)
                    } else {
                        // Below API level 29 without the checked permission, action 4 is sent to
                        // the keep-alive service. Otherwise, toast 0 is shown.
                        if (Build.VERSION.SDK_INT < 29 &&
                            !AppUtils.hasPermission(service, TextHelper.decode("", ""))
                        ) {
                            AppUtils.keepAliveService?.sendAction(TextHelper.decode("", ""), 4)
                        } else {
                            AppUtils.keepAliveService?.showToast(0)
                        }
                    }
                }
            }

            25 -> {
                AppUtils.startCleaning(service)
            }

            16 -> {
                // Collecting the torch flow suspends, so it is started through
                // CoroutineLauncher.launch.
                CoroutineLauncher.launch {
                    startForegroundCoroutine()
                }
            }

            -5 -> {
                // Shows the main panel
                withOverlayPermission(ShowPanelAction(this@OverlayView, 0))
            }

            8 -> {
                // Shows the settings panel
                withOverlayPermission(ShowPanelAction(this@OverlayView, 1))
            }

            9 -> {
                // Shows the tool panel
                withOverlayPermission(ShowPanelAction(this@OverlayView, 2))
            }

            -6 -> {
                // Action -6 hides the overlay through the keep-alive service.
                AppUtils.keepAliveService?.setOverlayVisible(false)
            }
            else -> {
                // Any code not matched above is handled by AppUtils.
                AppUtils.handleFeatureAction(action, service)
            }
        }
    }
}
