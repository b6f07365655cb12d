/*
 * Bottom-sheet dialog built from layout_guide_dialog. setUpContent finds the close, add and try
 * controls and attaches UpdateGuideClickListener modes 0, 1 and 2 to them. It also picks a
 * mirrored image for right-to-left locales and fills the title and content with the app name. On
 * dismiss it resets the holder activity's updateGuideShown and updateGuideDialog, and runs the
 * holder's action unless a button set isClicked. show logs an event tagged with source when one is
 * given.
 */
package app.guide

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.EventTracker
import compat.LocaleCompat
import android.app.Activity
import app.ext.setupBottomSheet
import app.dialog.CommonUtils
import app.mainactions.MainActivityHolder
import app.text.AppHelper
import com.bumptech.glide.MiscUtils
import dialogs.BaseBottomSheetDialog
import touch.assistivetouch.easytouch.R

class UpdateGuideDialog(
    activity: Activity,
    val callback: MainActivityHolder?,
    val outsideCancelable: Boolean?,
    val source: String?
) : BaseBottomSheetDialog(activity, 0) {

    var closeView: AppCompatImageView? = null
    var titleView: AppCompatTextView? = null
    var contentView: AppCompatTextView? = null
    var addView: AppCompatTextView? = null
    var tryView: AppCompatTextView? = null
    /**
     * Set by the add and try handlers before they dismiss; it stays false for the close button and
     * any other dismissal, which lets the holder's action run.
     */
    var isClicked = false

    override fun getLayoutId(): Int = R.layout.layout_guide_dialog

    override fun initViews() {
    }

    init {
        AppHelper.decodeString("", "")
    }

    override fun setUpContent() {
        closeView = findViewById(R.id.ivClose)
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        addView = findViewById(R.id.tvAdd)
        tryView = findViewById(R.id.tv_try)
        val imageView = findViewById<ImageView?>(R.id.iv_image)
        if (imageView != null) {
            // getLayoutDirectionFromLocale returns 1 (View.LAYOUT_DIRECTION_RTL) for right-to-left
            // locales; the locale is the first of getLocales on API 24 and up, and the single
            // locale field below that.
            imageView.setImageResource(
                if (TextUtils.getLayoutDirectionFromLocale(if (Build.VERSION.SDK_INT >= 24) LocaleCompat.firstLocale(context.getResources().getConfiguration().getLocales()) else context.getResources().getConfiguration().locale) == 1) R.drawable.bg_update_guide_img_rtl else R.drawable.bg_update_guide_img
            )
        }
        val appCompatImageView = closeView
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(UpdateGuideClickListener(this, 0))
        }
        val appCompatTextView = addView
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(UpdateGuideClickListener(this, 1))
        }
        val appCompatTextView2 = tryView
        if (appCompatTextView2 != null) {
            appCompatTextView2.setOnClickListener(UpdateGuideClickListener(this, 2))
        }
        val textView: TextView? = titleView
        if (textView != null) {
            textView.setText(String.format(getContext().getString(R.string.update_guide_title), *arrayOf(getContext().getString(R.string.app_name))))
        }
        val textView2: TextView? = contentView
        if (textView2 != null) {
            // The content string gets the app name formatted in first, then MiscUtils colours it
            // with color_good_color.
            textView2.setText(MiscUtils.applyColorSpanBetweenMarkers(String.format(getContext().getString(R.string.update_guide_content), *arrayOf(getContext().getString(R.string.app_name))), getContext().getColor(R.color.color_good_color), 1))
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only in the non-cancelable case is setupBottomSheet applied, after super.onCreate has
        // built the dialog.
        if (outsideCancelable == false) {
            setCanceledOnTouchOutside(false)
            setupBottomSheet()
        }
    }

    public override fun dismiss() {
        // super.dismiss runs first, then the holder's activity drops its reference to this dialog
        // and clears updateGuideShown.
        super.dismiss()
        val callback = callback
        if (callback != null) {
            val wasClicked = isClicked
            val mainActivity = callback.activity
            mainActivity.updateGuideShown = false
            mainActivity.updateGuideDialog = null
            // The holder's action runs only when no add or try click caused the dismissal, for
            // example after the close button.
            if (!wasClicked) {
                val dismissCallback = callback.action
                if (dismissCallback != null) {
                    dismissCallback.invoke()
                }
            }
        }
        if (!isClicked) {
            EventTracker.isNewUser
        }
    }

    public override fun show() {
        super.show()
        if (source != null) {
            EventTracker.isNewUser
            EventTracker.logClean("update_guide_show_" + source)
        }
    }

    companion object {
        @JvmField
        val TYPE_NONE = 0
    }
}
