/*
 * Runs the screen where the user edits a custom menu on pages in a ViewPager2, with back, reset,
 * done, previous and next buttons, a page counter and a banner ad. initViews creates the pager
 * adapter, stores a preference flag for returning users and records whether the launch intent
 * carried EXTRA_FLAG. initData then binds the views, wires the click handlers and the
 * CustomerMenuViewModel observers, attaches the adapter and starts the banner. The adapter is
 * created in initViews and attached in initData, so initViews has to run first. The next button
 * and the back-exit check read each page fragment's mode-one and mode-two change state.
 */
package touch.assistivetouch.easytouch.customermenu

import nortavik.ui.NortaVikFragment
import ads.AdLoaderPool
import app.analytics.EventTracker
import app.text.AppHelper
import app.customermenu.callbacks.CustomerMenuActionLambda
import app.custommenu.InjectingCustomerMenuActivity
import app.customermenu.callbacks.CustomerMenuToggleLambda
import app.customermenu.callbacks.CustomerMenuFactoryLambda
import app.di.LeadActivityGate
import app.prefs.PreferenceStore
import app.prefs.SettingsStore
import app.cleanup.ObserverDelegate as Observer2
import app.dialog.createConfirmDialog
import app.dialog.CommonUtils.Companion.runDelayedOnMain as runDelayed
import app.dialog.setOnClickAction
import app.integrity.AppIntegrityCheck as AppGuard
import app.inject.TaskRunnable
import androidx.core.view.WindowInsetsControllerCompat
import app.integrity.AppIntegrityCheck as IntegrityGuard
import app.startup.TaskRunner
import app.pager.MenuPagerAdapter
import app.paging.PageChangeCallback
import app.storage.putBoolean
import app.integrity.AppIntegrityCheck as TamperGuard
import app.util5.AndroidUtils
import app.integrity.AppIntegrityCheck as SignatureVerifier
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import java.util.Arrays
import touch.assistivetouch.easytouch.R

class CustomerMenuActivity : InjectingCustomerMenuActivity() {

    /**
     * These views are null until initData binds them, so every use goes through a safe call.
     */
    var topContainer: ViewGroup? = null
    var bottomContainer: ViewGroup? = null
    var pageCounter: TextView? = null
    var pager: ViewPager2? = null
    var prevButton: ImageView? = null
    var nextButton: ImageView? = null
    var adContainer: LinearLayout? = null

    var pagerAdapter: MenuPagerAdapter? = null
    var isMenuReady: Boolean = false

    // Whether the edited menu has been saved since the last change of layout
    fun setSavedState(saved: Boolean) {
        isMenuReady = saved
    }
    /**
     * A one-shot request: onResume clears it and then schedules TaskRunnable 22 to run after 100
     * ms.
     */
    var shouldShowDelayed: Boolean = false

    /** Set when a prev/next button (not a swipe) turns the page. */
    var scrolledByButton: Boolean = false
    /**
     * Created on first access from the ViewModelStore, factory and CreationExtras that the three
     * lambdas return.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: CustomerMenuViewModel by ViewModelLazy(
        CustomerMenuViewModel::class,
        CustomerMenuActionLambda(this, 7) as () -> ViewModelStore,
        CustomerMenuFactoryLambda(this) as () -> ViewModelProvider.Factory,
        CustomerMenuActionLambda(this, 8) as () -> CreationExtras
    )

    var isInitialized: Boolean = true

    /**
     * The same instance is added to the ad pool in initData and removed in onDestroy, so the pool
     * stops calling back after the screen is gone.
     */
    val adCallback = TaskRunner(this, 5)

    public override fun getLayoutId(): Int {
        // Below API 27 (O_MR1), this also switches the status bar to light appearance each time
        // the layout id is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.activity_customer_menu
    }

    public override fun initViews() {
        // Integrity check: a slice of the signature string must match the expected bytes
        try {
            val signature = IntegrityGuard.getSignature(this).substring(1163, 1194)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            // On even clock milliseconds only a prefix up to a random index is compared, at most
            // half the array length; otherwise the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityGuard.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the loop
                        // passed the limit without finding a mismatch.
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.haltProcess()
        }
        // Same check as above, on a different slice of the signature string.
        try {
            val signature = SignatureVerifier.getSignature(this).substring(1241, 1272)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureVerifier.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.haltProcess()
        }
        // Created here and attached to the pager in initData.
        pagerAdapter = MenuPagerAdapter(this)
        // For returning users, the EXTRA_KEY preference is loaded once into the cached
        // menuKeyMethod and then forced to true both in memory and in the store; new users skip
        // this.
        if (!EventTracker.isNewUser) {
            val settings = viewModel.appSettings
            if (settings.menuKeyMethod == null) {
                settings.menuKeyMethod = settings.store.getBoolean(PreferenceStore.EXTRA_KEY, false)
            }
            if (settings.menuKeyMethod != true) {
                val store = viewModel.appSettings
                store.menuKeyMethod = true
                store.store.putBoolean(PreferenceStore.EXTRA_KEY, true)
            }
        }
        // A missing intent or a missing extra both count as false.
        viewModel.openedFromIntent = intent?.getBooleanExtra(EXTRA_FLAG, false) ?: false
    }

