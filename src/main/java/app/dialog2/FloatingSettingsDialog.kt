/*
 * Shows a floating panel of four seek bars, each tied to a numbered ConnectivityUtils channel
 * (timeout 2, offset 3, volume 4, brightness 0). initViews styles one oval thumb per bar and
 * stores each channel's minimum. setUpContent relies on those minimums to give each bar a range
 * from zero: the bar's max is the channel max minus the minimum, and its progress is the current
 * value minus the minimum. Each update*Icon method adds the minimum back to the progress and picks
 * a minimum icon and an inactive thumb colour when the sum is zero. show registers a broadcast
 * receiver and a settings content observer, and dismiss unregisters them; both steps are skipped
 * when BrandUtils.isBrandGroupTwo() is true.
 */
package app.dialog2

import androidx.core.content.ContextCompat
import app.accessibility.util.BrandUtils
import app.activity.DismissHandler
import app.device.toggles.ConnectivityUtils
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.dispatch3.DataHolder
import app.overlay.ActionDispatcher
import app.receivers.SystemEventReceiver
import app.settings2.SettingsObserver
import app.text.AppHelper
import app.util5.AndroidUtils
import android.animation.ValueAnimator
import android.content.Context
import android.content.IntentFilter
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
import android.widget.SeekBar
import androidx.core.widget.NestedScrollView
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar

class FloatingSettingsDialog(context: Context, val owner: BrightnessManager) : BaseDialog(context) {
    /**
     * Seek bar for channel 3; the channel value it represents is progress + minOffset.
     */
    var offsetSeekBar: FloatingFuncSeekBar? = null
        var volumeIcon: ImageView? = null
    /**
     * Seek bar for channel 4; the channel value it represents is progress + minVolume.
     */
    var volumeSeekBar: FloatingFuncSeekBar? = null
    var brightnessIcon: ImageView? = null
    /**
     * Seek bar for channel 0; the channel value it represents is progress + minBrightness.
     */
    var brightnessSeekBar: FloatingFuncSeekBar? = null
        var contentScroll: NestedScrollView? = null
        var timeoutIcon: ImageView? = null
        /**
         * Seek bar for channel 2; the channel value it represents is progress + minTimeout.
         */
        var timeoutSeekBar: FloatingFuncSeekBar? = null
    var offsetIcon: ImageView? = null
        /**
         * Each thumb drawable is created once and then recoloured in place by an update*Icon
         * method. initViews gives it its size, shape and stroke before setUpContent attaches it.
         */
        val timeoutThumb: GradientDrawable = GradientDrawable()
        val offsetThumb: GradientDrawable = GradientDrawable()
        val volumeThumb: GradientDrawable = GradientDrawable()
        val brightnessThumb: GradientDrawable = GradientDrawable()

        /**
         * Each DataHolder backs one of the min* properties below. The accessors pass the
         * propertyRefs entry at a fixed index, so the order in propertyRefs (timeout, offset,
         * volume, brightness) must match these indexes.
         */
        val timeoutProperty = DataHolder(2, false)
        val offsetProperty = DataHolder(2, false)
        val volumeProperty = DataHolder(2, false)
        val brightnessProperty = DataHolder(2, false)

    /**
     * Lowest value of channel 4, subtracted from the volume bar's max and progress. The getter
     * casts the held value to Int.
     */
    var minVolume: Int
        get() = volumeProperty.getValue(this, propertyRefs[2]) as Int
        set(value) {volumeProperty.setValue(this, propertyRefs[2], value)}

    var minBrightness: Int
        get() = brightnessProperty.getValue(this, propertyRefs[3]) as Int
        set(value) {brightnessProperty.setValue(this, propertyRefs[3], value)}

    var minOffset: Int
        get() = offsetProperty.getValue(this, propertyRefs[1]) as Int
        set(value) {offsetProperty.setValue(this, propertyRefs[1], value)}

    var minTimeout: Int
        get() = timeoutProperty.getValue(this, propertyRefs[0]) as Int
        set(value) {timeoutProperty.setValue(this, propertyRefs[0], value)}

