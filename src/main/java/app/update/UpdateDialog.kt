/*
 * Bottom-sheet dialog that shows an upgrade progress line, a tip line and a pulsing button, and
 * logs an event each time it is shown. setUpContent finds the views, wires the close button and
 * the bottom area to DialogDismissAction kinds 0 and 1, and sets DismissHandler as the dismiss
 * listener. It then fills both texts and starts the button animation. The progress value is kept
 * on the settings store and in preferences, so it advances across openings of the dialog rather
 * than restarting.
 */
package app.update

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import app.activity.DismissHandler
import app.analytics.EventTracker
import androidx.activity.ComponentActivity
import app.codec.CodecWrapper
import app.device.toggles.CenteredImageSpan
import app.di.AppComponentImpl
import app.ext.onClick
import app.ext.setupBottomSheet
import app.prefs.AdRemoteSettings
import app.prefs.SettingsStore
import dialogs.BaseBottomSheetDialog
import app.state.AppHolder
import app.prefs.PreferenceStore as PrefsStore
import app.text.AppHelper
import app.util7.AppUtils
import kotlin.math.floor
import touch.assistivetouch.easytouch.R

/**
 * callbacks may be null. DialogDismissAction then skips the callback and only dismisses the
 * dialog.
 */
class UpdateDialog(
    val activity: ComponentActivity,
    val callbacks: CodecWrapper?
) : BaseBottomSheetDialog(activity, 1) {
    var progressText: TextView? = null
    var tipText: TextView? = null
    var buttonView: View? = null
    var arrowImage: ImageView? = null
    var lottieView: LottieAnimationView? = null
    /**
     * Set to true only by DialogDismissAction. It stays false if the dialog is closed by any other
     * path.
     */
    var dismissed: Boolean = false
    val settings = (AppUtils.getComponent(activity) as AppComponentImpl).settingsStore()
    
    override fun getLayoutId(): Int = R.layout.dialog_update
    
    override fun initViews() {
    }
    
    override fun getSecondaryView(): View? {
        return findViewById(R.id.container)
    }
    
    private fun setupProgress(activity: ComponentActivity, progressTextView: TextView) {
        val span = CenteredImageSpan(context, R.drawable.ic_bk_loading)
        val store = settings
        val application = store.application
        // The cached value is loaded from preferences only once per settings store. If it is still
        // null afterwards, 951 is used, which is shown as 95.1%.
        if (store.upgradeProgress == null) {
            store.upgradeProgress = PrefsStore.get(application).getInt(951, SettingsStore.KEY_UPGRADE_PROGRESS)
        }
        var progress = store.upgradeProgress ?: 951
        // Moves the shown progress (in tenths of a percent) a random step towards 99.8%
        val limit = floor((998 - progress) * 0.2f).toInt() + progress
        // Worked example: progress 951 gives floor(47 * 0.2) = 9, so limit = 960 and the new value
        // is random in 952..960. From 994 up to 998 the step floors to 0, so limit equals progress
        // and the value stays put. This check keeps random() off an empty range in that case.
        if (progress != limit) {
            progress = (progress + 1..limit).random()
        }
        // Both the cache and preferences are updated, so the next opening starts from this value.
        store.upgradeProgress = progress
        PrefsStore.putInt(PrefsStore.get(application), SettingsStore.KEY_UPGRADE_PROGRESS, progress)
        val progressString = activity.getString(
            R.string.format_upgrading,
            "" + (progress / 10.0f) + "%" + ""
        )
        progressTextView.text = SpannableStringBuilder(
            com.bumptech.glide.MiscUtils.applyColorSpanBetweenMarkers(progressString, activity.getColor(R.color.primary_text_color), 1)
        ).apply {
            append(AppHelper.decodeString("", ""))
            // The loading icon span covers the final character of the built text. setupTooltip and
            // UpdatePopupView use the same pattern.
            setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    
    private fun setupTooltip(activity: ComponentActivity, tipTextView: TextView) {
        val span = CenteredImageSpan(context, R.drawable.ic_bk_tip)
        val tipString = "" + activity.getString(
            R.string.tips_new,
            activity.getString(R.string.app_market_name),
        ) + ""
        tipTextView.text = SpannableStringBuilder(
            com.bumptech.glide.MiscUtils.applyColorSpanBetweenMarkers(tipString, activity.getColor(R.color.primary_text_color), null)
        ).apply {
            append(AppHelper.decodeString("", ""))
            setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    
    override fun setUpContent() {
        progressText = findViewById(R.id.upgrading)
        tipText = findViewById(R.id.tips)
        
        val buttonText: TextView? = findViewById(R.id.button_text)
        buttonView = findViewById(R.id.bottom_area)
        arrowImage = findViewById(R.id.btnArrow)
        lottieView = findViewById(R.id.lottie)
        
        // Close runs the first callback (kind 0). The bottom area starts the upgrade (kind 1).
        findViewById<View>(R.id.close_button)?.onClick(DialogDismissAction(this, 0))
        buttonView?.onClick(DialogDismissAction(this, 1))
        setOnDismissListener(DismissHandler(this, 1))
        
        progressText?.let { setupProgress(activity, it) }
        tipText?.let { setupTooltip(activity, it) }
        
        // The arrow and the animation are mirrored for right-to-left locales. Before API 24 the
        // single deprecated locale field is read instead of the locale list.
        arrowImage?.scaleX = if (
            TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= 24) activity.resources.configuration.locales[0]
                else activity.resources.configuration.locale
            ) == View.LAYOUT_DIRECTION_RTL
        ) -1f else 1f
        
        lottieView?.scaleX = if (
            TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= 24) activity.resources.configuration.locales[0]
                else activity.resources.configuration.locale
            ) == View.LAYOUT_DIRECTION_RTL
        ) -1f else 1f
        
        // Both animators drive buttonView through property names from decodeString. Each goes 1 →
        // 0.9 → 1 and repeats forever. Any failure while building them is printed and ignored, so
        // the dialog still opens without the pulse.
        try {
            val animatorSet = AnimatorSet()
            val firstAnimator: ValueAnimator = ObjectAnimator.ofFloat(
                buttonView, AppHelper.decodeString("", ""), 1f, 0.95f, 0.92f, 0.9f, 0.92f, 0.95f, 1f
            )
            val secondAnimator: ValueAnimator = ObjectAnimator.ofFloat(
                buttonView, AppHelper.decodeString("", ""), 1f, 0.95f, 0.92f, 0.9f, 0.92f, 0.95f, 1f
            )
            firstAnimator.repeatCount = ValueAnimator.INFINITE
            secondAnimator.repeatCount = ValueAnimator.INFINITE
            // Duration set on the AnimatorSet applies to each child animator, so one cycle takes
            // 1000 ms.
            animatorSet.setDuration(1000L)
            animatorSet.play(firstAnimator).with(secondAnimator)
            animatorSet.start()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping outside the sheet does not close it.
        setCanceledOnTouchOutside(false)
        setupBottomSheet()
    }
    
    companion object {
        const val MODE_STANDARD = 0
    }
    
    override fun show() {
        super.show()
        val appSettings = AppHolder.updateInfo
        val flexible = if (appSettings != null) AdRemoteSettings.getInstance().isFlexibleUpdate(activity, appSettings.availableVersionCode().toString()) else true
        // Logs "update_show_1" when the flexible setting is on or no update info is held, and
        // "update_show_2" otherwise.
        EventTracker.logEvent("update", "update_show_" + flexible.let { if (it) "1" else "2" }, false)
    }
}
