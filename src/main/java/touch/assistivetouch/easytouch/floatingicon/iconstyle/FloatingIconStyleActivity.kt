/*
 * Lets the user pick the floating icon's colour from a row of swatches, and its opacity and size
 * with two seek bars, previewing each change on an oval before saving. The seek bars hold offset
 * values: opacity progress plus 26 gives an alpha in 26..255, and size progress plus 30 gives a
 * size in 30..90. The selected swatch alone decides the current colour, through selectedColor. The
 * stored values live in the view model's SettingsStore, and hasChanges compares the two to enable
 * saving and to decide whether leaving needs confirmation. View fields stay null until initData
 * looks them up, and most methods skip their work through safe calls while they are null.
 */
package touch.assistivetouch.easytouch.floatingicon.iconstyle

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import app.ads3.BannerAd
import app.analytics.EventTracker
import app.delegate.TaggedDelegate as DialogCallbackImpl
import app.dialog.createConfirmDialog
import app.dialog.setSafeAction
import app.dialog.SystemUiUtils.Companion.withAlpha
import app.dispatch.AppUtils
import app.integrity.AppIntegrityCheck as DataGuard
import app.integrity.AppIntegrityCheck
import app.util4.AppHelper as OverlayView
import app.prefs.SettingsStore
import app.integrity.AppIntegrityCheck as SafetyCheck
import app.startup.ClickHandler
import app.prefs.PreferenceStore as PrefsWriter
import app.text.AppHelper
import app.integrity.AppIntegrityCheck as IntegrityGuard
import app.iconstyle.InjectingFloatingIconStyleActivity
import iconstyle.SeekBarListener
import java.util.Arrays
import touch.assistivetouch.easytouch.R

class FloatingIconStyleActivity : InjectingFloatingIconStyleActivity() {

    var saveBtn        : ImageView? = null
    var previewContainer: ViewGroup? = null
    var previewImage   : ImageView?  = null
    var sizeValue      : TextView?   = null
    /**
     * Progress is the icon size minus 30.
     */
    var sizeSeek       : SeekBar?    = null
    var alphaValue     : TextView?   = null
    /**
     * Progress is the opacity alpha minus 26.
     */
    var alphaSeek      : SeekBar?    = null

    var defaultBtn: ImageView? = null
    var swatch1   : ImageView? = null
    var swatch2   : ImageView? = null
    var swatch4   : ImageView? = null
    var swatch3   : ImageView? = null
    var swatch5   : ImageView? = null
    var swatch6   : ImageView? = null
    var swatch7   : ImageView? = null

    /**
     * The swatch currently showing the check mark; selectedColor maps it back to a colour, and
     * defaultBtn or null both mean the default colour.
     */
    var selectedSwatch: ImageView? = null
    var resetView: ImageView? = null

    var adContainer: LinearLayout? = null

    /**
     * The opacity bar's track, a gradient from the chosen colour at alpha 26 to the full colour.
     */
    val progressDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
    /**
     * The opacity bar's thumb, an oval with a stroke that is recoloured to the chosen colour.
     */
    val thumbDrawable    = GradientDrawable()
    /**
     * The preview's background, an oval painted with the chosen colour.
     */
    val previewShape     = ShapeDrawable(OvalShape())

    val viewModel: FloatingIconStyleViewModel by viewModels()

    /**
     * One listener shared by the eight colour rows registered in initData.
     */
    val clickListener = ClickHandler(this, 8)

    // Saves the chosen colour, opacity and size (the save button)
    fun saveSettings() = saveSettings(this)