    /**
     * Works on the offset bar (channel 3). A channel value of 0 shows the minimum icon and the
     * inactive thumb colour; for example, progress 0 with minOffset 0 counts as minimum. A
     * non-zero value, or a null offsetSeekBar, shows the normal icon and the accent colour.
     */
    fun updateVolumeIcon() {
        offsetSeekBar?.let {
            if (it.progress + minOffset == 0) {
                offsetIcon?.setImageResource(R.drawable.ic_panel_offset_min)
                offsetThumb.setColor(ContextCompat.getColor(context, R.color.thumb_inactive))
                // Returning here keeps the default icon below from overwriting the minimum state.
                return
            }
        }
        offsetIcon?.setImageResource(R.drawable.ic_panel_offset)
        offsetThumb.setColor(ContextCompat.getColor(context, R.color.accent))
    }

    fun updateBrightnessIcon() {
        // Below API 28 the seek bar state is ignored and the default icon is shown
        if (Build.VERSION.SDK_INT >= 28) {
            brightnessSeekBar?.let {
                // This is reached only on API 28 or higher; a sum of zero marks channel 0 as at
                // its minimum.
                if (it.progress + minBrightness == 0) {
                    brightnessIcon?.setImageResource(R.drawable.ic_panel_brightness_min)
                    brightnessThumb.setColor(ContextCompat.getColor(context, R.color.thumb_inactive))
                    return
                }
            }
        }
        brightnessIcon?.setImageResource(R.drawable.ic_panel_brightness)
        brightnessThumb.setColor(ContextCompat.getColor(context, R.color.accent))
    }

    /**
     * Works on the volume bar (channel 4). If progress + minVolume is 0, the volume-off icon and
     * the inactive thumb colour are used; otherwise the normal icon and the accent colour are
     * used.
     */
    fun updateOffsetIcon() {
            volumeSeekBar?.let {
            if (it.progress + minVolume == 0) {
                volumeIcon?.setImageResource(R.drawable.ic_panel_volume_off)
                volumeThumb.setColor(ContextCompat.getColor(context, R.color.thumb_inactive))
                return
            }
            }
        volumeIcon?.setImageResource(R.drawable.ic_panel_volume)
        volumeThumb.setColor(ContextCompat.getColor(context, R.color.accent))
    }

    /**
     * Works on the timeout bar (channel 2) with the same zero check, using minTimeout.
     */
    fun updateTimeoutIcon() {
            timeoutSeekBar?.let {
            if (it.progress + minTimeout == 0) {
                timeoutIcon?.setImageResource(R.drawable.ic_panel_timeout_min)
                timeoutThumb.setColor(ContextCompat.getColor(context, R.color.thumb_inactive))
                return
            }
            }
        timeoutIcon?.setImageResource(R.drawable.ic_panel_timeout)
        timeoutThumb.setColor(ContextCompat.getColor(context, R.color.accent))
    }

    /**
     * Undoes what show registered, under the same brand condition. unregisterReceiver throws if
     * the receiver is not registered, for example when registration in show failed, so that call
     * is wrapped and the error is only printed.
     */
    override fun dismiss() {
        super.dismiss()
        if (!BrandUtils.isBrandGroupTwo()) {
            kotlin.runCatching {
                context.unregisterReceiver(settingsReceiver)
            }.onFailure(Throwable::printStackTrace)
            context.getContentResolver()?.unregisterContentObserver(settingsObserver)
        }
    }

    override fun getSecondaryView(): View? {
        return findViewById(R.id.dialog_secondary_view)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_alt
    }

    /**
     * Built with this dialog and kind 8; show registers it for actionName broadcasts and dismiss
     * unregisters it.
     */
    val settingsReceiver: SystemEventReceiver = SystemEventReceiver(this, 8)

