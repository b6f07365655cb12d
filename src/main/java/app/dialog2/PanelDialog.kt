/*
 * Builds a dialog-based floating panel that holds one of three lazily built pages inside
 * panelContainer, which sits in a full-screen rootContainer. onCreate sets the window type,
 * background, insets and touch handling. It then lays the panel out through applyLayout, paints
 * backgroundDrawable from the SettingsStore, and starts an observer and two coroutine jobs. show()
 * acts on the needsColorReset, needsRelayout and needsRefresh flags before calling super.show(),
 * then records counters. dismiss() reverses the keep-alive visibility change, and the show*Panel
 * methods swap which page is the container's single child.
 */
package app.dialog2

import app.prefs.PreferenceStore
import app.dismiss.DismissRunnable
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Job
import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import quicksettings.SettingsAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.EventTracker
import app.devicegrid.DeviceGridView
import app.dialog.SystemUiUtils
import app.dialog.TouchFlagHelper
import app.dispatch.AppUtils
import app.di.AppComponentImpl
import app.di.LeadActivityGate
import app.overlay3.ChangeHandler
import app.overlay3.GridOverlayView
import app.prefs.SettingsStore
import app.select.AppGridView
import app.settings.dialog.NoopClickListener
import app.settings2.SettingsObserver
import app.startup.ClickHandler
import app.text.AppHelper
import app.ui.InsetsListener
import app.util2.MultiHolder
import app.util5.AndroidUtils
import logging.DebugLog
import touch.assistivetouch.easytouch.AppApplication
import app.events.EventListener
import app.receiver.LifecycleReceiver
import tasks.DialogTask
import touch.assistivetouch.easytouch.R

class PanelDialog(context: Context) : Dialog(context, R.style.PanelDialogTheme) {

    /**
     * Handles from the two CoroutineLauncher.launch calls in onCreate: observeJob runs
     * ReceiverRegisterJob and updateJob runs RegisterObserversAction.
     */
    var observeJob: Job? = null
    var updateJob: Job? = null
    /**
     * Gives the scale that picks the layout, and the colorN and opacityA used for the panel and
     * nav bar colors. The cast throws ClassCastException if getAdManager returns any other type.
     */
    val colorScheme: SettingsStore = (app.util7.AppUtils.getAdManager(context) as AppComponentImpl).getSettingsRepository()

    var panelMode = 0   // 0=none, 1=main, 2=settings, 3=tools
    /**
     * Last scale read by applyLayout. It is null until onCreate runs, and only the values 1 and 2
     * produce a layout.
     */
    var navBarMode: Int? = null
    /**
     * True only when dismissByUser started the dismissal; show() resets it to false.
     */
    var dismissRequested = false
    var contentHolder: LifecycleReceiver? = null
    val panelContainer = FrameLayout(context)
    val rootContainer = FrameLayout(context)
    /**
     * Background of panelContainer: applyLayout changes its corners, while onCreate and show() set
     * its color and alpha.
     */
    val backgroundDrawable = PaintDrawable()
    val cornerRadius = context.resources.getDimension(R.dimen.panel_corner_radius)
    /**
     * Requests read by the next show(): needsRelayout reruns applyLayout and refreshes every page,
     * needsColorReset repaints from the store, and needsRefresh refreshes only the tool page.
     * show() clears each flag it acts on.
     */
    var needsRelayout = false
    var needsColorReset = false
    var needsRefresh = false

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the pages must be built and read from one
     * thread. Each page is built on first access by ComponentProvider with the given index.
     */
    val mainPanelLazy = lazy(LazyThreadSafetyMode.NONE, ComponentProvider(context, this, 0))
    val settingsPanelLazy = lazy(LazyThreadSafetyMode.NONE, ComponentProvider(context, this, 2))
    val toolPanelLazy = lazy(LazyThreadSafetyMode.NONE, ComponentProvider(context, this, 1))

    val settingsObserver = MultiHolder(kind = 15, first = this, second = context)

