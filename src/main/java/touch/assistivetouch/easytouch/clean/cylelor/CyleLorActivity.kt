/*
 * Shows a three-column list of entries and lets the user check entries and send the checked paths
 * to a remove screen. initViews finds the header views and wires the click actions. It then
 * observes the view model's loading, page, progress and stats live data and three bus channels,
 * builds the adapter and a grid with spacing and a drag-selection touch decoration, starts loading
 * on the lifecycle scope and shows an ad. Work requested elsewhere is carried out later through
 * flags: needsFinish opens the empty screen on resume, pendingRemoval shows an ad on the next
 * start, and pendingTodoCheck logs a show event once a stored count is positive.
 */
package touch.assistivetouch.easytouch.clean.cylelor

import app.ads3.ReusableAd
import app.analytics.EventTracker
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bridge.DispatchHolder
import app.livedata.LiveEventBus as BusLiveEvent
import app.livedata.BusRegistry
import app.livedata.DestroyAwareObserver
import callbacks.StickyHeaderCallback
import com.airbnb.lottie.LottieAnimationView
import app.dispatch.AppUtils
import widgets.GridSpacingDecoration
import app.delegate.TaggedDelegate
import app.dispatch3.DataHolder
import app.dispatch3.Dispatcher
import display.DisplayUtils
import app.di.LeadActivityGate
import app.application.AppHolder
import androidx.core.view.WindowInsetsControllerCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.launch
import app.ui.listeners.MultiCallbackHolder
import app.cylelor.ItemChildClickHandler
import app.cylelor.LoadLargeFilesCoroutine
import app.cylelor.LoadingAnimationRunnable
import app.cylelor.CyleLorAction
import app.cylelor.CyleLorBaseActivity
import app.cylelor.CyleLorObserver
import app.cylelor.CyleLorUiUpdater
import app.cylelor.MediaSpanSizeLookup
import app.cylelor.ViewModelFactoryProvider
import app.cleanup.ObserverDelegate
import app.model.StateInfo
import sticky.StickyConfig
import sticky.StickyHeaderDecoration
import sticky.StickyStyle
import app.core2.AppFacade
import app.similar.MainTaskRunnable
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.adapter.LargeFileListAdapter
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.views.FastStickView
import touch.assistivetouch.easytouch.views.MyGridLayoutManager
import app.dialog.SystemUiUtils
import app.util5.AndroidUtils

/**
 * Fields are public so the helper objects built with this and a numeric code (actions, updaters,
 * observers, handlers) can read and change them.
 */
class CyleLorActivity : CyleLorBaseActivity() {
    var recyclerView: RecyclerView? = null
    var countView: TextView? = null
    var sizeView: TextView? = null
    var cleanButton: TextView? = null
    @set:JvmName("setContentViewRef")
    var contentView: View? = null
    var selectedSizeView: TextView? = null
    var iconView: ImageView? = null
    var stickView: FastStickView? = null
    var loadingAnimation: LottieAnimationView? = null
    @JvmField
    var adapter: LargeFileListAdapter? = null
    var stickyDecoration: StickyHeaderDecoration? = null
    // Set when a remove that this screen started has finished, and once the list is loaded
    var isCleanFinished = false
    var isScanFinished = false

