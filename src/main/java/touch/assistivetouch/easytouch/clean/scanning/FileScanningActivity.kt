/*
 * Shows a scanning screen whose percentage text and bar follow a scan progress value, then opens
 * the result screen picked by the scan type. initViews reads the type and quick-scan flag from the
 * intent, and initData uses them to choose the status text and the LeadActivityGate value to seed
 * from and observe for the activity's lifetime. animateProgress paces what is shown against
 * startTime over a 500 ms window and, at 100, leads to navigateToResult. When navigateToResult is
 * called while the activity is not resumed, pendingFinish defers it until onResume.
 */
package touch.assistivetouch.easytouch.clean.scanning

import app.overlay.ActionDispatcher
import app.ads3.ReusableAd
import app.analytics.EventTracker
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cleanup.AnimatorUpdateHandler
import app.cleanup.ObserverDelegate
import logging.DebugLog
import app.text.AppHelper
import app.dispatch3.DataHolder
import androidx.core.view.WindowInsetsControllerCompat
import runtime.LazyValue
import compat.LocaleCompat
import app.di.LeadActivityGate
import scanning.ui.IntegerFormatFactory
import scanning.ui.ScanProgressCallback
import app.inject.TaskRunnable
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.util5.AndroidUtils
import java.text.NumberFormat
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.CleanBaseActivity
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

class FileScanningActivity : CleanBaseActivity() {
    private var percentView: TextView? = null
    private var progressView: View? = null
    private var statusView: TextView? = null
    var checkView: TextView? = null
    /**
     * Set in initData; animateProgress measures elapsed time from it.
     */
    private var startTime: Long = 0
    /**
     * The seeded percentage, which is the base from which animateProgress lets the display climb.
     */
    private var lastPercent = 0
    /**
     * Values 1, 2 and 3 each pick a status text, a progress source and a result screen. Any other
     * value uses the default progress source and opens no result screen.
     */
    private var scanType = 0
    private var quickScan = false
    /**
     * Set when navigateToResult runs while not resumed; onResume clears it and retries.
     */
    private var pendingFinish = false
    var unusedCount = 0

    private val numberFormat: LazyValue<NumberFormat> = LazyValue(IntegerFormatFactory)

    override fun getLayoutId(): Int {
        // Besides returning the layout, this styles the window bars. Light status-bar appearance
        // is requested only below API 27 (O_MR1).
        window.statusBarColor = getColor(R.color.white)
        window.navigationBarColor = getColor(R.color.blue_1c5ef5)
        SystemUiUtils.setEdgeToEdge(window)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }

