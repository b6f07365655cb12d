/*
 * Base bottom-sheet dialog that inflates a subclass layout into the sheet container, opens it
 * expanded, attaches insets listeners and styles the window bars, with two setups picked by mode.
 * The first constructor takes mode from its argument and uses the BottomSheetDialogTheme style,
 * while the theme constructor always sets mode 1. onCreate only does the superclass setup and bar
 * styling, so content is built when setUpSheetContent is called, and that method calls the
 * subclass hooks initViews and setUpContent. show, dismiss and onWindowAttributesChanged print
 * failures from the superclass instead of throwing them.
 */
package dialogs

import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.content.ContextCompat
import app.dispatch.TypedDispatcher
import app.dialog.SystemUiUtils
import touch.assistivetouch.easytouch.R

abstract class BaseBottomSheetDialog : BottomSheetDialog {

    // Selects one of the two sheet setups: 0, or any other value.
    @JvmField
    var mode: Int = 0

    companion object {
        const val MODE_STANDARD = 0

        @JvmField
        val INITIAL_MODE = 0
    }

    // The byte parameter only tells this constructor apart from the theme one.
    constructor(context: Context, mode: Int, marker: Byte) : super(context, R.style.BottomSheetDialogTheme) {
        this.mode = mode
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        this.mode = 1
    }

    /**
     * Read only in the non-zero mode; returning false leaves the window bars as the superclass set
     * them.
     */
    open fun shouldApplyWindowStyle(): Boolean = true

    open fun getSecondaryView(): View? = null

    open fun getContentViewOverride(): View? = null

    /**
     * Feeds the sheet's peek height in the non-zero mode and in updateSheetWidth.
     */
    open fun getScreenHeight(): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * -1 equals MATCH_PARENT, so by default the sheet spans the full width in the non-zero mode.
     */
    open fun getContentWidth(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both branches style the bars through SystemUiUtils only after super.onCreate, and skip
        // the styling when window is null; mode 0 always styles, the other mode only when
        // shouldApplyWindowStyle allows it.
        when (mode) {
            MODE_STANDARD -> {
                super.onCreate(savedInstanceState)
                window?.let { window ->
                    SystemUiUtils.setStatusBarLight(window, false)
                    SystemUiUtils.setNavigationBarColorSafe(
                        window,
                        ContextCompat.getColor(context, R.color.thumb_stroke)
                    )
                    SystemUiUtils.setNavigationBarLight(window, true)
                }
            }
            else -> {
                super.onCreate(savedInstanceState)
                if (shouldApplyWindowStyle()) {
                    window?.let { window ->
                        SystemUiUtils.setStatusBarLight(window, false)
                        SystemUiUtils.setNavigationBarColorSafe(
                            window,
                            ContextCompat.getColor(context, R.color.thumb_stroke)
                        )
                        SystemUiUtils.setNavigationBarLight(window, true)
                    }
                }
            }
        }
    }