    /**
     * Content URIs for settings whose names AppHelper.decodeString produces at runtime.
     */
    val globalSettingUri: Uri = Settings.Global.getUriFor(AppHelper.decodeString("", ""))
    val globalSettingUri2: Uri = Settings.Global.getUriFor(AppHelper.decodeString("", ""))
    val systemSettingUri: Uri = Settings.System.getUriFor(AppHelper.decodeString("", ""))
    val globalSettingUri3: Uri = Settings.Global.getUriFor(AppHelper.decodeString("", ""))
    val settingsContentObserver = SettingsObserver(this, Handler(Looper.getMainLooper()), 2)
    var active = true
    val dialogTask = DialogTask(this, 7)
    val panelCallback = ObserverHolder(this)
    val dismissRunnable = DismissRunnable(this, 19)
    val modeObserver = ChangeHandler(this, 1)

    companion object {
        @JvmField var instance: PanelDialog? = null
        // Tag for the show and dismiss debug logs.
        @JvmField val logTag = AppHelper.decodeString("", "")
        @JvmField val sharedHolder = BrightnessManager
    }

    /**
     * Reverses show(): it sets keep-alive visibility back to true, dismisses the main page's
     * tooltip bubble and arrow, and clears its pending flag before super.dismiss(). Reading
     * mainPanel here builds that page if it was never shown. Any exception is reported rather than
     * thrown, and the log line below is written either way.
     */
    override fun dismiss() {
        try {
            val svc = AppUtils.keepAliveService
            if (svc != null) svc.applyVisibility(true)

            val mainPanel = mainPanel
            val bubble = mainPanel.tooltipBubble
            if (bubble != null) bubble.dismiss()
            val arrow = mainPanel.tooltipArrow
            if (arrow != null) arrow.dismiss()
            mainPanel.pending = false

            super.dismiss()
        } catch (e: Exception) {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("", ""), e)
        }