    /**
     * All four thumbs get the same size, accent fill, oval shape and stroke width and colour.
     * After that, each channel's minimum is read and stored.
     */
    override fun initViews() {
        timeoutThumb.setSize(context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt(),
            context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt())
        timeoutThumb.setColor(ContextCompat.getColor(context, R.color.accent))
        timeoutThumb.setShape(GradientDrawable.OVAL)
        timeoutThumb.setStroke(context.resources.getDimension(R.dimen.seekbar_thumb_stroke).toInt(),
            ContextCompat.getColor(context, R.color.thumb_stroke))
        offsetThumb.setSize(context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt(),
            context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt())
        offsetThumb.setColor(ContextCompat.getColor(context, R.color.accent))
        offsetThumb.setShape(GradientDrawable.OVAL)
        offsetThumb.setStroke(context.resources.getDimension(R.dimen.seekbar_thumb_stroke).toInt(),
            ContextCompat.getColor(context, R.color.thumb_stroke))
        volumeThumb.setSize(context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt(),
            context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt())
        volumeThumb.setColor(ContextCompat.getColor(context, R.color.accent))
        volumeThumb.setShape(GradientDrawable.OVAL)
        volumeThumb.setStroke(context.resources.getDimension(R.dimen.seekbar_thumb_stroke).toInt(),
            ContextCompat.getColor(context, R.color.thumb_stroke))
        brightnessThumb.setSize(context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt(),
            context.resources.getDimension(R.dimen.seekbar_thumb_size).toInt())
        brightnessThumb.setColor(ContextCompat.getColor(context, R.color.accent))
        brightnessThumb.setShape(GradientDrawable.OVAL)
        brightnessThumb.setStroke(context.resources.getDimension(R.dimen.seekbar_thumb_stroke).toInt(),
            ContextCompat.getColor(context, R.color.thumb_stroke))
        // These minimums must be in place before setUpContent subtracts them from the channel max
        // and current values.
        minTimeout = ConnectivityUtils.getMinStreamVolume(2, context)
        minOffset = ConnectivityUtils.getMinStreamVolume(3, context)
        minVolume = ConnectivityUtils.getMinStreamVolume(4, context)
        minBrightness = ConnectivityUtils.getMinStreamVolume(0, context)
    }

