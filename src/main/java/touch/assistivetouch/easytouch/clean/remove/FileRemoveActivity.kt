/*
 * Runs the removal screen for one batch of files and then shows the result screen. A caller uses
 * start(), which places the file list and finish listener in static fields and opens the activity.
 * readIntentExtras takes over those statics and the intent extras, and initViews uses them either
 * to show the result at once or to start the progress bar and the removal coroutine.
 * updateProgress keeps the bar from moving faster than the time spent out of animDuration, and
 * onProgressComplete then tries an interstitial before showResult switches to the result layout.
 * Several boolean fields record which phase the screen is in, and onSaveInstanceState keeps two of
 * them across recreation.
 */
package touch.assistivetouch.easytouch.clean.remove

import app.ads3.BannerAd
import app.ads3.ReusableAd
import app.analytics.EventTracker
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.application.AppHolder
import com.airbnb.lottie.LottieAnimationView
import app.prefs.AdRemoteSettings
import app.util7.AppUtils as StringUtils
import kotlinx.coroutines.launch
import app.dispatch.AppUtils as LocaleUtils
import app.report.ErrorReporter as CrashLogger
import app.util5.AndroidUtils
import app.core2.AppFacade
import remote.RemoteConfigLoader
import app.cleanup.FileRemoveAction
import app.cleanup.FileRemoveCallback
import app.cleanup.ForegroundDelayCoroutine
import app.cleanup.LoadRemovableCoroutine
import app.cleanup.ObserverDelegate
import app.cleanup.AnimatorUpdateHandler as ProgressAnimatorListener
import app.cleanup.FileRemoveCallback as ProgressObserver
import app.cleanup.RemoveActivityTask
import app.cleanup.InjectingFileRemoveActivity as RemoveBaseActivity
import app.di.LeadActivityGate
import app.text.AppHelper
import app.startup.TaskRunner
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.CleanActivity
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.properties.Delegates

/**
 * "Removing" screen: shows the removal progress and then the result screen.
 */
class FileRemoveActivity : RemoveBaseActivity() {

    /**
     * initViews observes its removeState during cleaning, and onCreate reads its
     * repository.openCount.
     */
    val viewModel: FileRemoveViewModel by viewModels()

    // Cleaning type (1, 2 or 3)
    var cleanType = 0

    // Files to remove, taken over from [pendingFiles]
    var selectedFiles: ArrayList<String>? = null

    // Total size in bytes from the intent, for display
    var totalSize = 0L

    // State flags
    @set:JvmName("setRestoredFlag")
    var isRestored = false
    /**
     * Set to true by showResult. While it is true, showInterstitialIfReady does nothing and
     * finishIfNeeded lets back presses close the screen.
     */
    var isAdLoading = false
    /**
     * Set when an interstitial starts showing, which stops a second one. onProgressComplete reads
     * it together with adShown.
     */
    var isDone = false
    /**
     * Cleared just before an interstitial is shown. onProgressComplete counts isDone with adShown
     * true as clear to show the result.
     */
    var adShown = false
    /**
     * True when onProgressComplete put off the result, either because an ad is showing or because
     * the activity was not resumed.
     */
    var pendingFinish = false
    /**
     * Set when completion arrives while the activity is below RESUMED. onResume clears it and
     * launches ForegroundDelayCoroutine.
     */
    var pendingResume = false
    var fromShortcut = false
    var fromNotification = false
    /**
     * Starting point for the elapsed share in updateProgress. It stays 0 on the shortcut and
     * restored paths.
     */
    var startTime = 0L
    var fromView = false
    var fromSave = false
    var fromDelete = false
    /**
     * showResult falls back to this value when selectedFiles is empty, which happens after
     * recreation because pendingFiles was already used up.
     */
    var savedCount: Int? = null  // file count restored from the saved instance state

