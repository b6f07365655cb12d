/*
 * Shows a grid of quick-settings items in a RecyclerView whose column count, 3 or 4, comes from
 * the stored scale setting, and can place a one-time tooltip in a separate window over one grid
 * cell. The constructor builds the list and loads items. refresh() reapplies the column count and
 * item set after the scale changes. onLayout decides when showTooltip runs, because the tooltip
 * needs this view's measured size and window position. A tooltip is shown either because `pending`
 * is set or because the stored show-grid-tip flag is still true, and that flag is then cleared in
 * memory and in preferences.
 */
package app.devicegrid

import app.bridge.DispatchHolder
import app.dismiss.DismissRunnable
import app.di.AppComponentImpl
import app.overlay3.ChangeHandler
import app.prefs.SettingsStore
import app.receiver.ScreenRecordState
import quicksettings.SettingsAdapter
import app.prefs.PreferenceStore
import app.text.AppHelper
import app.tooltip.TooltipBubble
import app.tooltip.TooltipOverlay
import app.ui.listeners.MultiCallbackHolder
import app.util2.MultiHolder
import app.util5.AndroidUtils
import app.util7.AppUtils
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.MiscUtils
import logging.logBeta
import touch.assistivetouch.easytouch.R

class DeviceGridView(context: Context,
                     val listener: MultiHolder) : FrameLayout(context) {
    val settings: SettingsStore
    /**
     * Items are replaced wholesale through setItems whenever loadItems runs.
     */
    val adapter: SettingsAdapter
    val layoutManager: GridLayoutManager
    val settingsObserver: ChangeHandler
    // Set when the debug screen opens the panel
    var debugMode = false
    /**
     * Tooltip used by the 3-column layout; once set, onLayout's pending path will not show another
     * tooltip.
     */
    var tooltipBubble: TooltipOverlay? = null
    /**
     * Tooltip used by the 4-column layout, with the same role as tooltipBubble.
     */
    var tooltipArrow: TooltipBubble? = null
    /**
     * When true, onLayout shows the tooltip after layout even if the stored flag is already false,
     * as long as neither tooltip field is set.
     */
    var pending = false

    init {
        // `settings` must be assigned first, because getLayoutTypeFromLocal reads it two lines
        // later; this throws if the returned object is not an AppComponentImpl.
        settings = (AppUtils.getAdManager(context) as AppComponentImpl).getSettingsRepository()
        val rv = RecyclerView(context, null)
        adapter = SettingsAdapter(context, DismissRunnable(this,20))
        layoutManager = GridLayoutManager(context, getLayoutTypeFromLocal())
        settingsObserver = ChangeHandler(this,2)
        layoutManager.setOrientation(GridLayoutManager.VERTICAL)
        rv.setLayoutManager(layoutManager)
        rv.setAdapter(adapter)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        addView(rv, params)
        // Runs after setAdapter so the first item set goes straight into the attached adapter.
        loadItems(getLayoutTypeFromLocal())
        // The observer is registered last, once adapter and layoutManager exist.
        ScreenRecordState.recordingState.observeForever(settingsObserver)
    }

    /**
     * Maps the scale setting to a column count: scale 2 gives 4, while scale 1 and any other value
     * give 3.
     */
    private fun getLayoutTypeFromLocal(): Int {
        val scale = settings.getScale()
        return if (scale == 1) 3 else (if (scale == 2) 4 else 3)
    }

    /**
     * Converts a grid index into a screen point above that cell and adds a tooltip window there.
     * Only scale 1 and scale 2 produce a tooltip; any other scale returns without showing one.
     */
    fun showTooltip(deviceIndex: Int) {
        val location = IntArray(2)
        getLocationInWindow(location)
        val scale = settings.getScale()
        if (scale != 1) {
            if (scale == 2) {
                // Example: index 6 in 4 columns gives row 1, column 2.
                val rowNum = deviceIndex / 4
                val columnNum = deviceIndex % 4
                logBeta("deviceIndex = $deviceIndex rowNum = $rowNum  columnNum = $columnNum")
                // Horizontal centre of the cell, mirrored for right-to-left layouts
                val add = if (AndroidUtils.isRtlLayout(context)) width - (((columnNum * 2) + 1) * width) / 8 else (((columnNum * 2) + 1) * width) / 8
                val elementBbHeight = context.resources.getDimension(R.dimen.uniline_border_height).toInt()
                // Vertical centre of the row inside the area between the top and bottom borders.
                // For example, row 1, height 900 and border 50 give (3*800)/6 = 400, plus 50,
                // minus the margin.
                val add2 = (((2 * rowNum) + 1) * (height - (2 * elementBbHeight))) / 6 + elementBbHeight - context.resources.getDimension(R.dimen.preview_margin_rtl).toInt()
                location[0] += add
                location[1] += add2
                // The bubble aligns to its start edge for the two leading columns and flips in
                // right-to-left layouts; for example, column 2 in left-to-right gives false.
                val alignStart = (columnNum == 0 || columnNum == 1) xor AndroidUtils.isRtlLayout(context)
                val bubble = TooltipBubble(context, alignStart, MultiCallbackHolder(this))
                val bubbleContext = bubble.bubbleContext
                val tooltip = bubbleContext.getString(R.string.new_feature_adaptive_grid)
                bubble.messageView.text = tooltip
                AppHelper.adjustTextView(bubble.messageView)
                val x = location[0]
                val y = location[1]
                val arrow = bubble.contentView.findViewById<View>(R.id.bubble_arrow)
                val anchor = bubble.contentView.findViewById<View>(R.id.bubble_anchor)
                // Both views are measured before reading measuredWidth and measuredHeight below,
                // which would otherwise still be zero.
                MiscUtils.measureToMatchParent(rootView, bubble.contentView)
                MiscUtils.measureToMatchParent(bubble.contentView, bubble.messageView)
                val content = bubble.contentView
                // Shifts the bubble so its anchor, not its left edge, sits on the cell point.
                val offsetX = if (bubble.isStartAligned) {
                    (anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                } else {
                    bubble.messageView.measuredWidth + ((bubble.messageView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) - anchor.layoutParams.width
                }
                content.x = (x - offsetX).toFloat()
                // Place the bubble above the anchor point, arrow included
                val top = y - bubble.messageView.measuredHeight - arrow.layoutParams.height - ((anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                // The status bar height is subtracted from the window-based y before it is applied
                // to the overlay content.
                content.y = (top - AndroidUtils.getStatusBarHeight(content.context)).toFloat()
                val windowManager = bubbleContext.getSystemService(AppHelper.decode("", "")) as WindowManager?
                val windowParams = WindowManager.LayoutParams()
                // The window type is chosen by whether the SDK level is at least 26.
                windowParams.type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2003
                windowParams.flags = 8
                // The bubble is forced to left-to-right, since the right-to-left mirroring is
                // already applied to the computed x.
                bubble.layoutDirection = View.LAYOUT_DIRECTION_LTR
                windowParams.format = 1
                windowParams.width = -1
                windowParams.height = -1
                windowParams.y = 0
                windowParams.x = 0
                windowManager?.addView(bubble, windowParams)
                // Stored even when no WindowManager was obtained, which still blocks the pending
                // path from retrying.
                tooltipArrow = bubble
            }
        } else {
            // Example: index 4 in 3 columns gives row 1, column 1, and with width 600 the
            // horizontal centre is (3*600)/6 = 300.
            val rowNum = deviceIndex / 3
            val columnNum = deviceIndex % 3
            logBeta("deviceIndex = $deviceIndex rowNum = $rowNum  columnNum = $columnNum")
            // Horizontal centre of the cell, mirrored for right-to-left layouts
            val add = if (AndroidUtils.isRtlLayout(context)) width - (((columnNum * 2) + 1) * width) / 6 else (((columnNum * 2) + 1) * width) / 6
            val elementBbHeight = context.resources.getDimension(R.dimen.start_button_height).toInt()
            val add2 = (((2 * rowNum) + 1) * (height - (2 * elementBbHeight))) / 6 + elementBbHeight - context.resources.getDimension(R.dimen.preview_margin_rtl).toInt()
            location[0] += add
            location[1] += add2
            // Only the first column aligns to the start edge, flipped in right-to-left layouts.
            val alignStart = (columnNum == 0) xor AndroidUtils.isRtlLayout(context)
            val overlay = TooltipOverlay(context, alignStart, DispatchHolder(this,22))
            val tooltip = overlay.context.getString(R.string.new_feature_adaptive_grid)
            overlay.messageView.text = tooltip
            AppHelper.adjustTextView(overlay.messageView)
            val x = location[0]
            val y = location[1]
            val arrow = overlay.contentView.findViewById<View>(R.id.bubble_arrow)
            val anchor = overlay.contentView.findViewById<View>(R.id.bubble_anchor)
            MiscUtils.measureToMatchParent(rootView, overlay.contentView)
            MiscUtils.measureToMatchParent(overlay.contentView, overlay.messageView)
            val content = overlay.contentView
            val offsetX = if (overlay.isStartAligned) {
                (anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            } else {
                overlay.messageView.measuredWidth - ((anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) - anchor.layoutParams.width
            }
            content.x = (x - offsetX).toFloat()
            // Place the bubble above the anchor point, arrow included
            val top = y - overlay.messageView.measuredHeight - arrow.layoutParams.height - ((anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            content.y = (top - AndroidUtils.getStatusBarHeight(content.context)).toFloat()
            val windowManager = overlay.context.getSystemService(AppHelper.decode("", "")) as WindowManager?
            val windowParams = WindowManager.LayoutParams()
            windowParams.type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2003
            windowParams.flags = 8
            overlay.layoutDirection = View.LAYOUT_DIRECTION_LTR
            windowParams.format = 1
            windowParams.width = -1
            windowParams.height = -1
            windowParams.y = 0
            windowParams.x = 0
            windowManager?.addView(overlay, windowParams)
            tooltipBubble = overlay
        }
    }

    /**
     * Disables change animation, then updates the span count before loading the items so the new
     * set is laid out with the new column count.
     */
    fun refresh() {
        adapter.animateChanges = false
        layoutManager.setSpanCount(getLayoutTypeFromLocal())
        loadItems(getLayoutTypeFromLocal())
    }

    /**
     * Selects the stored id list for 3 or 4 columns; any other value leaves the current items
     * unchanged.
     */
    fun loadItems(type: Int) {
        when (type) {
            3 -> {
                adapter.setItems(MiscUtils.createItemsForIds(context, settings.getGridSizes()))
            }

            4 -> {
                adapter.setItems(MiscUtils.createItemsForIds(context, settings.getCellSizes()))
            }
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The pending path ignores the stored flag and shows the tooltip only if none is currently
        // recorded.
        if (pending) {
            if (tooltipBubble == null && tooltipArrow == null) {
                showTooltip(adapter.sectionPosition)
            }
        } else {
            val cachedFlag = settings.shouldShowGridTip
            val prefs2 = settings.prefs
            // The flag is read from preferences once, defaulting to true, and kept in settings
            // afterwards.
            if (cachedFlag == null) {
                settings.shouldShowGridTip = prefs2.getBoolean(SettingsStore.KEY_SHOW_GRID_TIP, true)
            }
            if (settings.shouldShowGridTip == true) {
                // The tip waits until the adapter has a section row, so a layout pass without one
                // keeps the flag true for a later pass.
                if (adapter.hasSectionRow) {
                    showTooltip(adapter.sectionPosition)
                    // The flag is cleared in memory and persisted, so the tip shows once across
                    // layouts and restarts.
                    settings.shouldShowGridTip = false

                    PreferenceStore.putBoolean(prefs2, SettingsStore.KEY_SHOW_GRID_TIP, false)
                }
            }
        }
    }
}