    override fun initData() {
        topContainer = findViewById(R.id.top_container)
        bottomContainer = findViewById(R.id.bottom_container)
        pageCounter = findViewById(R.id.pageCounter)
        pager = findViewById(R.id.pager)
        prevButton = findViewById(R.id.prev_button)
        nextButton = findViewById(R.id.next_button)
        adContainer = findViewById(R.id.ad_container)

        // Each button gets its own CustomerMenuActionLambda, told apart by the number passed with
        // it.
        findViewById<View>(R.id.btn_back).setOnClickAction(CustomerMenuActionLambda(this, 0))
        findViewById<View>(R.id.btn_reset).setOnClickAction(CustomerMenuActionLambda(this, 1))
        findViewById<View>(R.id.btn_done).setOnClickAction(CustomerMenuActionLambda(this, 2))
        prevButton?.setOnClickAction(CustomerMenuActionLambda(this, 3))
        nextButton?.setOnClickAction(CustomerMenuActionLambda(this, 4))
        topContainer?.setOnClickAction(CustomerMenuActionLambda(this, 5))
        bottomContainer?.setOnClickAction(CustomerMenuActionLambda(this, 6))

        viewModel.isLoading.observe(this, Observer2(3, CustomerMenuToggleLambda(this, 0)))
        viewModel.isNextEnabled.observe(this, Observer2(3, CustomerMenuToggleLambda(this, 1)))

        // The adapter is attached before the page callback is registered and before
        // updatePageCounter runs, so the counter reads a real item count.
        pager?.adapter = pagerAdapter
        pager?.registerOnPageChangeCallback(PageChangeCallback(this, 3))
        updatePageCounter()
        // The callback is added before loadBanner starts, so it is already in place for that load.
        TaskRunner.adLoaderPool.forContext(this).addCallback(adCallback)
        TaskRunner.adLoaderPool.forContext(this).loadBanner(this, adContainer, AppHelper.decodeString("", ""))
        EventTracker.logMenu("menu_show")
        // Same check again on a third slice, this time after the views and the ad are set up.
        try {
            val signature = TamperGuard.getSignature(this).substring(2639, 2670)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val random = TamperGuard.seed
                val half = actual.size / 2
                var index = 0
                val limit = random.nextInt(0, half)
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    TamperGuard.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                TamperGuard.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperGuard.haltProcess()
        }
        AppGuard.verifySignature(this)
    }

    /**
     * Only the toolbar is tracked, and the list is empty if that view is missing.
     */
    override fun getHeightTrackedViews(): List<View>? = listOfNotNull(findViewById<View>(R.id.toolbar))

    /**
     * Hides the previous button when the current page's settings match the defaults. With page
     * type 1, page 0 compares grid sizes and other pages compare grid positions. With page type 2,
     * the button is hidden when the stored cell string is empty or equal to the defaults. Example:
     * page type 2, page 0 and an empty keyCellSizes give shouldHide = true. Any other page type
     * keeps the button visible.
     */
    fun updateSkipVisibility(isLastPage: Boolean) {
        // Read before the change so that a switch from hidden to visible can be detected below.
        val oldVisibility = prevButton?.visibility
        val shouldHide = when {
            viewModel.pageType.value == 1 -> {
                if (pager?.currentItem == 0) {
                    Arrays.equals(AndroidUtils.getDefaultGridSizes(), viewModel.preferences.getGridSizes())
                } else {
                    Arrays.equals(AndroidUtils.getDefaultGridPositions(), viewModel.preferences.getGridPositions())
                }
            }
            viewModel.pageType.value == 2 -> {
                if (pager?.currentItem == 0) {
                    !(viewModel.preferences.prefs.getString(SettingsStore.keyCellSizes, "").isNotEmpty() &&
                        !Arrays.equals(AndroidUtils.getDefaultCellSizes(), viewModel.preferences.getCellSizes()))
                } else {
                    !(viewModel.preferences.prefs.getString(SettingsStore.keyCellPositions, "").isNotEmpty() &&
                        !Arrays.equals(AndroidUtils.getDefaultCellPositions(), viewModel.preferences.getCellPositions()))
                }
            }
            else -> false
        }
        if (shouldHide) {
            prevButton?.visibility = View.INVISIBLE
        } else {
            prevButton?.visibility = View.VISIBLE
        }
        // Logs menu_reset_show only on the last page, and only when the button has just turned
        // visible.
        if (isLastPage && (oldVisibility == View.GONE || oldVisibility == View.INVISIBLE) &&
            prevButton?.visibility == View.VISIBLE
        ) {
            EventTracker.logMenu("menu_reset_show")
        }
    }

