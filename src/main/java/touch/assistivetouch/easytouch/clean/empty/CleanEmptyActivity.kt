/*
 * Shows the empty-result screen for the clean type given in the intent, with a message, an image
 * picked by layout direction, and a hint that ends in an emoji image. On setup it also fills an ad
 * frame, shows an interstitial right away and logs a show event. The companion holds the intent
 * key and the AdConfig2 helper through which the cleaning screen opens this page.
 */
package touch.assistivetouch.easytouch.clean.empty

import app.ads3.AdHelper
import app.ads3.ReusableAd
import app.analytics.EventTracker
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import touch.assistivetouch.easytouch.clean.CleanBaseActivity
import app.emptyclean.InjectingCleanEmptyActivity
import app.dispatch.AppUtils
import androidx.core.content.ContextCompat
import app.dispatch3.DataHolder
import androidx.core.view.WindowInsetsControllerCompat
import app.util6.AdConfig2
import compat.LocaleCompat
import app.overlay.ActionDispatcher
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import app.dialog.SystemUiUtils
import app.util5.AndroidUtils

class CleanEmptyActivity : InjectingCleanEmptyActivity() {
    var messageView: TextView? = null
    var contentLayout: LinearLayout? = null
    /**
     * 0 when the extra is missing, which leaves the message empty.
     */
    var cleanType = 0
    override fun getLayoutId(): Int {
        // Sets a white status bar before the layout is inflated.
        window.statusBarColor = getColor(R.color.white)
        if (Build.VERSION.SDK_INT < 27) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.clean_empty_activity
    }

    override fun readIntentExtras() {
        cleanType = intent.getIntExtra(KEY_CLEAN_TYPE, 0)
    }

    override fun initViews() {
        messageView = findViewById(R.id.text)
        val backView = findViewById<View>(R.id.back)
        // Back is handled by ActionDispatcher with code 24.
        SystemUiUtils.setOnClickAction(
            backView!!,
            { ActionDispatcher(this, 24).invoke() }
        )
        if (messageView != null) {
            var message = ""
            // Type 1 maps to the photo message, 2 to video and 3 to file; any other value gives an
            // empty text.
            message = if (cleanType == 1) {
                getString(R.string.clean_photo_empty_message)
            } else if (cleanType == 2) {
                getString(R.string.clean_video_empty_message)
            } else if (cleanType == 3) {
                getString(R.string.clean_file_empty_message)
            } else {
                ""
            }
            messageView!!.text = message
        }
        contentLayout = findViewById(R.id.ad_frame)
        val imageView = findViewById<ImageView>(R.id.image)
        if (imageView != null) {
            // API 24 and above reads the first locale of the configuration's list; older versions
            // use the single locale. A right-to-left layout direction selects the mirrored image.
            val isRtl =
                TextUtils.getLayoutDirectionFromLocale(if (Build.VERSION.SDK_INT >= 24) LocaleCompat.firstLocale(
                    resources.configuration.locales
                ) else resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL
            imageView.setImageResource(if (isRtl) R.drawable.emptyimage_ar else R.drawable.emptyimage)
        }
        val hintView = findViewById<TextView>(R.id.hint)
        val drawable = ContextCompat.getDrawable(this, R.drawable.empty_emoji)
        if (drawable != null) {
            // The emoji is bounded to a 16 dp square so it sits at text scale.
            drawable.setBounds(
                0,
                0,
                hintView.resources.getDimensionPixelOffset(R.dimen.dp_16),
                hintView.resources.getDimensionPixelOffset(R.dimen.dp_16)
            )
        }
        val imageSpan = if (drawable != null) ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM) else null
        val s = getString(R.string.clean_empty_hint)
        val spannableStringBuilder = SpannableStringBuilder(s)
        if (imageSpan != null) {
            // The image span replaces the appended placeholder character
            spannableStringBuilder.append(AppHelper.decodeString("", ""))
            // The span covers only the builder's last character; for example, a length of 21 gives
            // the range 20 to 21.
            spannableStringBuilder.setSpan(
                imageSpan,
                spannableStringBuilder.length - 1,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        hintView.text = spannableStringBuilder
        // The same layout is passed as both views.
        AdHelper.switchViews(
            this,
            contentLayout,
            contentLayout,
            AppHelper.decodeString("", "")
        )
        // The interstitial is tagged with the type name and shown at once, before the show event
        // is logged.
        ReusableAd.isOpenThisAd = true
        ReusableAd.idTag = AndroidUtils.typeName(cleanType)
        ReusableAd.adLock.getPrimaryStore(this).showInterstitialNow(this)
        EventTracker.logClean("no_clean_show_" + AndroidUtils.typeName(cleanType))
    }

    companion object {
        @JvmField
        val KEY_CLEAN_TYPE: String = AppHelper.decodeString("", "")

        @JvmField
        val helper = AdConfig2()
    }

    /**
     * The top bar is the only view whose height the base class tracks.
     */
    override fun getHeightTrackedViews(): MutableList<View> {
        return AppUtils.toSingletonList(findViewById<View>(R.id.top_bar)) as MutableList<View>
    }
}
