/*
 * Builds one bottom-sheet dialog in three forms, chosen by the constructor used: a prompt with a
 * love button and a close button (0), a prompt with a single love button (1), and a notice showing
 * free storage in megabytes (2). The variant, fixed at construction, selects the layout, the root
 * view, the wiring in setUpContent and the side effects of show. When variants 0 and 1 are shown
 * automatically, they set a flag in AppFlags and register a lifecycle observer that clears it when
 * the host activity is destroyed. Variant 2 reuses the activity and payload fields to hold two of
 * its own views.
 */
package app.ratedialog

import dialogs.BaseBottomSheetDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.activity.DismissHandler
import app.analytics.EventTracker
import androidx.appcompat.app.AppCompatActivity
import app.core.CrashDialogKeyListener
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.guide.NotEnoughCleanClickListener
import app.keepalive.MultiRoleHolder
import app.startup.ClickHandler
import app.text.AppHelper
import com.bumptech.glide.MiscUtils
import androidx.activity.ComponentActivity
import compat.LocaleCompat
import app.codec.CodecWrapper
import touch.assistivetouch.easytouch.R

/**
 * Bottom dialog with three layouts, picked by [variant].
 */
class RateDialog : BaseBottomSheetDialog {

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    val variant: Int
    /**
     * Holds the host activity for variants 0 and 1. Variant 2 overwrites it with an image view in
     * setUpContent, so casting it to AppCompatActivity only holds for the first two variants.
     */
    var activity: KeyEvent.Callback? = null
    /**
     * When true, variants 0 and 1 set their AppFlags flag in show and register a destroy observer
     * on the activity.
     */
    var isAutomatic: Boolean = false
    /**
     * Variant 0 expects a CodecWrapper here, which RateButtonAction reads; variant 1 expects a
     * MultiRoleHolder; variant 2 stores a text view in it.
     */
    var payload: Any? = null

    // Set once the user chose to clean from the not-enough-storage variant
    var lifecycleAware: Boolean = false

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    /**
     * Variant 0, shown with a [CodecWrapper] payload.
     */
    constructor(activity: AppCompatActivity, isAutomatic: Boolean, payload: CodecWrapper?) :
        super(activity, 0, 0.toByte()) {
        variant = 0
        this.activity = activity
        this.isAutomatic = isAutomatic
        this.payload = payload
    }

    /**
     * Variant 1, shown with a [MultiRoleHolder] payload.
     */
    constructor(activity: AppCompatActivity, isAutomatic: Boolean, payload: MultiRoleHolder?) :
        super(activity, 0, 0.toByte()) {
        variant = 1
        this.activity = activity
        this.isAutomatic = isAutomatic
        this.payload = payload
    }

    /**
     * Variant 2, built from a plain context; it keeps its own views in [activity] and [payload].
     */
    constructor(context: Context) : super(context, 0, 0.toByte()) {
        // Variant 2 leaves activity and payload null until setUpContent fills them with views.
        variant = 2
    }

    // -----------------------------------------------------------------------
    // Dialog overrides
    // -----------------------------------------------------------------------

    override fun getLayoutId(): Int {
        return when (variant) {
            0    -> R.layout.layout_rate_us_bottom_dialog
            1    -> R.layout.rate_dialog_main
            else -> R.layout.rate_dialog_cleaned
        }
    }

    /**
     * Left empty; every variant wires its views in setUpContent instead.
     */
    override fun initViews() {
    }

    /**
     * Variants 0 and 1 hand the base class their dialog_root_layout view; variant 2 keeps the base
     * default.
     */
    override fun getContentViewOverride(): View? {
        return when (variant) {
            0    -> findViewById(R.id.dialog_root_layout)
            1    -> findViewById(R.id.dialog_root_layout)
            else -> super.getContentViewOverride()
        }
    }