    /**
     * Bundle keys for the state kept across recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    companion object {
        @JvmField
        val KEY_COLOR: String = AppHelper.decodeString("", "")
        @JvmField
        val KEY_ALPHA: String = AppHelper.decodeString("", "")
        @JvmField
        val KEY_SIZE: String = AppHelper.decodeString("", "")

        @JvmStatic
        fun saveSettings(activity: FloatingIconStyleActivity) {
            activity.alphaSeek?.let { seekBar ->
                val settings = activity.viewModel.settings
                val opacity = seekBar.progress + 26
                settings.opacityO = opacity
                PrefsWriter.putInt(settings.prefs, SettingsStore.keyOpacityO, opacity)
            }
            activity.sizeSeek?.let { seekBar ->
                val settings = activity.viewModel.settings
                val size = seekBar.progress + 30
                settings.sizeQ = size
                PrefsWriter.putInt(settings.prefs, SettingsStore.keySizeQ, size)
            }
            val settings = activity.viewModel.settings
            val color = activity.selectedColor
            settings.colorP = color
            PrefsWriter.putInt(settings.prefs, SettingsStore.keyColorP, color)
            // When no service instance is set, the safe call skips the refresh; the values are
            // still saved.
            AppUtils.keepAliveService?.updateLayout()
            EventTracker.logGesture("icon_style_save_click")

            // A label such as "80%" gives "80"; a missing label gives an empty string, which later
            // yields an empty bucket.
            val alphaText = activity.alphaValue?.text?.toString()?.substringBefore('%') ?: ""
            // The default colour gives index 1 and the swatches give 2..8, with swatch4 mapped to
            // 4 and swatch3 to 5.
            val colorIndex = when (activity.selectedSwatch) {
                activity.swatch1 -> 2
                activity.swatch2 -> 3
                activity.swatch4 -> 4
                activity.swatch3 -> 5
                activity.swatch5 -> 6
                activity.swatch6 -> 7
                activity.swatch7 -> 8
                else -> 1
            }
            val sizeText = activity.sizeValue?.text?.toString() ?: ""

            // Bucket the saved values for the analytics event name
            val alphaBucket = when (alphaText.toIntOrNull()) {
                null -> ""
                in 0..29 -> "1"
                in 30..49 -> "2"
                in 50..69 -> "3"
                in 70..89 -> "4"
                in 90..100 -> "5"
                else -> ""
            }
            val sizeBucket = when (sizeText.toIntOrNull()) {
                null -> ""
                in 0..39 -> "1"
                in 40..49 -> "2"
                in 50..59 -> "3"
                in 60..69 -> "4"
                in 70..79 -> "5"
                in 80..90 -> "6"
                else -> ""
            }
            EventTracker.logGesture("icon_style_save_done_" + alphaBucket + "_" + colorIndex + "_" + sizeBucket)
        }
    }

    /**
     * Before returning the layout, asks for dark status bar icons on versions older than O_MR1.
     */
    override fun getLayoutId(): Int {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val decorView = window.decorView
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.activity_floating_icon_style
    }

