/*
 * Shows a brightness slider in an overlay window and keeps it in step with a system setting.
 * setUpContent looks up the views and syncs the slider and the auto toggle icon from the current
 * settings. It also registers settingsObserver for two setting URIs and starts a BrightnessSampler
 * on the IO dispatcher. Values emitted into samples are collected by that sampler, which writes
 * each one through a BrightnessWriter. thumbDrawable is styled in initViews, installed on the
 * slider in setUpContent and recolored by updateThumbColor.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.overlay.ActionDispatcher as DialogAction
import accessibility.dialog.ClickHandler
import androidx.core.content.ContextCompat
import app.device.toggles.ConnectivityUtils
import app.dialog.SystemUiUtils as CommonUtils
import app.activity.DismissHandler
import app.seek.SeekListener
import app.settings2.SettingsObserver
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar

class BrightnessDialog(context: Context, val manager: BrightnessManager) :
    BaseDialog(context) {
    val brightnessModeUri: Uri =
        Settings.System.getUriFor(AppHelper.decodeString("", ""))
    val brightnessUri: Uri =
        Settings.System.getUriFor(AppHelper.decodeString("", ""))
    val settingsObserver: SettingsObserver
    val thumbDrawable: GradientDrawable
    var iconView: ImageView? = null
    var seekBar: FloatingFuncSeekBar? = null
    val scope: CoroutineScope
    var dragging = false
    /**
     * Read by BrightnessSampler. Because one value is replayed, the sampler started in
     * setUpContent still receives a value emitted before it subscribed.
     */
    val samples: MutableSharedFlow<Int>

    init {
        // The main-looper Handler makes the resolver deliver change callbacks on the main thread,
        // where the views may be touched.
        settingsObserver =
            SettingsObserver(this, Handler(Looper.getMainLooper()), 1)
        thumbDrawable = GradientDrawable()
        scope = MainScope()
        // Keeps only the newest pending brightness value
        samples = MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)
    }

    /**
     * Maps the stored setting to slider progress by subtracting 5, with 255 as the default when
     * the setting is unset: 255 becomes 250, the slider max, and 5 becomes 0. It returns early
     * when the slider already shows that value, so an unchanged setting neither resets progress
     * nor recolors the thumb. With no seek bar it only recolors the thumb.
     */
    fun syncProgress() {
        val currentLevel = ConnectivityUtils.getSystemSettingInt(
            context,
            255,
            AppHelper.decodeString("", "")
        ) - 5

        if (seekBar != null && seekBar!!.getProgress() == currentLevel) {
            return
        }

        seekBar?.setProgress(currentLevel)
        updateThumbColor()
    }

    override fun getContentViewOverride(): View? {
        return findViewById<View?>(R.id.cl_root)
    }

    override fun getLayoutId(): Int {
        return R.layout.brightness_dialog
    }

    /**
     * The thumb starts with the active fill, and updateThumbColor later switches it between active
     * and inactive.
     */
    override fun initViews() {
        thumbDrawable.setSize(
            context.getResources().getDimension(R.dimen.brightness_thumb).toInt(),
            context.getResources().getDimension(R.dimen.brightness_thumb).toInt()
        )
        thumbDrawable.setColor(
            ContextCompat
                .getColor(context, R.color.brightness_thumb_active)
        )
        thumbDrawable.setShape(GradientDrawable.OVAL)
        thumbDrawable.setStroke(
            context.getResources().getDimension(R.dimen.brightness_thumb_stroke)
                .toInt(),
            ContextCompat.getColor(
                context,
                R.color.brightness_thumb_border
            )
        )
    }

    override fun setUpContent() {
        iconView = findViewById<ImageView?>(R.id.iv_auto_toggle)
        seekBar = findViewById<FloatingFuncSeekBar?>(R.id.seek_bar)
        val backButton = findViewById<View?>(R.id.iv_back)
        if (backButton != null) {
            CommonUtils.setOnClickAction(backButton) {
                DialogAction(this, 16)()
            }
        }

        val rootView = findViewById<View?>(R.id.cl_root)
        if (rootView != null) {
            CommonUtils.setOnClickAction(rootView, NoOpAction.NO_OP_PRIMARY)
        }

        val autoToggleView = iconView
        if (autoToggleView != null) {
            CommonUtils.setOnClickAction(autoToggleView) {
                ClickHandler(5, autoToggleView, this)()
            }
        }

        // Set before syncProgress so that progress values up to 250 fit the range when they are
        // applied.
        seekBar?.setMax(250)
        updateIconSelection()
        syncProgress()

        seekBar?.setThumb(thumbDrawable)
        seekBar?.setThumbOffset(0)
        // Attached after syncProgress, so the initial setProgress is not reported to SeekListener.
        seekBar?.setOnSeekBarChangeListener(SeekListener(this, 2))

        setOnDismissListener(DismissHandler(this, 8))

        // Both URIs share one observer, and the true flag also reports changes to their descendant
        // URIs.
        context.getContentResolver()
            ?.registerContentObserver(brightnessModeUri, true, settingsObserver)
        context.getContentResolver()
            ?.registerContentObserver(brightnessUri, true, settingsObserver)

        // Collecting a shared flow never finishes by itself, so this coroutine lasts as long as
        // scope, and the writes run off the main thread.
        scope.launch(Dispatchers.IO) {
            BrightnessSampler(this@BrightnessDialog).sample()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val window = getWindow()
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(2038)
            } else {
                window.setType(2003)
            }
            applyWindowStyle()

            val background =
                ContextCompat.getColor(window.getContext(), R.color.scrim_40)
            window.setBackgroundDrawable(ColorDrawable(background))
        }
    }

    /**
     * Only the sheet width is recomputed; newOrientation is not read.
     */
    override fun applyOrientation(newOrientation: Int) {
        updateSheetWidth()
    }

    /**
     * Progress 0, which syncProgress produces from a setting of 5, gives the inactive thumb color.
     * Any other progress, or no seek bar, gives the active one.
     */
    fun updateThumbColor() {
        if (seekBar != null && seekBar!!.getProgress() == 0) {
            thumbDrawable.setColor(
                ContextCompat
                    .getColor(context, R.color.brightness_thumb_inactive)
            )
        } else {
            thumbDrawable.setColor(
                ContextCompat
                    .getColor(context, R.color.brightness_thumb_active)
            )
        }
    }

    /**
     * The icon is selected only when the setting reads exactly 1. An unset setting counts as 0, so
     * the icon stays unselected.
     */
    fun updateIconSelection() {
        val icon = iconView
        if (icon == null) return

        icon.setSelected(
            ConnectivityUtils.getSystemSettingInt(
                icon.getContext(),
                0,
                AppHelper.decodeString("", "")
            ) == 1
        )
    }
}