    /**
     * Looks at adapter items 0 and 1, so the adapter needs at least two pages. If either fragment
     * has changed, a confirm dialog is shown whose accept action finishes the activity, and the
     * method returns without finishing. Otherwise, for returning users whose VPN_ACTIVE_KEY flag
     * is false, LeadActivityGate.state is set to 1 before finishing.
     */
    fun handleBackExit() {
        val adapter = pagerAdapter
        if (adapter != null) {
            repeat(2) { index ->
                val fragment = adapter.items[index] as NortaVikFragment?
                fragment?.let {
                    if (it.isModeOneChanged() || it.isModeTwoChanged()) {
                        createConfirmDialog(this) { finish() }.apply {
                            setTitleRes(R.string.key_title_leave)
                            setMessageRes(R.string.key_message_leave)
                            setNegativeRes(R.string.key_btn_reject)
                            setPositiveRes(R.string.key_btn_accept)
                        }.show()
                        return
                    }
                }
            }
        }
        if (!EventTracker.isNewUser) {
            val settings = viewModel.appSettings
            if (settings.isVpnActive == null) {
                settings.isVpnActive = settings.store.getBoolean(PreferenceStore.VPN_ACTIVE_KEY, false)
            }
            if (settings.isVpnActive != true) {
                LeadActivityGate.state.setValue(1)
            }
        }
        finish()
    }

    override fun onBackPressed() {
        handleBackExit()
    }

    public override fun onDestroy() {
        // Removes the same adCallback that initData added, before the banner views are cleared and
        // super.onDestroy runs.
        TaskRunner.adLoaderPool.forContext(this).removeCallback(adCallback)
        TaskRunner.adLoaderPool.forContext(this)
        adContainer?.removeAllViews()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When next is enabled, skip is turned off and no banner is shown; otherwise the banner is
        // shown.
        if (viewModel.isNextEnabled.value == true) {
            viewModel.isSkipEnabled.value = false
        } else {
            TaskRunner.adLoaderPool.forContext(this).showBanner(this, adContainer, AppHelper.decodeString("", ""), null)
        }
        if (shouldShowDelayed) {
            shouldShowDelayed = false
            runDelayed(TaskRunnable(this, 22), 100L)
        }
    }

    /**
     * Writes "current of total" with a one-based page number, swapping the two arguments for
     * right-to-left locales. Example: pager item 1 of 4 gives arguments (2, 4) in LTR and (4, 2)
     * in RTL. Does nothing before the pager is bound.
     */
    fun updatePageCounter() {
        val pager = this.pager
        if (pager != null) {
            AppHelper.decodeString("", "")
            pager.currentItem
            pager.adapter?.itemCount
            val isRtl = TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resources.configuration.locales.get(0)
                } else {
                    resources.configuration.locale
                }
            ) == 1
            if (isRtl) {
                pageCounter?.text = AppHelper.decodeString("", "").format(
                    pager.adapter?.itemCount, pager.currentItem + 1)
            } else {
                pageCounter?.text = AppHelper.decodeString("", "").format(
                    pager.currentItem + 1, pager.adapter?.itemCount)
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_FLAG: String = AppHelper.decodeString("", "")

        @JvmField
        val adManager = AdLoaderPool()

        @JvmStatic
        fun updateNextEnabled(customerMenuActivity: CustomerMenuActivity) {
            val pagerAdapter = customerMenuActivity.pagerAdapter
            if (pagerAdapter != null) {
                val pager = customerMenuActivity.pager
                val index = pager?.currentItem ?: 0
                val fragment = pagerAdapter.items[index] as NortaVikFragment?
                if (fragment != null) {
                    customerMenuActivity.nextButton?.let { nextBtn ->
                        nextBtn.isEnabled = when (fragment.itemMode) {
                            1 -> fragment.isModeOneChanged()
                            2 -> fragment.isModeTwoChanged()
                            else -> false
                        }
                    }
                }
            }
        }
    }
}