    override fun setUpContent() {
        when (variant) {
            0 -> {
                // The title is do_you_like_x formatted with app_name as its only argument.
                val tv = findViewById<TextView>(R.id.rate_us_bt)
                tv?.let {
                    val raw = context.getString(R.string.do_you_like_x)
                    val name = context.getString(R.string.app_name)
                    tv.text = String.format(raw, name)
                }
                // Both buttons use RateButtonAction: tag 0 opens the rate flow and tag 1 sends
                // feedback, and each dismisses the dialog first.
                findViewById<View>(R.id.tv_love)
                    ?.let { SystemUiUtils.setOnClickAction(it, RateButtonAction(this, 0)) }
                findViewById<View>(R.id.btn_dialog_close)
                    ?.let { SystemUiUtils.setOnClickAction(it, RateButtonAction(this, 1)) }
                setOnKeyListener(CrashDialogKeyListener(this, 1))
                setOnDismissListener(DismissHandler(this, 4))
                // Every AppCompatActivity is a ComponentActivity, so the check below depends only
                // on isAutomatic.
                val act = activity as AppCompatActivity
                if (act is ComponentActivity && isAutomatic) {
                    // This observer clears AppFlags.firstDialogActive when the activity is
                    // destroyed, pairing with the flag that show sets.
                    act.lifecycle.addObserver(FirstRateDismissObserver(this))
                }
            }

            1 -> {
                findViewById<View>(R.id.tv_love)
                    ?.let { it.setOnClickListener(ClickHandler(this, 5)) }
                setOnDismissListener(DismissHandler(this, 5))
                val act = activity as AppCompatActivity
                if (act is ComponentActivity && isAutomatic) {
                    // SecondRateDismissObserver resets AppFlags.secondDialogActive on activity
                    // destruction, matching what show sets for variant 1.
                    act.lifecycle.addObserver(SecondRateDismissObserver(this))
                }
            }

            else -> {
                findViewById<AppCompatTextView>(R.id.rocket_top)?.let { tv ->
                    val raw = context.getString(R.string.not_enough_cleaned)
                    // Free space on the data partition in whole megabytes, using integer division.
                    // For example, 1,610,612,736 bytes divided by 1,048,576 gives 1536, shown as
                    // "1536".
                    val arg = (android.os.Environment.getDataDirectory().usableSpace / (1024 * 1024)).toInt().toString()
                    tv.text = MiscUtils.formatPlaceholderSpan(
                        context.getColor(R.color.dark_blue), raw, arg
                    )
                }
                findViewById<AppCompatTextView>(R.id.rocket_sub_label)?.let { tv ->
                    val raw = context.getString(R.string.try_uninstal_rate_text)
                    val arg = AppHelper.decodeString("", "")
                    tv.text = MiscUtils.formatPlaceholderSpan(
                        context.getColor(R.color.textlable), raw, arg
                    )
                }
                // From here on, activity and payload hold views rather than the host and its data.
                // The click listeners below read them back by casting to these view types.
                activity = findViewById<AppCompatImageView>(R.id.ivZzzz)
                payload  = findViewById<AppCompatTextView>(R.id.tvZzzz)
                // Picks the mirrored close icon when the current locale lays out right to left.
                // API 24 and above reads the first entry of the locale list; older versions read
                // the single locale field.
                findViewById<ImageView>(R.id.iv_check)?.let { iv ->
                    val sdk = Build.VERSION.SDK_INT
                    val cfg = context.resources.configuration
                    val layoutDir = TextUtils.getLayoutDirectionFromLocale(
                        if (sdk >= Build.VERSION_CODES.N) LocaleCompat.firstLocale(cfg.locales)
                        else cfg.locale
                    )
                    iv.setImageResource(
                        if (layoutDir == View.LAYOUT_DIRECTION_RTL)
                            R.drawable.ic_close_uninstall_not_rtl
                        else
                            R.drawable.ic_close_uninstall_not
                    )
                }
                (activity as AppCompatImageView?)?.setOnClickListener(NotEnoughCleanClickListener(this, 0))
                (payload  as AppCompatTextView?)?.setOnClickListener(NotEnoughCleanClickListener(this, 1))
            }
        }
    }

    /**
     * Only variant 0 disables cancel-on-outside-touch and applies the bottom-sheet setup, and both
     * steps run after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when (variant) {
            0 -> {
                super.onCreate(savedInstanceState)
                setCanceledOnTouchOutside(false)
                CommonUtils.setupBottomSheet(this)
            }
            else -> super.onCreate(savedInstanceState)
        }
    }

    /**
     * Each flag is set only after super.show() returns, and only for automatic variants 0 and 1.
     * Variant 2 instead logs a not_enough_show event on every show.
     */
    override fun show() {
        when (variant) {
            0 -> {
                super.show()
                if (isAutomatic) AppFlags.firstDialogActive = true
            }
            1 -> {
                super.show()
                if (isAutomatic) AppFlags.secondDialogActive = true
            }
            else -> {
                super.show()
                EventTracker.logClean("not_enough_show")
            }
        }
    }

    override fun dismiss() {
        if (variant == 2) {
            super.dismiss()
        } else {
            super.dismiss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_STATE = 0
    }
}