        val msg = "dismiss: $this, hashCode:${hashCode()}"
        DebugLog.debug(logTag, msg)
    }

    /**
     * Sizes and places panelContainer from the store's scale. With 2 it is a bottom sheet as wide
     * as the shorter screen side; with 1 it is a centered square; any other value, null included,
     * changes nothing. isFirst adds the panel and sets the content view, so it must be true only
     * for the call from onCreate; later calls only replace the layout params.
     */
    fun applyLayout(isFirst: Boolean) {
        val cr = cornerRadius
        navBarMode = colorScheme.getScale()
        val root = rootContainer
        val panel = panelContainer
        val bg = backgroundDrawable

        when (navBarMode) {
            2 -> {
                applyWindowColors()
                // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left. With
                // cr 24 the array is 24,24,24,24,0,0,0,0, so only the top corners round.
                bg.setCornerRadii(floatArrayOf(cr, cr, cr, cr, 0f, 0f, 0f, 0f))
                val panelHeight = context.resources.getDimension(R.dimen.panel_height).toInt()
                val marginBot = panel.paddingBottom
                // The current bottom padding is added so the page keeps panel_height of room; for
                // example, 300 px plus 48 px of padding gives 348.
                val totalHeight = panelHeight + marginBot
                val panelWidth = AndroidUtils.getShorterScreenSide(getContext())
                if (isFirst) {
                    root.addView(panel, FrameLayout.LayoutParams(panelWidth, totalHeight).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL })
                    setContentView(root, ViewGroup.LayoutParams(-1, -1))
                } else {
                    root.updateViewLayout(panel, FrameLayout.LayoutParams(panelWidth, totalHeight).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL })
                }
            }
            1 -> {
                window?.let { it.setNavigationBarColor(ContextCompat.getColor(it.context, R.color.panel_nav_bar)) }
                bg.setCornerRadius(cr)
                val hp2 = panel.paddingLeft
                val vp2 = panel.paddingRight
                val marginBot = context.resources.getDimension(R.dimen.panel_height).toInt()
                panel.setPadding(hp2, panel.paddingTop, vp2, 0)
                if (isFirst) {
                    // Both sides use panel_height, so the panel is square.
                    root.addView(panel, FrameLayout.LayoutParams(marginBot, marginBot).apply { gravity = Gravity.CENTER })
                    setContentView(root, ViewGroup.LayoutParams(-1, -1))
                } else {
                    root.updateViewLayout(panel, FrameLayout.LayoutParams(marginBot, marginBot).apply { gravity = Gravity.CENTER })
                }
            }
        }
    }

    val settingsPanel: GridOverlayView
        get() = settingsPanelLazy.value as GridOverlayView
    val mainPanel: DeviceGridView
        get() = mainPanelLazy.value as DeviceGridView

    /** The panel's MultiHolder: it takes the clicks of the pages' cells. */
    val holder: MultiHolder
        get() = settingsObserver

    /** Set when the panel was reopened by the floating ball after a permission screen. */
    var openedFromOverlay = false

    /** Set once a Wi-Fi or Bluetooth switch was handed to the system from this panel. */
    var handled = false

    /** The Bluetooth switch's pending state: 1 turning on, 2 turning off, else none. */
    var currentState = 0

    fun close() = dismiss()

    fun navigateBack() = showMainPanel()

    fun showDevicePage() = showSettingsPanel()

    fun showExtraPage() = showToolPanel()

    fun dismissByUser() {
        dismissRequested = true
        dismiss()
    }

    /**
     * Colors the navigation bar from the value held by LeadActivityGate.pendingActivity. A value
     * of 2 gives the fixed panel_nav_bar color and, on API 29 or lower, shows the bar. Any other
     * value, null included, turns off light nav icons, hides the bar on those versions, and uses
     * colorN at opacityA like the panel background. It returns at once if there is no window.
     */
    fun applyWindowColors() {
        val w = window ?: return
        val mode = LeadActivityGate.pendingActivity.value as Int?
        if (mode == 2) {
            if (Build.VERSION.SDK_INT <= 29) {
                SystemUiUtils.setNavigationBarVisible(w, true, true)
            }
            SystemUiUtils.setNavigationBarColorSafe(w, ContextCompat.getColor(w.context, R.color.panel_nav_bar))
        } else {
            SystemUiUtils.setNavigationBarLight(w, false)
            if (Build.VERSION.SDK_INT <= 29) {
                SystemUiUtils.setNavigationBarVisible(w, false, true)
            }
            val sr = colorScheme
            val colorN = sr.getColorN()
            val opacityA = sr.getOpacityA()
            SystemUiUtils.setNavigationBarColorSafe(w, SystemUiUtils.withAlpha(colorN, opacityA))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = rootContainer
        root.setOnClickListener(ClickHandler(this@PanelDialog, 9))

        val panel = panelContainer
        // Giving the panel its own listener makes it clickable, so taps inside it are consumed
        // there and never reach the root's ClickHandler.
        panel.setOnClickListener(NoopClickListener(6))

        window?.apply {
            // 2038 is TYPE_APPLICATION_OVERLAY, the overlay type required from API 26; older
            // versions use 2003, TYPE_SYSTEM_ALERT.
            setType(if (Build.VERSION.SDK_INT >= 26) 2038 else 2003)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.panel_background)))
        }

        val bg = backgroundDrawable
        panel.background = bg

        val insetsListener = InsetsListener(this@PanelDialog, 22)
        ViewCompat.setOnApplyWindowInsetsListener(panel, insetsListener)

        if (Build.VERSION.SDK_INT >= 29) {
            TouchFlagHelper.applyFlags(root)
        }

        // This first layout adds the panel to the root and makes the root the dialog's content.
        applyLayout(true)

        val sr = colorScheme
        val colorN = sr.getColorN()
        val opacityA = sr.getOpacityA()
        bg.paint.setColor(colorN)
        // The alpha is set after the color because setColor on a Paint also replaces its alpha.
        bg.setAlpha(opacityA)

        // observeForever ties modeObserver to no lifecycle owner, so only an explicit
        // removeObserver drops it.
        LeadActivityGate.pendingActivity.observeForever(modeObserver)
        updateJob = CoroutineLauncher.launch(RegisterObserversAction(this@PanelDialog, null))
        observeJob = CoroutineLauncher.launch { ReceiverRegisterJob(this@PanelDialog).run() }
    }

    /**
     * Applies the pending flags first, then refreshes the adapter positions, shows the dialog,
     * sets keep-alive visibility to false and counts the show. Calling it while the dialog is
     * already showing does nothing, so the flags stay set for a later call.
     */
    override fun show() {
        if (isShowing) return

        if (needsColorReset) {
            needsColorReset = false
            val sr = colorScheme
            val colorN = sr.getColorN()
            val opacityA = sr.getOpacityA()
            val bg = backgroundDrawable
            bg.paint.setColor(colorN)
            bg.setAlpha(opacityA)
            // applyLayout sets the nav bar color in both modes, so this step is skipped when a
            // relayout is due.
            if (!needsRelayout) {
                if (navBarMode == 2) {
                    applyWindowColors()
                } else {
                    val w = window
                    if (w != null) SystemUiUtils.setNavigationBarColorSafe(w, ContextCompat.getColor(w.context, R.color.panel_nav_bar))
                }
            }
        }

        if (needsRelayout) {
            needsRelayout = false
            applyLayout(false)
            mainPanel.refresh()
            settingsPanel.refresh()
            // Cleared here because this branch refreshes the tool page right below.
            needsRefresh = false
            (toolPanelLazy.value as AppGridView).refresh()
        } else if (needsRefresh) {
            needsRefresh = false
            (toolPanelLazy.value as AppGridView).refresh()
        }

        if (!needsRelayout) {
            SettingsAdapter.refreshPositions(mainPanel.adapter)
            SettingsAdapter.refreshPositions(settingsPanel.adapter)
            if (!needsColorReset && navBarMode == 2) {
                applyWindowColors()
            }
        }

        // Cleared on every show, so a later plain dismiss() is not taken as user-made.
        dismissRequested = false
        try {
            super.show()
            val svc = AppUtils.keepAliveService
            if (svc != null) svc.applyVisibility(false)
        } catch (e: Exception) {
            app.accessibility.util.AppHelper.reportException(AppHelper.decodeString("", ""), e)
        }

        val msg = "show: $this, hashCode:${hashCode()}"
        DebugLog.debug(logTag, msg)

        when (navBarMode) {
            1 -> EventTracker.logPanel("panel_show_3")
            2 -> EventTracker.logPanel("panel_show_4")
        }
        // The count is written only when it differs from the cached value. With panelShowCount 4
        // the new count is 5; if the cache already holds 5, no preference write happens.
        if (EventTracker.needCount) {
            val newCount = EventTracker.panelShowCount + 1
            val storedCount = EventTracker.cachedPanelShowCount
            if (storedCount == null || storedCount != newCount) {
                EventTracker.cachedPanelShowCount = newCount
                val appCtx = AppApplication.instance?.applicationContext
                // Without an application instance the cache is still updated, but nothing is
                // stored.
                if (appCtx != null) {
                    val prefs = PreferenceStore.getInstance(appCtx)
                    PreferenceStore.putInt(prefs, "app_panel_show_count", newCount)
                }
            }
        }

        EventListener.onPanelShown(getContext())
    }

    /**
     * Sets the mode even when the page is already shown. The container is cleared only when the
     * main page is not already its child, so it keeps a single page.
     */
    fun showMainPanel() {
        panelMode = 1
        val panel = panelContainer
        val mainIdx = panel.indexOfChild(mainPanel)
        if (mainIdx == -1) {
            panel.removeAllViews()
            panel.addView(mainPanel, ViewGroup.LayoutParams(-1, -1))
        }
    }

    /**
     * Same swap for the tool page, built on first access from toolPanelLazy.
     */
    fun showToolPanel() {
        panelMode = 3
        val panel = panelContainer
        val toolIdx = panel.indexOfChild(toolPanelLazy.value as AppGridView)
        if (toolIdx == -1) {
            panel.removeAllViews()
            panel.addView(toolPanelLazy.value as AppGridView, ViewGroup.LayoutParams(-1, -1))
        }
    }

    /**
     * Same swap for the settings page.
     */
    fun showSettingsPanel() {
        panelMode = 2
        val panel = panelContainer
        val settingsIdx = panel.indexOfChild(settingsPanel)
        if (settingsIdx == -1) {
            panel.removeAllViews()
            panel.addView(settingsPanel, ViewGroup.LayoutParams(-1, -1))
        }
    }
}