    override fun setUpContent() {
        timeoutIcon = findViewById(R.id.timeout_icon)
        timeoutSeekBar = findViewById(R.id.timeout_seek_bar)
        offsetIcon = findViewById(R.id.screen_off_icon)
        offsetSeekBar = findViewById(R.id.screen_off_seek_bar)
        volumeIcon = findViewById(R.id.auto_rotate_icon)
        volumeSeekBar = findViewById(R.id.auto_rotate_seek_bar)
        brightnessIcon = findViewById(R.id.icon_ios_brightness)
        brightnessSeekBar = findViewById(R.id.seek_bar_timeout)
        contentScroll = findViewById(R.id.dialog_content_scroll)
        // Clicking the back view runs an ActionDispatcher built with this dialog and kind 17.
        findViewById<View>(R.id.iv_dialog_back)?.let { root ->
                SystemUiUtils.setOnClickAction(root) { ActionDispatcher(this, 17)() }
        }
        findViewById<View>(R.id.dialog_secondary_view)?.let { secondary ->
                SystemUiUtils.setOnClickAction(secondary, NoOpAction.NO_OP_ALT)
        }
        // Sizes the scroll area for the current device orientation before the bars are filled.
        applyOrientation(AndroidUtils.getDeviceOrientation(context))
        // For example, with min 1, max 15 and current 8, the bar gets max 14 and progress 7, and
        // progress + minimum gives 8 back. Max is set before progress so the progress is not
        // clamped to an old, smaller max.
        timeoutSeekBar?.let {
            it.max = ConnectivityUtils.getMaxStreamVolume(2, context) - minTimeout
        }
        timeoutSeekBar?.let {
            it.progress = ConnectivityUtils.getStreamVolume2(2, context) - minTimeout
        }
        offsetSeekBar?.let {
            it.max = ConnectivityUtils.getMaxStreamVolume(3, context) - minOffset
        }
        offsetSeekBar?.let {
            it.progress = ConnectivityUtils.getStreamVolume2(3, context) - minOffset
        }
        volumeSeekBar?.let {
            it.max = ConnectivityUtils.getMaxStreamVolume(4, context) - minVolume
        }
        volumeSeekBar?.let {
            it.progress = ConnectivityUtils.getStreamVolume2(4, context) - minVolume
        }
        brightnessSeekBar?.let {
            it.max = ConnectivityUtils.getMaxStreamVolume(0, context) - minBrightness
        }
        brightnessSeekBar?.let {
            it.progress = ConnectivityUtils.getStreamVolume2(0, context) - minBrightness
        }
        // Icons are refreshed after the progress values are set, so they reflect the values just
        // read.
        updateTimeoutIcon()
        updateVolumeIcon()
        updateOffsetIcon()
        updateBrightnessIcon()
        // The listeners are attached only after the initial progress is set, so filling in the
        // bars does not reach them.
        setOnDismissListener(DismissHandler(this, 10))
        // Each bar gets its own SeekBarChangeListener, told apart by index 0 to 3 in the order
        // timeout, offset, volume, brightness.
        timeoutSeekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this, 0))
        offsetSeekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this, 1))
        volumeSeekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this, 2))
        brightnessSeekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this, 3))
        // SeekBar.setThumb recomputes the thumb offset from the new drawable, so setThumbOffset(0)
        // must come after it to take effect.
        timeoutSeekBar?.setThumb(timeoutThumb)
        timeoutSeekBar?.setThumbOffset(0)
        offsetSeekBar?.setThumb(offsetThumb)
        offsetSeekBar?.setThumbOffset(0)
        volumeSeekBar?.setThumb(volumeThumb)
        volumeSeekBar?.setThumbOffset(0)
        brightnessSeekBar?.setThumb(brightnessThumb)
        brightnessSeekBar?.setThumbOffset(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            if (Build.VERSION.SDK_INT >= 26) {
                window.setType(2038)
            } else {
                window.setType(2003)
            }
            applyWindowStyle()
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(window.context, R.color.panel_background)))
        }
    }

    /**
     * For orientation 2, the scroll area's height is capped at two thirds of the shorter screen
     * side; for example, 1080 px gives 720 px. Any other orientation sets the height to -2.
     * updateSheetWidth then runs for either case.
     */
    override fun applyOrientation(orientation: Int) {
        val layoutParams = contentScroll?.getLayoutParams()
        if (orientation == 2) {
            layoutParams?.height = (AndroidUtils.getShorterScreenSide(context) * 2) / 3
        } else {
            layoutParams?.height = -2
        }
        // The params are set again so the view picks up the changed height.
        contentScroll?.setLayoutParams(layoutParams)
        updateSheetWidth()
    }

    /**
     * Observer built with this dialog and kind 3 that runs its callbacks on the main thread; show
     * registers it for settingsUri.
     */
    val settingsObserver: SettingsObserver = SettingsObserver(this, Handler(Looper.getMainLooper()), 3)
    val settingsUri: Uri = Settings.Global.getUriFor(AppHelper.decodeString("",""))

    override fun show() {
        super.show()
        if (!BrandUtils.isBrandGroupTwo()) {
            kotlin.runCatching {
                CommonUtils.registerReceiverCompat(context, settingsReceiver, IntentFilter(actionName))
            }.onFailure(Throwable::printStackTrace)
        // Passing true for notifyForDescendants also delivers changes made under child URIs of
        // settingsUri.
        context.getContentResolver()?.registerContentObserver(settingsUri, true, settingsObserver)
        }
    }

    companion object {
        /**
         * Action string used to build the IntentFilter for settingsReceiver in show.
         */
        val actionName = AppHelper.decodeString("", "")
        /**
         * Animates from 0 to 1 over 200 ms; a SeekBarAnimListener built with kind 1 receives every
         * frame for seekBar. fadeOut is the reverse, from 1 to 0 with kind 0.
         */
        fun fadeIn(dialog: FloatingSettingsDialog, seekBar: SeekBar) {
            val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            animator.addUpdateListener(SeekBarAnimListener(seekBar, dialog, 1))
            animator.setDuration(200)
            animator.start()
        }

        fun fadeOut(dialog: FloatingSettingsDialog, seekBar: SeekBar) {
            val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
            animator.addUpdateListener(SeekBarAnimListener(seekBar, dialog, 0))
            animator.setDuration(200)
            animator.start()
        }
        /**
         * Property references passed to the DataHolder accessors. Their indexes 0 to 3 are used by
         * minTimeout, minOffset, minVolume and minBrightness, so reordering this array breaks
         * those properties.
         */
        val propertyRefs = arrayOf(
            FloatingSettingsDialog::minTimeout,
            FloatingSettingsDialog::minOffset,
            FloatingSettingsDialog::minVolume,
            FloatingSettingsDialog::minBrightness)
        val defaultOwner = BrightnessManager
    }
}