    // The drag selection, as the list's observers reach it
    val scrollListener: StickyHeaderDecoration?
        get() = stickyDecoration
    /**
     * Read from the intent; picks code 2 over 3 for the empty screen, the remove screen, event
     * names and the ad tag, and is passed to the adapter.
     */
    var isTodoMode = false
    /**
     * Set by startRemoveSelected; onStart clears it and shows the ad holder once when the user
     * comes back.
     */
    var pendingRemoval = false
    /**
     * While true, every onResume rechecks the stored counts; it is cleared only after the show
     * event is logged.
     */
    var pendingTodoCheck = false
    /**
     * Passed to FileRemoveActivity.start and reset to false right after, so it applies to a single
     * remove.
     */
    var showAdAfterRemove = false
    var loadState: CyleLorAction? = null
    /**
     * Consumed in onResume, which opens the empty screen and finishes this one, or keeps the flag
     * if the activity is not resumed yet.
     */
    var needsFinish = false
    var showHeader = true
    var lastTotal = 0L
    /**
     * Built once on first use; uses the default locale's symbols, so 1234567 shows as 1,234,567
     * where the grouping separator is a comma.
     */
    val numberFormat = lazy { DecimalFormat("#,###") }
    /**
     * Scoped to this activity's view model store and built by ViewModelFactoryProvider, so it
     * outlives configuration changes.
     */
    val viewModel: CyleLorViewModel by ViewModelLazy(
        CyleLorViewModel::class,
        { this@CyleLorActivity.viewModelStore },
        ViewModelFactoryProvider(this),
        { this@CyleLorActivity.defaultViewModelCreationExtras }
    )
    /**
     * Posts refreshTask 200 ms after initViews.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state.
     */
    val removeLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ItemChildClickHandler(this))
    val refreshTask = LoadingAnimationRunnable(this, 0)

    override fun getLayoutId(): Int {
        // Sets the navigation bar colour from a resource before the layout is inflated.
        window.navigationBarColor = getColor(R.color.bg_reward_dialog)
        // Below API 27 the status bar is switched to light appearance, which draws dark icons.
        if (Build.VERSION.SDK_INT < 27) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.media_clean_activity
    }

    override fun readIntentExtras() {
        // A missing extras bundle gives null, and null == true is false, so the mode defaults to
        // off.
        isTodoMode = intent.extras?.getBoolean(AppHelper.decodeString("", ""), false) == true
    }

    override fun initViews() {
        this.recyclerView = findViewById(R.id.rv)
        val header = findViewById<View>(R.id.header)
        countView = header.findViewById(R.id.count)
        sizeView = header.findViewById(R.id.size)
        selectedSizeView = header.findViewById(R.id.selected_size)
        iconView = header.findViewById(R.id.selected_item_image)
        cleanButton = findViewById(R.id.clean)
        contentView = findViewById(R.id.content_view)
        this.stickView = findViewById(R.id.stickView)
        loadingAnimation = findViewById(R.id.ball_loading_view)
        val backView = header.findViewById<View>(R.id.back)
        // Back, the selected-item icon and the clean button each get a CyleLorAction with codes 1,
        // 2 and 3; the icon and the button are wired only when the layout has them.
        SystemUiUtils.setOnClickAction(
            backView,
            CyleLorAction(
                this,
                1
            )
        )
        val icon = iconView
        if (icon != null) {
            SystemUiUtils.setOnClickAction(
                icon,
                CyleLorAction(
                    this,
                    2
                )
            )
        }
        val clean = cleanButton
        if (clean != null) {
            SystemUiUtils.setOnClickAction(
                clean,
                CyleLorAction(
                    this,
                    3
                )
            )
        }
        // Five sources share one wrapper type: permission state is observed until destroy, then
        // loading, pages, progress and stats, each sent to CyleLorUiUpdater with its own code from
        // 0 to 4.
        LeadActivityGate.permissionState.observeUntilDestroyed(
            this,
            ObserverDelegate(
                6,
                CyleLorUiUpdater(
                    this,
                    0
                )
            )
        )
        viewModel.loadingLiveData.observe(
            this,
            ObserverDelegate(
                6,
                CyleLorUiUpdater(
                    this,
                    1
                )
            )
        )
        viewModel.pagesLiveData.observe(
            this,
            ObserverDelegate(
                6,
                CyleLorUiUpdater(
                    this,
                    2
                )
            )
        )
        viewModel.progressLiveData.observe(
            this,
            ObserverDelegate(
                6,
                CyleLorUiUpdater(
                    this,
                    3
                )
            )
        )
        viewModel.statsLiveData.observe(
            this,
            ObserverDelegate(
                6,
                CyleLorUiUpdater(
                    this,
                    4
                )
            )
        )
        (BusRegistry.getInstance().getChannel(AppHelper.decodeString("", "")) as BusLiveEvent)
            .observe(this, CyleLorObserver(this, 0))
        // The bus does not tie this forever observer to the lifecycle, so the channel and observer
        // are paired with the lifecycle through DestroyAwareObserver.
        val foreverChannel =
            BusRegistry.getInstance().getChannel(AppHelper.decodeString("", "")) as BusLiveEvent
        val foreverObserver = CyleLorObserver(this, 1)
        lifecycle.addObserver(DestroyAwareObserver(foreverChannel, foreverObserver))
        // Forever observers are registered on the main thread
        if (BusLiveEvent.isMainThread()) {
            foreverChannel.observeForeverOnMain(foreverObserver)
        } else {
            // Off the main thread, the registration is posted to the bus's main handler and runs
            // later.
            BusLiveEvent.mainHandler.post(MainTaskRunnable(17, foreverChannel, foreverObserver))
        }
        (BusRegistry.getInstance().getChannel(AppHelper.decodeString("", "")) as BusLiveEvent)
            .observe(this, CyleLorObserver(this, 2))
        // The sticky style has sticky turned off but carries the callback holder; it is given to
        // the drag decoration after refresh().
        val callbackHolder = MultiCallbackHolder(this)
        val config = StickyConfig()
        config.enabled = false
        config.callbackHolder = callbackHolder
        config.style = StickyStyle.DEFAULT
        // Child clicks on selected_item_view go to ItemChildClickHandler, the same handler type
        // the remove launcher uses.
        LargeFileListAdapter(
            isTodoMode,
            DispatchHolder(
                this,
                26
            )
        ).also { adapter = it }.addChildClickViewIds(R.id.selected_item_view)
        // Has to run after the adapter is assigned; before that adapter is null and the view model
        // would get null.
        viewModel.selectedItems = adapter?.selectedPaths
        adapter?.setOnItemChildClickListener(ItemChildClickHandler(this))
        // Three columns; MediaSpanSizeLookup decides how many columns each position spans.
        val layoutManager: GridLayoutManager =
            MyGridLayoutManager(this, 3)
        layoutManager.spanSizeLookup =
            MediaSpanSizeLookup(
                this
            )
        val rv = recyclerView
        if (rv != null) {
            // Spacing is 3 dp on the right, bottom and between cells, and 6 dp at the outer edges,
            // converted to pixels for this context.
            val right = DisplayUtils.dpToPx(this, 3f)
            val bottom =
                DisplayUtils.dpToPx(this, 3f)
            val innerSpacing =
                DisplayUtils.dpToPx(this, 3f)
            val outerSpacing =
                DisplayUtils.dpToPx(this, 6f)
            val spacingDecoration = GridSpacingDecoration(
                right,
                bottom,
                innerSpacing,
                outerSpacing
            )
            rv.layoutManager = layoutManager
            // A blank footer adds list_footer_height of space below the last row.
            val footer = View(this)
            footer.minimumHeight = rv.resources.getDimensionPixelOffset(R.dimen.list_footer_height)
            adapter?.addFooterView(footer)
            // Spacing is added only when the view has no decorations and the grid has more than
            // one column, so spacing is not stacked; with 3 columns the first call adds it.
            if (rv.itemDecorationCount <= 0 && layoutManager.spanCount > 1) {
                rv.addItemDecoration(spacingDecoration)
            }
            // Drag-selection decoration: it auto-scrolls up and down when a drag reaches a 56 dp
            // hotspot at either edge, and it is attached as a touch listener before the adapter is
            // set.
            val decoration = StickyHeaderDecoration()
            decoration.callback = StickyHeaderCallback(decoration, 14)
            // Uses the system display density; for example, a density of 2.75 gives 154 px.
            decoration.hotspotHeight = (Resources.getSystem().displayMetrics.density * 56.0f).toInt()
            decoration.autoScrollTop = true
            decoration.autoScrollBottom = true
            decoration.refresh()
            decoration.styleConfig = config
            this.stickyDecoration = decoration
            rv.addOnItemTouchListener(decoration)
            rv.adapter = adapter
        }
        // Both totals show 0 until stats arrive.
        sizeView?.let { it.text = numberFormat.value.format(0L) }
        countView?.let { it.text = numberFormat.value.format(0L) }
        mainHandler.postDelayed(refreshTask, 200L)
        // The load runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            LoadLargeFilesCoroutine(this@CyleLorActivity, true, true).load()
        }
        val todoCount =
            AppFacade.getLongPref(AppHelper.decodeString("", "")).toLong()
        if (todoCount <= 0L || !isTodoMode) {
            val willCleanCount =
                AppFacade.getLongPref(AppHelper.decodeString("", "")).toLong()
            if (willCleanCount > 0L && !isTodoMode) {
                EventTracker.logClean("todo_clean_show_" + AndroidUtils.typeName(if (isTodoMode) 2 else 3))
            }
        } else {
            EventTracker.logClean("todo_clean_show_" + AndroidUtils.typeName(if (isTodoMode) 2 else 3))
        }

        // Tags the ad with this mode's type name, then shows it through the holder.
        ReusableAd.isOpenThisAd = true
        ReusableAd.idTag = AndroidUtils.typeName(if (isTodoMode) 2 else 3)
        ReusableAd.adLock.getHolder(this).show(this)
    }

    /**
     * The header is the only view whose height the base class tracks.
     */
    override fun getHeightTrackedViews(): MutableList<View> {
        return AppUtils.toSingletonList(findViewById<View>(R.id.header)) as MutableList<View>
    }

    /**
     * Back never finishes directly; it goes through confirmQuit.
     */
    override fun onBackPressed() {
        confirmQuit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending hide on the fast-scroll view.
        stickView?.cancelHide()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first and set again only when the activity is not resumed, so the
        // empty screen opens once.
        if (needsFinish) {
            needsFinish = false
            // Retried on a later resume
            if (!isResumed) {
                this.needsFinish = true
            } else {
                CleanEmptyActivity.helper.openPage(
                    if (isTodoMode) 2 else 3,
                    this
                )
                finish()
            }
        }
        // Same count conditions as in initViews; an early return leaves the flag set, so the next
        // resume checks again.
        if (pendingTodoCheck) {
            var todoCount =
                AppFacade.getLongPref(AppHelper.decodeString("", "")).toLong()
            if (todoCount <= 0L || !isTodoMode) {
                todoCount = AppFacade.getLongPref(AppHelper.decodeString("", "")).toLong()
                if (todoCount <= 0L || isTodoMode) return
            }
            pendingTodoCheck = false
            EventTracker.logClean("todo_clean_show_" + AndroidUtils.typeName(if (isTodoMode) 2 else 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // One-shot: clearing the flag first means later starts do not show the ad again.
        if (pendingRemoval) {
            pendingRemoval = false
            ReusableAd.isOpenThisAd = true
            ReusableAd.idTag = AndroidUtils.typeName(if (isTodoMode) 2 else 3)
            ReusableAd.adLock.getHolder(this).show(this)
        }
    }

    /**
     * With no clean button, or a disabled one, the screen finishes at once; otherwise a confirm
     * dialog is shown, its answer is handled by Dispatcher code 25, and the quit event is logged.
     */
    fun confirmQuit() {
        if (cleanButton == null || !cleanButton!!.isEnabled) {
            finish()
        } else {
            val dialog = SystemUiUtils.createConfirmDialog(this, Dispatcher(this, 25))
            dialog.setTitleText(R.string.cancel_dialog_title)
            dialog.setMessageText(R.string.cancel_dialog_message)
            dialog.setPositiveText(R.string.keep_cancel)
            dialog.setNegativeText(R.string.cancel_quit)
            dialog.show()
            EventTracker.logClean("quit_clean_show_" + AndroidUtils.typeName(if (isTodoMode) 2 else 3))
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun startRemoveSelected(activity: CyleLorActivity) {
            val mode = if (activity.isTodoMode) 2 else 3
            val selectedFinal = ArrayList<String>()
            val allItems = ArrayList<StateInfo>()
            val adapterData = activity.adapter?.data
            if (adapterData != null) {
                allItems.addAll(adapterData)
            }
            val selected = ArrayList<String>()

            // Moves the checked file entries out of the list
            val iter = allItems.iterator()
            while (iter.hasNext()) {
                val state = iter.next()
                // Example: a level-0 row, then a (level 1, active), then b (level 1, inactive)
                // yields only a's path.
                if (state.level == 1 && state.active) {
                    selected.add(state.detail.path)
                    iter.remove()
                }
            }

            selectedFinal.addAll(selected)
            activity.pendingRemoval = true
            val statsValue = activity.viewModel.statsLiveData.value
            FileRemoveActivity.start(
                activity,
                mode,
                selectedFinal,
                statsValue?.selectedSize ?: 0L,
                onFinish = TaggedDelegate(activity, 25),
                showAd = activity.showAdAfterRemove
            )
            activity.showAdAfterRemove = false
        }

        @JvmStatic
        fun formatNumber(activity: CyleLorActivity, n: Int): String {
            val pattern = AppHelper.decodeString("", "")
            val locale = AppUtils.getLocaleForLanguage(
                AndroidUtils.getAppLanguage(AppHolder.getApplication())
            )
            return DecimalFormat(pattern, DecimalFormatSymbols(locale)).format(n)
        }

        @JvmStatic
        fun showContentViews(activity: CyleLorActivity) {
            val anim = activity.loadingAnimation
            if (anim != null) {
                anim.visibility = View.GONE
                anim.cancelAnimation()
            }
            activity.selectedSizeView?.visibility = View.VISIBLE
            activity.iconView?.visibility = View.VISIBLE
            activity.cleanButton?.visibility = View.VISIBLE
            activity.contentView?.visibility = View.VISIBLE
            activity.recyclerView?.visibility = View.VISIBLE
        }
    }
}
