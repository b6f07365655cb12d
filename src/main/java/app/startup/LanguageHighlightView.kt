/*
 * Overlays a language-selection popup on LanguageSelectActivity and places its panel next to a
 * highlighted view. On each attach it inflates the popup layout and wires the OK button to dismiss
 * the popup and then call selectListener. The highlighted view is supplied through setHighLight.
 * The panel's position is computed after layout through post and again on every draw. dismiss does
 * nothing unless isShowing has been set to true.
 */
package app.startup

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.accessibility.util.AppHelper
import app.text.AppHelper as TextHelper
import compat.LocaleCompat
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

@SuppressLint("ViewConstructor")
class LanguageHighlightView constructor(val activity: LanguageSelectActivity) : FrameLayout(activity) {

    private var tipView: ViewGroup? = null
    private var highlightView: View? = null
    private var panelView: View? = null
    var arrowView: View? = null
    var selectListener: LanguageSelectListener? = null
    var isShowing: Boolean = false

    // The content view that the popup was added to
    var container: ViewGroup? = null

    init {
        val paint = Paint()
        try {
            paint.isAntiAlias = true
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // ViewGroups skip onDraw by default; this makes onDraw run, and onDraw is where the
            // panel gets repositioned.
            setWillNotDraw(false)
        } catch (th: Throwable) {
            AppHelper.reportException(TextHelper.decodeString("", ""), th)
        }
    }

    /**
     * Moves the panel to the highlighted view's y. Its x depends on layout direction: for
     * right-to-left it starts margin_10 left of the highlight; otherwise its tip's right edge lies
     * margin_10 past the highlight's right edge. It does nothing until the highlight, panel and
     * tip views are all set.
     */
    private fun updateArrowPosition() {
        val highlightView = this.highlightView
        val tipView = this.tipView
        val panelView = this.panelView
        if (highlightView == null || panelView == null || tipView == null) {
            return
        }
        val y = highlightView.y
        // On API 24 and up the direction comes from the first configured locale; older versions
        // use the single configuration locale.
        val x = if (TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleCompat.firstLocale(context.resources.configuration.locales)
                } else {
                    context.resources.configuration.locale
                }
            ) == View.LAYOUT_DIRECTION_RTL) {
            highlightView.x - context.resources.getDimension(R.dimen.margin_10)
        } else {
            (highlightView.x + highlightView.width) + context.resources.getDimension(R.dimen.margin_10) - tipView.width
        }
        // Only the integer parts are compared, so sub-pixel differences (e.g. 120.4 against 120.9)
        // do not move the panel. This matters because onDraw calls this method on every frame.
        if (panelView.y.toInt() != y.toInt()) {
            panelView.y = y
        }
        if (panelView.x.toInt() != x.toInt()) {
            panelView.x = x
        }
    }

    fun dismiss() {
        if (!isShowing) {
            return
        }
        try {
            // Hidden before removal; the safe cast skips removal when the view has no parent.
            visibility = GONE
            (this.parent as? ViewGroup)?.removeView(this)
            isShowing = false
        } catch (th: Throwable) {
            AppHelper.reportException(TextHelper.decodeString("", ""), th)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Clears any earlier inflation so that a re-attach does not stack a second popup.
            removeAllViews()
            val view = LayoutInflater.from(context).inflate(R.layout.layout_lang_popup_window, this, false)
            addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            this.panelView = view.findViewById(R.id.popup_language_view)
            this.arrowView = this.panelView?.findViewById(R.id.arrow_img)
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed.
            this.panelView?.findViewById<View>(R.id.guide_ok_btn)?.setOnClickListener { _ ->
                dismiss()
                selectListener?.onLanSelect()
            }
            // Posted so that positioning runs after layout, when the widths it uses are known.
            arrowView?.run { post { updateArrowPosition() } }
        } catch (th: Throwable) {
            AppHelper.reportException(TextHelper.decodeString("", ""), th)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // With no highlighted view there is nothing to position against.
            val view = this.highlightView ?: return
            val width = view.width
            val height = view.height
            updateArrowPosition()
        } catch (th: Throwable) {
            AppHelper.reportException(TextHelper.decodeString("", ""), th)
        }
    }

    fun setHighLight(view: View?) {
        this.highlightView = view
    }

    fun setOnSelectLanClickListener(listener: LanguageSelectListener) {
        this.selectListener = listener
    }
}