        return R.layout.activity_scan_cleaning
    }

    override fun initViews() {
        scanType = intent.getIntExtra(EXTRA_SCAN_TYPE, 0)
        quickScan = intent.getBooleanExtra(EXTRA_QUICK_SCAN, false)
    }

    override fun initData() {
        statusView = findViewById(R.id.tv_status)
        checkView = findViewById(R.id.tv_check)
        percentView = findViewById(R.id.tv_percent)
        progressView = findViewById(R.id.progress)

        SystemUiUtils.setOnClickAction(findViewById<View>(R.id.iv_back), { ActionDispatcher(this, 4).invoke() })

        // Layout direction 1 is right-to-left and selects the mirrored progress drawable. On API
        // 24+ the first configured locale decides.
        if (TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleCompat.firstLocale(resources.configuration.locales)
                else resources.configuration.locale
            ) == 1) {
            progressView?.background = ContextCompat.getDrawable(this, R.drawable.progress_layer_list_rtl)
        } else {
            progressView?.background = ContextCompat.getDrawable(this, R.drawable.progress_layer_list)
        }

        val titleView = findViewById<TextView>(R.id.tv_title)
        val builder = SpannableStringBuilder(getString(R.string.cleaner_scanning))
        val progressDrawable = ContextCompat.getDrawable(this, R.drawable.ic_common_progress)
        if (progressDrawable != null) {
            // The icon is drawn 16dp square.
            progressDrawable.setBounds(0, 0,
                titleView.resources.getDimensionPixelOffset(R.dimen.dp_16),
                titleView.resources.getDimensionPixelOffset(R.dimen.dp_16))
        }
        val progressSpan = if (progressDrawable != null) ImageSpan(progressDrawable, ImageSpan.ALIGN_CENTER) else null
        // The span covers the last character of the appended text, so the icon is drawn in place
        // of that character. Without the drawable, the title stays plain text.
        if (progressSpan != null) {
            builder.append(AppHelper.decodeString("", ""))
            builder.setSpan(progressSpan, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        titleView.text = builder

        startTime = System.currentTimeMillis()

        when (scanType) {
            3 -> {
                statusView?.text = getString(R.string.cleaner_memory_unused)
            }
            2 -> {
                statusView?.text = getString(R.string.cleaner_abnormal)
            }
            1 -> {
                statusView?.text = getString(R.string.cleaner_duplicate_files)
            }
        }

        // Quick scan shows a fixed 35 percent and observes no progress source.
        if (quickScan) {
            updateProgress(35)
        } else {
            when (scanType) {
                1 -> {
                    val abnormalProgress = LeadActivityGate.rateStateA
                    // If this state is already true, the finished text is shown at once; otherwise
                    // it is observed.
                    if (abnormalProgress.value == true) {
                        checkView?.text = getString(R.string.cleaner_check_done)
                    } else {
                        abnormalProgress.observeUntilDestroyed(this, ObserverDelegate(1,
                            ScanProgressCallback(this, 0)))
                    }

                    val cleanProgress = LeadActivityGate.cleanCount
                    // Each branch seeds from the current value, treating null as 0 and capping at
                    // 99 so that 100 is left to navigateToResult. For example, a stored 120 shows
                    // as 99. It then observes changes until the activity is destroyed.
                    val progress = (cleanProgress.value as Int?) ?: 0
                    val clamped = if (progress <= 99) progress else 99
                    lastPercent = clamped
                    updateProgress(clamped)
                    cleanProgress.observeUntilDestroyed(this, ObserverDelegate(1,
                        ScanProgressCallback(this, 1)))
                }
                2 -> {
                    val junkProgress = LeadActivityGate.cleanIndex
                    val progress = (junkProgress.value as Int?) ?: 0
                    val clamped = if (progress <= 99) progress else 99
                    lastPercent = clamped
                    updateProgress(clamped)
                    junkProgress.observeUntilDestroyed(this, ObserverDelegate(1,
                        ScanProgressCallback(this, 2)))
                }
                else -> {
                    val dupeProgress = LeadActivityGate.cleanTotal
                    val progress = (dupeProgress.value as Int?) ?: 0
                    val clamped = if (progress <= 99) progress else 99
                    lastPercent = clamped
                    updateProgress(clamped)
                    dupeProgress.observeUntilDestroyed(this, ObserverDelegate(1,
                        ScanProgressCallback(this, 3)))
                }
            }
        }

        // The shared ad holder is flagged and tagged with the scan type's size class name before
        // loading.
        ReusableAd.isOpenThisAd = true
        ReusableAd.idTag = AndroidUtils.getSizeClassName(scanType)
        ReusableAd.adLock.getPrimaryStore(this)
            .loadWithReuse(this)

        EventTracker.logClean("scan_show_" + AndroidUtils.getSizeClassName(scanType))
    }

    override fun onResume() {
        super.onResume()
        if (pendingFinish) {
            // Cleared first so that a later resume does not navigate a second time.
            pendingFinish = false
            navigateToResult()
        }
    }

    fun navigateToResult() {
        if (isFinishing) return
        // Navigation waits until the activity is resumed again
        if (!isResumed) {
            DebugLog.debug(AppHelper.decodeString("", ""),
                AppHelper.decodeString("", ""))
            pendingFinish = true
            return
        }
        // Fills the bar before leaving. Types 3 and 2 both open CyleLorActivity, with the boolean
        // extra false and true respectively. Any other type starts nothing, but the activity still
        // finishes.
        updateProgress(100)
        when (scanType) {
            1 -> startActivity(Intent(this, SimilarActivity::class.java))
            3 -> startActivity(Intent(this, CyleLorActivity::class.java).apply {
                putExtra(AppHelper.decodeString("", ""), false)
            })
            2 -> startActivity(Intent(this, CyleLorActivity::class.java).apply {
                putExtra(AppHelper.decodeString("", ""), true)
            })
        }
        finish()
    }

    fun updateProgress(percent: Int) {
        // The integer is formatted through the lazily created NumberFormat.
        percentView?.text = (numberFormat.value as NumberFormat).format(percent)

        val progressParams = progressView?.layoutParams
        if (progressParams != null) {
            // Width is the screen width scaled by the percent. For example, 35 on a 1080 px screen
            // gives 378 px. The params are edited in place, so requestLayout is needed for the
            // change to show.
            progressParams.width = (resources.displayMetrics.widthPixels * percent / 100.0f).toInt()
        }
        progressView?.requestLayout()
    }

    companion object {
        /**
         * Intent key for the int scan type read in initViews.
         */
        @JvmField
        val EXTRA_SCAN_TYPE = AppHelper.decodeString("", "")
        /**
         * Intent key for the quick-scan boolean read in initViews.
         */
        @JvmField
        val EXTRA_QUICK_SCAN = AppHelper.decodeString("", "")

        // The clean screen opens this one through the helper that starts it
        val scanHandler: app.permission.AppHelper.Companion
            get() = app.permission.AppHelper

        @JvmStatic
        fun animateProgress(activity: FileScanningActivity, percent: Int) {
            // Negative values are ignored.
            if (percent < 0) return
            var finalPercent = percent
            val currentTimeMillis = System.currentTimeMillis()
            val startTimeMillis = activity.startTime
            // The shown percentage may only advance as fast as the elapsed time allows
            val intermediate = activity.lastPercent + ((currentTimeMillis - startTimeMillis) * (100 - activity.lastPercent)) / 500
            // The cap rises from lastPercent toward 100 over 500 ms. For example, lastPercent 20
            // after 250 ms gives 20 + 250*80/500 = 60, so a request of 90 shows 61. Once 500 ms
            // have passed, the cap is at least 100 and no longer applies.
            if (0 <= intermediate && intermediate < 100 && finalPercent > intermediate + 1) {
                finalPercent = (intermediate + 1).toInt()
            }
            if (percent >= 100) {
                // At 100, any rest of the 500 ms window is spent animating from the possibly
                // capped value up to 100, and a main-thread task is scheduled for the same delay.
                // For example, 300 ms elapsed leaves 200 ms. With no time left, it navigates at
                // once.
                val remaining = 500 - (System.currentTimeMillis() - startTimeMillis)
                if (remaining > 0) {
                    val animator = ValueAnimator.ofInt(finalPercent, 100)
                    animator.setDuration(remaining.toInt().toLong())
                    animator.addUpdateListener(AnimatorUpdateHandler(activity, 1))
                    animator.start()
                    CommonUtils.runDelayedOnMain(TaskRunnable(activity, 12),
                        remaining.toLong())
                } else {
                    activity.navigateToResult()
                }
            } else {
                // Below 100, the possibly capped value is shown directly.
                activity.updateProgress(finalPercent)
            }
        }
    }
}