    // UI
    var titleText: TextView? = null
    var sizeValuePrimary: TextView? = null
    var sizeValueSecondary: TextView? = null
    var cleaningPercentText: TextView? = null
    var progressBar: View? = null
    var itemCountText: TextView? = null
    /**
     * Result-screen copies of the size value and unit, filled with the same text as the
     * progress-screen pair.
     */
    var sizeValuePrimaryResult: TextView? = null
    var sizeValueSecondaryResult: TextView? = null
    var cleaningContainer: ViewGroup? = null
    var doneContainer: ViewGroup? = null
    var normalContainer: ViewGroup? = null
    var rateUsContainer: ViewGroup? = null
    var saveRestoreButton: ViewGroup? = null
    var deleteForeverButton: ViewGroup? = null
    /**
     * Three result stats, each shown as a size from preferences or hidden behind a loading
     * animation by showResult.
     */
    var stat3FirstText: TextView? = null
    var stat3LastText: TextView? = null
    var stat3MiddleText: TextView? = null
    var bannerAdContainer: ViewGroup? = null
    var cleaningAnimationView: LottieAnimationView? = null
    var doneAnimationView: LottieAnimationView? = null
    var stat3Lottie: LottieAnimationView? = null
    var stat3MiddleLottie: LottieAnimationView? = null

    // Helpers
    var animDuration: Long by Delegates.notNull()

    /**
     * Registered with ReusableAd only when an interstitial is shown, and removed in onDestroy so
     * the ad holds no listener into a destroyed activity.
     */
    val adCallback: TaskRunner = TaskRunner(this, 1)

    /**
     * Sets the window colors and edge-to-edge mode as a side effect before it returns the layout
     * resource.
     */
    override fun getLayoutId(): Int {
        window.statusBarColor = getColor(R.color.secondary_button_stroke_button_stroke_bg)
        window.navigationBarColor = getColor(R.color.primary_accent_neutral_column_header_bg)
        SystemUiUtils.setEdgeToEdge(window)
        if (Build.VERSION.SDK_INT < 27) {
            // Dark status bar icons on older devices
            val decorView = window.decorView
            val windowInsetsController = WindowInsetsControllerCompat(window, decorView)
            windowInsetsController.isAppearanceLightStatusBars = true
        }
        return R.layout.activity_clean_resuraction
    }

    /**
     * Fills the fields that initViews reads: cleanType, selectedFiles, totalSize, animDuration and
     * the source flags.
     */
    override fun readIntentExtras(): Unit {
        cleanType = intent.getIntExtra(typeExtraKey, 0)

        // Take over the files handed in through the static holder
        val files = ArrayList<String>()
        // selectedFiles is never null after this, but it may be empty. An empty list makes
        // initViews jump the progress to 100.
        selectedFiles = files
        // Clearing the static means a later start() hands over a fresh list. After recreation it
        // is already null, so the list stays empty.
        pendingFiles?.let {
            files.addAll(it)
            pendingFiles = null
        }

        totalSize = intent.getLongExtra(sizeExtraKey, 0L)

        // Animation duration from the remote settings, falling back to the default value
        val config = AdRemoteSettings.getInstance()
        val fallback = AdRemoteSettings.defaultCleanDuration
        // A blank remote value uses the default. A value that toLong cannot parse throws, is
        // reported, and also falls back to the default.
        val animTime = try {
            RemoteConfigLoader.ensureLoaded(this)
            if (config.cleanDuration.isEmpty()) fallback.toLong() else config.cleanDuration.toLong()
        } catch (e: Exception) {
            CrashLogger.reportException(AppHelper.decodeString("", ""), e)
            fallback.toLong()
        }
        // animDuration is a notNull delegate, so updateProgress and the delayed task would throw
        // if they ran before this assignment.
        animDuration = animTime

        // start() only puts the type and size extras, so these flags stay false unless another
        // intent sets them.
        fromShortcut = intent.getBooleanExtra(shortcutExtraKey, false)
        fromNotification = intent.getBooleanExtra(notifyExtraKey, false)
        fromSave = intent.getBooleanExtra(saveExtraKey, false)
        fromDelete = intent.getBooleanExtra(deleteExtraKey, false)
        fromView = intent.getBooleanExtra(viewExtraKey, false)
    }