    override fun initViews() {
        try {
            // Compares a slice of the app signature with an expected byte sequence, either in full
            // or over a prefix of random length depending on the clock's parity. A mismatch or any
            // exception halts the process.
            val signature = DataGuard.getSignature(this).substring(243, 274).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L != 0L) {
                if (!Arrays.equals(expected, signature)) {
                    DataGuard.haltProcess()
                    throw NullPointerException()
                }
            } else {
                val limit = DataGuard.seed.nextInt(0, signature.size / 2)
                var index = 0
                var mismatch = false
                while (index <= limit) {
                    if (signature[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                    index++
                }
                if (mismatch) {
                    DataGuard.haltProcess()
                    throw NullPointerException()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DataGuard.haltProcess()
            throw NullPointerException()
        }
        AppIntegrityCheck.verifySignature(this)
        // Styles the thumb as a 24dp white oval with a 6dp stroke; its colour is replaced in
        // initData once the stored colour is known.
        thumbDrawable.setSize(
            resources.getDimension(R.dimen.sizeQ24dp).toInt(),
            resources.getDimension(R.dimen.sizeQ24dp).toInt()
        )
        thumbDrawable.setColor(getColor(R.color.white))
        thumbDrawable.shape = GradientDrawable.OVAL
        thumbDrawable.setStroke(
            resources.getDimension(R.dimen.sizeQ6dp).toInt(),
            getColor(R.color.selected_stroke)
        )
    }

    /**
     * Looks up the views, wires the listeners, and loads the stored colour, opacity and size into
     * the controls and the preview.
     */
    override fun initData() {
        saveBtn         = findViewById(R.id.imv_save)
        previewContainer = findViewById(R.id.layoutFloatIc)
        previewImage    = findViewById(R.id.preView_sceneImage)
        alphaValue      = findViewById(R.id.alphaValue)
        alphaSeek       = findViewById(R.id.alphaSeekBar)
        sizeValue       = findViewById(R.id.sizeValue)
        sizeSeek        = findViewById(R.id.sizeSeekBar)
        defaultBtn      = findViewById(R.id.imv_default)
        swatch1         = findViewById(R.id.imv_color1)
        swatch2         = findViewById(R.id.imv_color2)
        swatch3         = findViewById(R.id.imv_color3)
        swatch4         = findViewById(R.id.imv_color4)
        swatch5         = findViewById(R.id.imv_color5)
        swatch6         = findViewById(R.id.imv_color6)
        swatch7         = findViewById(R.id.imv_color7)
        resetView       = findViewById(R.id.btn_reset)

        findViewById<View?>(R.id.rltColorWhite)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor1)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor2)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor3)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor4)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor5)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor6)?.setOnClickListener(clickListener)
        findViewById<View?>(R.id.rltColor7)?.setOnClickListener(clickListener)

        findViewById<View?>(R.id.ivBack)?.setSafeAction {
            confirmExit()
        }
        // Puts the controls back to the defaults (default colour, alpha 204 shown as 80%, size 60)
        // without saving them; only the preview and the save button change.
        resetView?.setSafeAction {
            EventTracker.logGesture("icon_style_reset_click")
            // selectSwatch does not clear the previous check mark, so it is cleared here first.
            selectedSwatch?.setImageDrawable(null)
            selectSwatch(getColor(R.color.defaultColor))
            updateColors()
            alphaSeek?.progress = 204 - 26
            previewContainer?.alpha = 204 / 255f
            alphaValue?.text = "${204 * 100 / 255}%"
            sizeSeek?.progress = 60 - 30
            sizeValue?.text = "60"
            updatePreviewSize(60)
            updateSaveButton()
        }
        saveBtn?.setSafeAction {
            saveSettings(this@FloatingIconStyleActivity)
            finish()
        }
        // With the 26 floor, progress 0..229 covers alpha 26..255.
        alphaSeek?.max = 229  // 255 - 26 = 229 range (floor 26)
        alphaSeek?.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        // With the 30 floor, progress 0..60 covers size 30..90.
        sizeSeek?.max = 60    // 90 - 30 = 60 range (floor 30)
        sizeSeek?.setOnSeekBarChangeListener(SeekBarListener(this, 1))

        val initialColor   = viewModel.settings.getColorP()
        val initialOpacity = viewModel.settings.getOpacityO()
        val initialSize    = viewModel.settings.getSizeQ()

        alphaSeek?.progress = initialOpacity - 26
        // Integer percent: 204 * 100 / 255 gives 80.
        alphaValue?.text = "${(initialOpacity * 100 / 255)}%"
        sizeSeek?.progress = initialSize - 30
        sizeValue?.text = "$initialSize"

        // selectSwatch returns the default colour for an unmatched stored colour, so the preview
        // gets that colour, while the bar and thumb below use the stored value as it is.
        previewShape.paint.setColor(selectSwatch(initialColor))
        progressDrawable.setColors(
            intArrayOf(withAlpha(initialColor, 26), initialColor)
        )
        progressDrawable.cornerRadius = resources.getDimension(R.dimen.sizeQ660dp)
        thumbDrawable.setColor(initialColor)
        previewContainer?.alpha = initialOpacity.toFloat() / 255f

        updatePreviewSize(initialSize)
        previewContainer?.background = previewShape
        alphaSeek?.progressDrawable = progressDrawable
        alphaSeek?.thumb            = thumbDrawable
        alphaSeek?.thumbOffset      = 0

        updateSaveButton()
        // Passing false means no reset-shown event is logged for the first display.
        updateResetButton(false)

        // BannerAd
        adContainer = findViewById(R.id.widgetAdContainer)
        BannerAd.loader.forActivity(this)
            .showNow(this, adContainer, AppHelper.decodeString("", ""))
        EventTracker.logGesture("icon_style_show")
        IntegrityGuard.verifySignature(this)

        // The same signature comparison as in initViews, over another slice; any failure halts the
        // process.
        try {
            val signature = SafetyCheck.getSignature(this@FloatingIconStyleActivity).substring(2437, 2468).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L != 0L) {
                if (!Arrays.equals(expected, signature)) {
                    SafetyCheck.haltProcess()
                    throw NullPointerException()
                }
            } else {
                val limit = SafetyCheck.seed.nextInt(0, signature.size / 2)
                var index = 0; var mismatch = false
                while (index <= limit) {
                    if (signature[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                    index++
                }
                if (mismatch) {
                    SafetyCheck.haltProcess()
                    throw NullPointerException()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SafetyCheck.haltProcess()
            throw NullPointerException()
        }
    }

    /**
     * The save bar is the view whose height the base class tracks.
     */
    override fun getHeightTrackedViews(): List<View>? = listOfNotNull(findViewById<View>(R.id.saveContainer))

    /**
     * Recolours the preview, the bar gradient and the thumb from selectedColor; invalidateSelf
     * makes each drawable redraw.
     */
    fun updateColors() {
        previewShape.paint.setColor(selectedColor)
        previewShape.invalidateSelf()
        val color = selectedColor
        progressDrawable.colors = intArrayOf(
            withAlpha(color, 26),
            color
        )
        progressDrawable.invalidateSelf()
        thumbDrawable.setColor(selectedColor)
        thumbDrawable.invalidateSelf()
    }

    /**
     * Opacity is compared in whole percent, so stored 204 and progress 179 (alpha 205) both give
     * 80% and count as unchanged. Size and colour are compared exactly.
     */
    fun hasChanges(): Boolean {
        val alphaChanged = (alphaSeek?.let {
            (it.progress + 26) * 100 / 255 != viewModel.settings.getOpacityO() * 100 / 255
        } ?: false)
        val sizeChanged = (sizeSeek?.let {
            it.progress + 30 != viewModel.settings.getSizeQ()
        } ?: false)
        val colorChanged = selectedColor != viewModel.settings.getColorP()
        return alphaChanged || sizeChanged || colorChanged
    }

    /**
     * Check-marks the swatch matching the colour, or defaultBtn when none matches, and returns the
     * colour the screen will use.
     */
    fun selectSwatch(color: Int): Int {
        var matched = true
        selectedSwatch = when (color) {
            getColor(R.color.colorWhite) -> swatch1
            getColor(R.color.color1)  -> swatch2
            getColor(R.color.color2)  -> swatch3
            getColor(R.color.maColor) -> swatch4
            getColor(R.color.sxAColor) -> swatch5
            getColor(R.color.number)  -> swatch6
            getColor(R.color.fGColor) -> swatch7
            else                      -> {
                matched = false
                defaultBtn
            }
        }
        selectedSwatch?.setImageResource(R.drawable.baseline_brightness_1_24_w)
        return if (matched) color else getColor(R.color.defaultColor)
    }

    /**
     * Back goes through the same unsaved-changes check as the back icon.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Clears the ad container after the activity is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        BannerAd.loader.forActivity(this)
        adContainer?.removeAllViews()
    }

    /**
     * The bundle holds raw seek progress, not offset values; -1 means absent. Size progress gets
     * the 30 offset back before the preview is resized.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val savedColor   = savedInstanceState.getInt(KEY_COLOR, -1)
        val savedSize    = savedInstanceState.getInt(KEY_SIZE, -1)
        val savedAlpha   = savedInstanceState.getInt(KEY_ALPHA, -1)
        var changed = false
        if (savedAlpha != -1) {
            changed = true
            alphaSeek?.progress = savedAlpha
            previewContainer?.alpha = (savedAlpha + 26).toFloat() / 255f
        }
        if (savedColor != -1) {
            changed = true
            selectedSwatch?.setImageDrawable(null)
            selectSwatch(savedColor)
            updateColors()
        }
        if (savedSize != -1) {
            changed = true
            sizeSeek?.progress = savedSize
            updatePreviewSize(savedSize + 30)
        }
        // Re-evaluates the save button only when something was restored.
        if (changed) updateSaveButton()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        BannerAd.loader.forActivity(this)
            .showWithCallback(this, adContainer, AppHelper.decodeString("", ""), null)
    }

    /**
     * Stores the progress values as they are, so onRestoreInstanceState can assign them back
     * directly.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_COLOR, selectedColor)
        outState.putInt(KEY_SIZE, sizeSeek?.progress ?: -1)
        outState.putInt(KEY_ALPHA, alphaSeek?.progress ?: -1)
        super.onSaveInstanceState(outState)
    }

    fun updateSaveButton() {
        saveBtn?.isEnabled = hasChanges()
    }

    /**
     * Shows the reset button unless the stored values already equal the defaults of 204, 60 and
     * the default colour. The shown event fires only when needCheck is set and the button goes
     * from hidden to visible.
     */
    fun updateResetButton(needCheck: Boolean) {
        val oldVisibility = resetView?.visibility
        val isDefault = viewModel.settings.getOpacityO() == 204 &&
                        viewModel.settings.getSizeQ() == 60 &&
                        viewModel.settings.getColorP() == getColor(R.color.defaultColor)
        resetView?.visibility = if (isDefault) View.GONE else View.VISIBLE
        if (needCheck &&
            (oldVisibility == View.GONE || oldVisibility == View.INVISIBLE) &&
            resetView?.visibility == View.VISIBLE) {
            EventTracker.logGesture("icon_style_reset_show")
        }
    }

    /**
     * The inverse of selectSwatch's mapping; any other swatch, including defaultBtn or none, gives
     * the default colour.
     */
    val selectedColor: Int get() = when (selectedSwatch) {
        swatch1   -> getColor(R.color.colorWhite)
        swatch2   -> getColor(R.color.color1)
        swatch3   -> getColor(R.color.color2)
        swatch4   -> getColor(R.color.maColor)
        swatch5   -> getColor(R.color.sxAColor)
        swatch6   -> getColor(R.color.number)
        swatch7   -> getColor(R.color.fGColor)
        else      -> getColor(R.color.defaultColor)
    }

    /**
     * Leaves at once when nothing differs from the stored values; otherwise the callback object
     * passed to the dialog handles the dialog's buttons.
     */
    fun confirmExit() {
        if (!hasChanges()) { finish(); return }
        createConfirmDialog(this, DialogCallbackImpl(this, 18))
            .apply {
                setTitleRes(R.string.headerExit)
                setMessageRes(R.string.bodyExit)
                setPositiveRes(R.string.ok)
                setNegativeRes(R.string.headerCancel)
                show()
            }
    }

    /**
     * Does nothing until both preview views exist. The frame gets the interpolated pixel size for
     * the given dp and the image 78% of it; for example, a 100 px frame gives a 78 px image.
     */
    fun updatePreviewSize(dp: Int) {
        val container = previewContainer ?: return
        val imgView   = previewImage     ?: return
        val frameSize = OverlayView.interpolateDimension(dp, this).toInt()
        container.layoutParams.width  = frameSize
        container.layoutParams.height = frameSize
        imgView.also {
            val imageSize = (OverlayView.interpolateDimension(dp, this) * 0.78f).toInt()
            it.layoutParams.width  = imageSize
            it.layoutParams.height = imageSize
            it.requestLayout()
        }
    }
}