    /**
     * Being final, this guard cannot be replaced by subclasses. If context is an Activity that is
     * finishing or destroyed, the superclass is not called; otherwise any exception it throws is
     * printed and swallowed. Both modes behave the same.
     */
    final override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
        when (mode) {
            MODE_STANDARD -> {
                val activity = context as? Activity
                if (activity != null && activity.isFinishing) return
                if (activity != null && activity.isDestroyed) return
                try {
                    super.onWindowAttributesChanged(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val activity = context as? Activity
                if (activity != null && activity.isFinishing) return
                if (activity != null && activity.isDestroyed) return
                try {
                    super.onWindowAttributesChanged(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    abstract fun getLayoutId(): Int

    /**
     * Calls setContentView and findViewById, so it needs the dialog's window; in both modes
     * setUpContent runs after the layout is set, so subclasses can find their views there.
     */
    fun setUpSheetContent() {
        when (mode) {
            MODE_STANDARD -> {
                // A null root means the layout's own root layout parameters are not applied.
                var contentView = layoutInflater.inflate(getLayoutId(), null)
                setContentView(contentView)

                // design_bottom_sheet is the container BottomSheetDialog places content in; when
                // it is absent the sheet adjustments are skipped.
                val sheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (sheetView != null) {
                    // Returning true consumes touches that reach the container itself, so they are
                    // not passed to views beneath it.
                    sheetView.setOnTouchListener { _, _ -> true }
                    sheetView.setOnClickListener { dismiss() }

                    val behavior = BottomSheetBehavior.from(sheetView)
                    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded
                    // rather than at peek height.
                    behavior.state = 3
                    sheetView.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                }

                setUpContent()

                // The insets listener goes on the override view if one is given, else on the
                // inflated layout.
                contentView = getContentViewOverride() ?: contentView
                ViewCompat.setOnApplyWindowInsetsListener(
                    contentView,
                    TypedDispatcher(19)
                )
            }
            else -> {
                // Runs before inflation, so the inflated views do not exist yet.
                initViews()
                var contentView = layoutInflater.inflate(getLayoutId(), null)
                setContentView(contentView)

                val sheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (sheetView != null) {
                    sheetView.setOnTouchListener { _, _ -> true }
                    sheetView.setOnClickListener { dismiss() }

                    val behavior = BottomSheetBehavior.from(sheetView)
                    behavior.state = 3
                    // Unlike mode 0, peek height comes from getScreenHeight, the container is
                    // stretched to full height and its width comes from getContentWidth.
                    behavior.peekHeight = getScreenHeight()
                    sheetView.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    sheetView.layoutParams.width = getContentWidth()

                    // Here the insets listener sits on the container, not on the content as in
                    // mode 0.
                    ViewCompat.setOnApplyWindowInsetsListener(
                        sheetView,
                        TypedDispatcher(20)
                    )
                }

                setUpContent()

                // Added only when shouldUseSecondaryView is true, on getSecondaryView's view, or
                // on the inflated layout when that is null.
                if (shouldUseSecondaryView()) {
                    contentView = getSecondaryView() ?: contentView
                    ViewCompat.setOnApplyWindowInsetsListener(
                        contentView,
                        TypedDispatcher(21)
                    )
                }
            }
        }
    }

    /**
     * Re-applies peek height and width from the overridable getters, leaving height and state
     * alone; nothing happens when the container is absent.
     */
    open fun updateSheetWidth() {
        val sheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheetView != null) {
            val behavior = BottomSheetBehavior.from(sheetView)
            behavior.peekHeight = getScreenHeight()
            sheetView.layoutParams.width = getContentWidth()
        }
    }

    open fun shouldUseSecondaryView(): Boolean = true

    // --- Abstract methods (implemented in subclasses) ---
    /** Called in both modes — subclass should set up views/content here. */
    abstract fun setUpContent()
    /** Called only in the non-zero mode, before the layout is inflated. */
    abstract fun initViews()

    /**
     * These two fields hold the last values passed to setCancelable and setCanceledOnTouchOutside,
     * and stay true until those are called.
     */
    @JvmField
    var cancelable: Boolean = true

    @JvmField
    var cancelOnTouchOutside: Boolean = true

    /**
     * Both modes record the flag in the public field before forwarding it, so the field tracks
     * what was last set through this method.
     */
    final override fun setCancelable(cancelable: Boolean) {
        when (mode) {
            MODE_STANDARD -> {
                this.cancelable = cancelable
                super.setCancelable(cancelable)
            }
            else -> {
                this.cancelable = cancelable
                super.setCancelable(cancelable)
            }
        }
    }

    final override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        when (mode) {
            MODE_STANDARD -> {
                this.cancelOnTouchOutside = canceledOnTouchOutside
                super.setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
            else -> {
                this.cancelOnTouchOutside = canceledOnTouchOutside
                super.setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
        }
    }

    /**
     * Skips showing when context is an Activity that is finishing or destroyed; otherwise both
     * Error and Exception from the superclass are printed and swallowed.
     */
    override fun show() {
        when (mode) {
            MODE_STANDARD -> {
                val activity = context as? Activity
                if (activity != null && activity.isFinishing) return
                if (activity != null && activity.isDestroyed) return
                try {
                    super.show()
                } catch (e: Error) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val activity = context as? Activity
                if (activity != null && activity.isFinishing) return
                if (activity != null && activity.isDestroyed) return
                try {
                    super.show()
                } catch (e: Error) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only Exception is caught, unlike show, so an Error from the superclass still propagates.
     */
    override fun dismiss() {
        when (mode) {
            MODE_STANDARD -> {
                try {
                    super.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    super.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