    /**
     * Binds the views, lays out the header, formats the size, and then picks one of three flows:
     * shortcut, restored, or a fresh cleaning run.
     */
    override fun initViews(): Unit {
        titleText = findViewById(R.id.cleaning_progerss_text)
        sizeValuePrimary = findViewById(R.id.remove_value_primary)
        sizeValueSecondary = findViewById(R.id.remove_value_secondary)
        cleaningPercentText = findViewById(R.id.cleaning_progress_percentage)
        progressBar = findViewById(R.id.cleaning_progress_bar_inner)
        itemCountText = findViewById(R.id.cleaned_count_label_two)
        findViewById<TextView>(R.id.tv_remove_instruction)
        sizeValuePrimaryResult = findViewById(R.id.freed_value_primary)
        sizeValueSecondaryResult = findViewById(R.id.freed_value_secondary)
        cleaningContainer = findViewById(R.id.cleaning_progress_container)
        doneContainer = findViewById(R.id.done_btn_containers)
        normalContainer = findViewById(R.id.removed_count_text)
        rateUsContainer = findViewById(R.id.removed_compelte_rate_us)
        saveRestoreButton = findViewById(R.id.removed_compelte_save_restore)
        deleteForeverButton = findViewById(R.id.removed_compelte_delete_forever)
        stat3FirstText = findViewById(R.id.removed_compelte_duplicates_first)
        stat3LastText = findViewById(R.id.removed_compelte_duplicates_last)
        stat3MiddleText = findViewById(R.id.removed_compelte_duplicates_middle)
        cleaningAnimationView = findViewById(R.id.clean_animation_view)
        doneAnimationView = findViewById(R.id.clean_done_animation)
        stat3Lottie = findViewById(R.id.clean_duplicates_complete_lottie)
        stat3MiddleLottie = findViewById(R.id.clean_duplicates_complete_duplicates_lottie)
        bannerAdContainer = findViewById(R.id.ad_container_ll)

        // Top margin is margin_small plus the status bar height. When the identifier lookup
        // returns 0, only margin_small is used.
        val backBtnParams = findViewById<View>(R.id.cleaning_progress_back_btn).layoutParams
            as ViewGroup.MarginLayoutParams
        // Place the back button below the status bar
        val statusBarId = resources.getIdentifier(
            AppHelper.decodeString("", ""),
            AppHelper.decodeString("", ""),
            AppHelper.decodeString("", ""),
        )
        val statusBarH = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        backBtnParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_small) + statusBarH, 0, 0)
        findViewById<View>(R.id.cleaning_progress_back_btn).layoutParams = backBtnParams

        // Each clickable view gets its own FileRemoveAction index from 0 to 4.
        SystemUiUtils.setOnClickAction(findViewById<View>(R.id.cleaning_progress_back_btn), FileRemoveAction(this, 0))
        SystemUiUtils.setOnClickAction(findViewById<View>(R.id.cleaning_complete_done_btn), FileRemoveAction(this, 1))
        rateUsContainer?.let { SystemUiUtils.setOnClickAction(it, FileRemoveAction(this, 2)) }
        saveRestoreButton?.let { SystemUiUtils.setOnClickAction(it, FileRemoveAction(this, 3)) }
        deleteForeverButton?.let { SystemUiUtils.setOnClickAction(it, FileRemoveAction(this, 4)) }

        // Adjust result layout position
        val margin10 = -resources.getDimensionPixelOffset(R.dimen.margin_xxsmall)
        (normalContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = margin10

        // Progress bar fill depends on the theme
        progressBar?.background = ContextCompat.getDrawable(
            this,
            if (AndroidUtils.isDarkTheme(this)) R.drawable.progress_bar_clean_fill
            else R.drawable.progress_bar_normal_scan
        )

        // Append a lock icon to the hint text
        val instructionTv = findViewById<TextView>(R.id.cleaning_progress_percentage_header)
        // The icon gets square bounds of lock_icon_size. If the drawable cannot be loaded, the
        // hint is shown as plain text.
        val lockIcon = ContextCompat.getDrawable(this, R.drawable.ic_lock_app_svg)
        lockIcon?.setBounds(0, 0, instructionTv.resources.getDimensionPixelOffset(R.dimen.lock_icon_size), instructionTv.resources.getDimensionPixelOffset(R.dimen.lock_icon_size))
        val imageSpan = if (lockIcon != null) ImageSpan(lockIcon, ImageSpan.ALIGN_CENTER) else null
        val lockText = getString(R.string.clean_mode_lock_scroll_hint)
        val lockSpannable = SpannableStringBuilder(lockText)
        if (imageSpan != null) {
            lockSpannable.append(AppHelper.decodeString("", ""))
            // The ImageSpan covers only the last character of the appended text, so that character
            // is drawn as the icon.
            lockSpannable.setSpan(imageSpan, lockSpannable.length - 1, lockSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        instructionTv.text = lockSpannable

        // Title text — set per cleanType
        if (cleanType == 1) {
            titleText?.text = getString(R.string.removing_cache)
        } else if (cleanType == 2) {
            titleText?.text = getString(R.string.clean_view_duplicates_title)
        } else if (cleanType == 3) {
            titleText?.text = getString(R.string.removing_old)
        }

        // Total size to display, split into value and unit
        val parts: Array<String>
        // A zero or negative size skips the unit calculation and uses a fixed value and unit pair.
        if (totalSize <= 0L) {
            parts = arrayOf(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        } else {
            val units = arrayOf(
                AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""),
                AppHelper.decodeString("", ""), AppHelper.decodeString("", "")
            )
            val size = totalSize.toDouble()
            // exponent is the integer part of log base 1024 of the size. For 5,242,880 bytes,
            // log10 is 6.72 and divided by 3.01 it gives 2.23, so exponent is 2. The value becomes
            // 5242880 / 1024² = 5 with units[2]. For 500 bytes, exponent is 0.
            var exponent = (Math.log10(size) / Math.log10(1024.0)).toInt()
            if (exponent < 0) {
                exponent = 0
            }
            var unitIndex = 4
            // Exponents above 4 are capped at the last unit. The value then grows past 1024
            // instead of indexing outside the five units.
            if (exponent <= 4) {
                unitIndex = exponent
            }
            // The number uses the symbols of the app language's locale, so its separators follow
            // the in-app language and not the system one.
            val value = DecimalFormat(
                AppHelper.decodeString("", ""),
                DecimalFormatSymbols(LocaleUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(AppHolder.getApplication())))
            ).format(size / Math.pow(1024.0, unitIndex.toDouble()))
            parts = arrayOf(value, units[unitIndex])
        }
        var primary = AppHelper.decodeString("", "")
        var secondary = AppHelper.decodeString("", "")
        if (parts.size == 2) {
            primary = parts[0]
            secondary = parts[1]
        }
        sizeValuePrimary?.text = primary
        sizeValueSecondary?.text = secondary
        sizeValuePrimaryResult?.text = primary
        sizeValueSecondaryResult?.text = secondary

        // Stays true while cleaning runs; showResult sets it back to false.
        LeadActivityGate.rateShown = true

        // Shortcut launches start no removal and observe nothing. With the notification flag they
        // show the result directly, otherwise they show a fixed 35% bar.
        if (fromShortcut) {
            if (fromNotification) {
                showResult()
                // This runs after showResult, so it replaces the count that showResult just set.
                itemCountText?.text = formatNumber(3)
            } else {
                setProgressWidth(35)
            }
        } else {
            // Registered before the isRestored check, so a recreated activity still gets
            // removeState updates through ProgressObserver index 0.
            viewModel.removeState.observe(this, ObserverDelegate(0, ProgressObserver(this, 0)))
            // Already finished before the activity was recreated
            if (isRestored) {
                // Removal had already finished or reached its final animation before recreation,
                // so the progress phase is skipped.
                showResult()
            } else {
                // Log cleaning_show when a new cleaning task starts
                EventTracker.logClean("cleaning_show_" + AndroidUtils.getSizeClassName(cleanType))
                // startTime is still 0 here, so elapsedPercent is far above 99 and the bar is set
                // to exactly 0.
                updateProgress(0)
                startTime = System.currentTimeMillis()
                // Removal runs in LoadRemovableCoroutine on the activity's lifecycle scope. With
                // no files, updateProgress(100) runs at once and animates across the whole
                // animDuration.
                if (!selectedFiles.isNullOrEmpty()) {
                    selectedFiles?.let { paths ->
                        lifecycleScope.launch(block = LoadRemovableCoroutine(this, paths))
                    }
                } else {
                    updateProgress(100)
                }
                // RemoveActivityTask index 0 runs on the main thread once the full animDuration
                // has passed.
                CommonUtils.runDelayedOnMain(RemoveActivityTask(this, 0), animDuration)
            }
        }
    }

    /**
     * Shows the interstitial ad if possible. Returns true when the ad is being shown.
     */
    fun showInterstitialIfReady(): Boolean {
        if (!isDone && !isAdLoading) {
            // Below RESUMED, nothing is shown. pendingResume makes onResume retry through
            // ForegroundDelayCoroutine.
            if (!lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                pendingResume = true
                return false
            }
            if (ReusableAd.getInstance(this).isReady(this)) {
                isDone = true
                adShown = false
                // The static dismissal state is reset before each show, so values from an earlier
                // ad are not read for this one.
                ReusableAd.adDismissed = false
                ReusableAd.dismissedPlacement = ""
                ReusableAd.getInstance(this).addListener(adCallback)
                // The placement is the size class name of cleanType followed by "_clean".
                ReusableAd.getInstance(this).show(this, AndroidUtils.getSizeClassName(cleanType) + "_clean")
                return true
            }
        }
        return false
    }

    /**
     * Chooses between showing the result now and putting it off. For example, if completion
     * arrives while the activity is paused, showInterstitialIfReady sets pendingResume and returns
     * false. The middle branch then fails, so pendingFinish becomes true.
     */
    fun onProgressComplete() {
        if (showInterstitialIfReady()) {
            pendingFinish = true
        } else if (!pendingResume && (!isDone || adShown)) {
            pendingFinish = false
            setProgressWidth(100)
            showResult()
        } else {
            pendingFinish = true
        }
    }

    /**
     * Does not call super. Back closes the screen only when finishIfNeeded's conditions hold, so
     * it is ignored during a normal cleaning run.
     */
    override fun onBackPressed() {
        finishIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are read before super.onCreate so they are already set for anything that
        // runs during it.
        isRestored = savedInstanceState?.getBoolean(restoredStateKey, false) ?: false
        // This is null only when there is no saved bundle. A bundle without the key gives 0.
        savedCount = savedInstanceState?.getInt(countStateKey, 0)
        super.onCreate(savedInstanceState)
        // Raises openCount from 0 to 1 only. Any higher value is left as it is.
        if (viewModel.repository.openCount == 0) {
            viewModel.repository.openCount = viewModel.repository.openCount + 1
        }
    }

    override fun onDestroy() {
        ReusableAd.getInstance(this).removeListener(adCallback)
        // The banner is loaded only once the result phase is reached, which also sets isRestored.
        // So the banner is destroyed only in that case.
        if (isRestored) {
            BannerAd.getInstance(this).destroy(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Retries the completion that was put off while the activity was not resumed.
        if (pendingResume) {
            pendingResume = false
            lifecycleScope.launch(block = ForegroundDelayCoroutine(this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(restoredStateKey, isRestored)
        // Saves the file count so showResult can show it after recreation, when selectedFiles
        // comes back empty.
        outState.putInt(countStateKey, selectedFiles?.size ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // During the result phase, a banner marked needsReload is destroyed and loaded again into
        // the container with the same placement.
        if (isRestored) {
            val banner = BannerAd.getInstance(this)
            val container = bannerAdContainer
            val placement = AndroidUtils.getSizeClassName(cleanType)
            if (container != null && banner.needsReload) {
                banner.needsReload = false
                banner.destroy(this)
                val reloaded = BannerAd.getInstance(this)
                reloaded.placement = placement
                reloaded.load(this, container, false)
            }
        }
    }

    /**
     * Closes only on shortcut launches or after the result is shown. Otherwise it returns without
     * doing anything.
     */
    fun finishIfNeeded() {
        if (fromShortcut || isAdLoading) {
            // Reopen the clean screen when the stored value for this type is zero
            val openClean = when (cleanType) {
                1 -> AppFacade.getLongPref(AppHelper.decodeString("", "")) == 0L
                2 -> AppFacade.getLongPref(AppHelper.decodeString("", "")) == 0L
                3 -> AppFacade.getLongPref(AppHelper.decodeString("", "")) == 0L
                else -> true
            }
            if (openClean) {
                app.cleaner.CleanLauncher.start(this, false)
            }
            // The static closeCallback is told before finish() and is left set.
            closeCallback?.onClose()
            finish()
        }
    }

    /**
     * Switches from the progress layout to the result layout, fills the stats and count, loads the
     * banner and logs the result events.
     */
    fun showResult() {
        // The listener is cleared after one call, so a repeated showResult does not notify it
        // again.
        finishListener?.onCleanFinished()
        finishListener = null
        LeadActivityGate.rateShown = false
        // isRestored makes recreation and onStart treat the screen as being in the result phase.
        // isAdLoading lets back presses close it.
        isRestored = true
        isAdLoading = true
        cleaningContainer?.visibility = View.GONE
        doneContainer?.visibility = View.VISIBLE
        // Hide the card of the type that was just cleaned
        if (cleanType == 1) {
            rateUsContainer?.visibility = View.GONE
        } else if (cleanType == 2) {
            saveRestoreButton?.visibility = View.GONE
        } else if (cleanType == 3) {
            deleteForeverButton?.visibility = View.GONE
        }
        normalContainer?.visibility = View.VISIBLE
        // These two texts may be hidden again just below if their stat is still running.
        stat3LastText?.let { setSizeText(it, AppFacade.getLongPref(AppHelper.decodeString("", ""))) }
        stat3MiddleText?.let { setSizeText(it, AppFacade.getLongPref(AppHelper.decodeString("", ""))) }

        // Stats whose work is still running show a loading animation until it finishes
        val firstProgress = LeadActivityGate.cleanIndex.value ?: 0
        if (firstProgress != 0 && firstProgress != 100) {
            toggleLoading(stat3FirstText, doneAnimationView, true)
            LeadActivityGate.cleanIndex.observe(this, ObserverDelegate(0, ProgressObserver(this, 1)))
        } else {
            toggleLoading(stat3FirstText, doneAnimationView, false)
            stat3FirstText?.let { setSizeText(it, AppFacade.getLongPref(AppHelper.decodeString("", ""))) }
        }

        // Same rule for cleanCount, using stat3MiddleLottie and ProgressObserver index 2.
        val middleProgress = LeadActivityGate.cleanCount.value ?: 0
        if (middleProgress != 0 && middleProgress != 100) {
            toggleLoading(stat3MiddleText, stat3MiddleLottie, true)
            LeadActivityGate.cleanCount.observe(this, ObserverDelegate(0, ProgressObserver(this, 2)))
        } else {
            toggleLoading(stat3MiddleText, stat3MiddleLottie, false)
            stat3MiddleText?.let { setSizeText(it, AppFacade.getLongPref(AppHelper.decodeString("", ""))) }
        }

        // Same rule for cleanTotal, using stat3Lottie and ProgressObserver index 3.
        val lastProgress = LeadActivityGate.cleanTotal.value ?: 0
        if (lastProgress != 0 && lastProgress != 100) {
            toggleLoading(stat3LastText, stat3Lottie, true)
            LeadActivityGate.cleanTotal.observe(this, ObserverDelegate(0, ProgressObserver(this, 3)))
        } else {
            toggleLoading(stat3LastText, stat3Lottie, false)
            stat3LastText?.let { setSizeText(it, AppFacade.getLongPref(AppHelper.decodeString("", ""))) }
        }

        window.navigationBarColor = getColor(R.color.clean_nav_bar)
        val banner = BannerAd.getInstance(this)
        val container = bannerAdContainer
        val placement = AndroidUtils.getSizeClassName(cleanType)
        // The banner placement is the size class name of cleanType. Nothing loads if the container
        // is missing from the layout.
        if (container != null) {
            banner.placement = placement
            banner.load(this, container, false)
        }

        // A count of 0 falls back to savedCount, and then to 0.
        var count = selectedFiles?.size ?: 0
        if (count == 0) {
            count = savedCount ?: 0
        }
        itemCountText?.text = formatNumber(count)
        cleaningAnimationView?.playAnimation()

        // Events for the source flags are logged before the common done event.
        if (fromSave) {
            EventTracker.logClean("files_save_click")
        }
        if (fromDelete) {
            EventTracker.logClean("files_delete_click")
        }
        if (fromView) {
            EventTracker.logClean("view_show_" + AndroidUtils.getSizeClassName(cleanType))
        }
        EventTracker.logClean("clean_done_show_" + AndroidUtils.getSizeClassName(cleanType))
    }

    /**
     * Updates the progress, never running ahead of the elapsed share of the animation time.
     * At 100 the bar is animated to the end for the remaining time before completing.
     */
    fun updateProgress(progress: Int) {
        // Negative values are ignored and leave the bar where it is.
        if (progress < 0) {
            return
        }
        val elapsedPercent = (System.currentTimeMillis() - startTime) * 100 / animDuration
        var shown: Int
        if (elapsedPercent in 0L..99L) {
            shown = elapsedPercent.toInt() + 1
            if (progress <= shown) {
                shown = progress
            }
        } else {
            shown = progress
        }
        // At 100 with 1200 ms left, the bar animates from its shown value to 99 over 1200 ms. Then
        // RemoveActivityTask index 1 runs, and isRestored already makes a recreation go straight
        // to the result.
        if (progress >= 100) {
            val now = System.currentTimeMillis()
            val remaining = animDuration - (now - startTime)
            if (remaining > 0L) {
                isRestored = true
                val animator = ValueAnimator.ofInt(shown, 99)
                animator.duration = remaining.toInt().toLong()
                animator.addUpdateListener(ProgressAnimatorListener(this, 0))
                animator.start()
                CommonUtils.runDelayedOnMain(RemoveActivityTask(this, 1), remaining)
            } else {
                // No time is left, so completion happens at once without the final animation.
                onProgressComplete()
            }
        } else {
            setProgressWidth(shown)
        }
    }

    /**
     * For 35 on a 1080 px screen, the width is 378 px. The width is based on the display, not on
     * the parent view. The percent text uses locale-formatted digits.
     */
    fun setProgressWidth(progress: Int) {
        cleaningPercentText?.let {
            val template = getString(R.string.cleaning_percent)
            it.text = String.format(template, formatNumber(progress) + "%")
        }
        val params = progressBar?.layoutParams
        if (params != null) {
            params.width = (resources.displayMetrics.widthPixels * progress / 100.0f).toInt()
        }
        progressBar?.requestLayout()
    }

    companion object {
        // Files handed over by the caller
        @JvmField
        var pendingFiles: ArrayList<String>? = null

        /**
         * Told by finishIfNeeded just before the activity finishes.
         */
        @JvmField
        var closeCallback: FileRemoveCallback? = null

        // Told when the files of the last start are removed
        @JvmField
        var finishListener: app.delegate.TaggedDelegate? = null

        // Opens this screen for the files of cleanType (1 similar photos, 2 videos, 3 screenshots)
        @JvmStatic
        fun start(
            context: android.content.Context,
            cleanType: Int,
            files: ArrayList<String>,
            size: Long,
            onFinish: app.delegate.TaggedDelegate? = null,
            showAd: Boolean = false,
        ) {
            // The file list goes through a static field instead of the intent. A second start()
            // before readIntentExtras runs replaces the first list.
            pendingFiles = files
            finishListener = onFinish
            val intent = android.content.Intent(context, FileRemoveActivity::class.java)
            intent.putExtra(typeExtraKey, cleanType)
            intent.putExtra(sizeExtraKey, size)
            context.startActivity(intent)
        }

        /**
         * Key under which onSaveInstanceState stores isRestored and onCreate reads it back.
         */
        @JvmField
        val restoredStateKey: String = AppHelper.decodeString("", "")

        /**
         * Key for the saved file count that becomes savedCount.
         */
        @JvmField
        val countStateKey: String = AppHelper.decodeString("", "")

        /**
         * Extra keys shared by start() and readIntentExtras. sizeExtraKey and typeExtraKey are the
         * only ones start() writes.
         */
        @JvmField
        val typeExtraKey: String = AppHelper.decodeString("", "")

        init {
            AppHelper.decodeString("", "")
        }

        @JvmField
        val sizeExtraKey: String = AppHelper.decodeString("", "")

        @JvmField
        val shortcutExtraKey: String = AppHelper.decodeString("", "")

        @JvmField
        val notifyExtraKey: String = AppHelper.decodeString("", "")

        @JvmField
        val saveExtraKey: String = AppHelper.decodeString("", "")

        @JvmField
        val deleteExtraKey: String = AppHelper.decodeString("", "")

        @JvmField
        val viewExtraKey: String = AppHelper.decodeString("", "")

        /**
         * A new DecimalFormat is built on each call with the symbols of the app language, matching
         * the size formatting in initViews.
         */
        @JvmStatic
        fun formatNumber(value: Int): String {
            return DecimalFormat(
                AppHelper.decodeString("", ""),
                DecimalFormatSymbols(LocaleUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(AppHolder.getApplication())))
            ).format(value)
        }

        @JvmStatic
        fun setSizeText(view: TextView, size: Long) {
            // The text comes from formatFileSize. The raw byte count is passed through unchanged.
            view.text = StringUtils.formatFileSize(size)
        }

        /**
         * Shows the loading animation instead of the text, or the text instead of the animation.
         */
        @JvmStatic
        fun toggleLoading(text: TextView?, loading: LottieAnimationView?, isLoading: Boolean) {
            // With a null animation view, only the text is toggled. INVISIBLE keeps the layout
            // space, so swapping text and animation does not move nearby views.
            if (loading != null) {
                if (isLoading) {
                    loading.visibility = View.VISIBLE
                    loading.playAnimation()
                } else {
                    loading.visibility = View.INVISIBLE
                    loading.cancelAnimation()
                }
            }
            text?.visibility = if (!isLoading) View.VISIBLE else View.INVISIBLE
        }
    }
}
