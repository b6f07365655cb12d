package touch.assistivetouch.easytouch.customermenu

import nortavik.ui.NortaVikFragment
import app.ads.AdListener2
import app.adpool.AdLoaderPool
import app.analytics.EventTracker
import app.callbacks.ConfirmCallback
import app.decor.DecorHolder
import app.text.AppHelper
import app.customermenu.callbacks.CustomerMenuActionLambda
import app.menu.CustomerMenuBase
import app.customermenu.callbacks.CustomerMenuToggleLambda
import app.customermenu.callbacks.CustomerMenuFactoryLambda
import app.di.LeadActivityGate
import app.prefs.PreferenceStore
import app.prefs.SettingsStore
import widget.popup.Observer2
import app.dialog.createConfirmDialog
import app.dialog.runDelayed
import app.dialog.setOnClickAction
import app.guard.AppGuard
import app.inject.TaskRunnable
import app.insets.InsetsControllerApi26
import app.insets.InsetsControllerApi30
import app.integrity.IntegrityGuard
import app.startup.TaskRunner
import app.pager.MenuPagerAdapter
import app.paging.PageChangeCallback
import app.storage.putBoolean
import app.tamper.TamperGuard
import app.util5.AndroidUtils
import app.verify.SignatureVerifier
import app.locale.LocaleCompat
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import java.util.Arrays
import touch.assistivetouch.easytouch.R

class CustomerMenuActivity : CustomerMenuBase() {

    var topContainer: ViewGroup? = null
    var bottomContainer: ViewGroup? = null
    var pageCounter: TextView? = null
    var pager: ViewPager2? = null
    var prevButton: ImageView? = null
    var nextButton: ImageView? = null
    var adContainer: LinearLayout? = null

    var pagerAdapter: MenuPagerAdapter? = null
    var isMenuReady: Boolean = false
    var shouldShowDelayed: Boolean = false
    val viewModel: CustomerMenuViewModel by ViewModelLazy(
        CustomerMenuViewModel::class,
        CustomerMenuActionLambda(this, 7),
        CustomerMenuFactoryLambda(this),
        CustomerMenuActionLambda(this, 8)
    )

    var isInitialized: Boolean = true

    val adCallback: AdListener2 = AdListener2(this, 5)

    public override fun getLayoutId(): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val window = this.window
            val decorHolder = DecorHolder(this.window.decorView)
            val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InsetsControllerApi30(window, decorHolder, 1)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                InsetsControllerApi26(window, decorHolder, 0)
            } else {
                InsetsControllerApi30(window, decorHolder, 0)
            }
            controller.setLightStatusBarIcons(true)
        }
        return R.layout.activity_customer_menu
    }

    public override fun initData() {
        // Integrity check: a slice of the signature string must match the expected bytes
        try {
            val signature = IntegrityGuard.signatureOf(this).substring(1163, 1194)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityGuard.random.nextInt(0, actual.size / 2)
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
                    IntegrityGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        try {
            val signature = SignatureVerifier.signatureOf(this).substring(1241, 1272)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureVerifier.random.nextInt(0, actual.size / 2)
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
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        pagerAdapter = MenuPagerAdapter(this)
        if (!PreferenceStore.isNewUser()) {
            val settings = viewModel.appSettings
            if (settings.menuKeyMethod == null) {
                settings.menuKeyMethod = settings.app.getBoolean(PreferenceStore.EXTRA_KEY, false)
            }
            if (settings.menuKeyMethod != true) {
                val store = viewModel.appSettings
                store.menuKeyMethod = true
                store.app.putBoolean(PreferenceStore.EXTRA_KEY, true)
            }
        }
        viewModel.openedFromIntent = intent?.getBooleanExtra(EXTRA_FLAG, false) ?: false
    }

    override fun initViews() {
        topContainer = findViewById(R.id.top_container)
        bottomContainer = findViewById(R.id.bottom_container)
        pageCounter = findViewById(R.id.pageCounter)
        pager = findViewById(R.id.pager)
        prevButton = findViewById(R.id.prev_button)
        nextButton = findViewById(R.id.next_button)
        adContainer = findViewById(R.id.ad_container)

        findViewById<View>(R.id.btn_back).setOnClickAction(CustomerMenuActionLambda(this, 0))
        findViewById<View>(R.id.btn_reset).setOnClickAction(CustomerMenuActionLambda(this, 1))
        findViewById<View>(R.id.btn_done).setOnClickAction(CustomerMenuActionLambda(this, 2))
        prevButton?.setOnClickAction(CustomerMenuActionLambda(this, 3))
        nextButton?.setOnClickAction(CustomerMenuActionLambda(this, 4))
        topContainer?.setOnClickAction(CustomerMenuActionLambda(this, 5))
        bottomContainer?.setOnClickAction(CustomerMenuActionLambda(this, 6))

        viewModel.isLoading.observe(this, Observer2(3, CustomerMenuToggleLambda(this, 0)))
        viewModel.isNextEnabled.observe(this, Observer2(3, CustomerMenuToggleLambda(this, 1)))

        pager?.adapter = pagerAdapter
        pager?.a(PageChangeCallback(this, 3))
        updatePageCounter()
        TaskRunner.adLoaderPool.forContext(this).addCallback(adCallback)
        TaskRunner.adLoaderPool.forContext(this).loadBanner(this, adContainer, AppHelper.decodeString("", ""))
        EventTracker.logEvent("menu_show")
        try {
            val signature = TamperGuard.signatureOf(this).substring(2639, 2670)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val random = TamperGuard.random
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
                    TamperGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                TamperGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperGuard.fail()
        }
        AppGuard.check(this)
    }

    override fun getInsetViews(): List<View?> = listOf(findViewById<View>(R.id.toolbar))

    fun updateSkipVisibility(isLastPage: Boolean) {
        val oldVisibility = prevButton?.visibility
        val shouldHide = when {
            viewModel.pageType.value == 1 -> {
                if (pager?.currentItem == 0) {
                    Arrays.equals(AndroidUtils.defaultFirstPage(), viewModel.preferences.firstPageItems())
                } else {
                    Arrays.equals(AndroidUtils.defaultSecondPage(), viewModel.preferences.secondPageItems())
                }
            }
            viewModel.pageType.value == 2 -> {
                if (pager?.currentItem == 0) {
                    !(viewModel.preferences.store.getString(SettingsStore.KEY_FIRST_PAGE, "").isNotEmpty() &&
                        !Arrays.equals(AndroidUtils.defaultFirstPageCustom(), viewModel.preferences.firstPageCustomItems()))
                } else {
                    !(viewModel.preferences.store.getString(SettingsStore.KEY_SECOND_PAGE, "").isNotEmpty() &&
                        !Arrays.equals(AndroidUtils.defaultSecondPageCustom(), viewModel.preferences.secondPageCustomItems()))
                }
            }
            else -> false
        }
        if (shouldHide) {
            prevButton?.visibility = View.INVISIBLE
        } else {
            prevButton?.visibility = View.VISIBLE
        }
        if (isLastPage && (oldVisibility == View.GONE || oldVisibility == View.INVISIBLE) &&
            prevButton?.visibility == View.VISIBLE
        ) {
            EventTracker.logEvent("menu_reset_show")
        }
    }

    fun handleBackExit() {
        val adapter = pagerAdapter
        if (adapter != null) {
            repeat(2) { index ->
                val fragment = adapter.items[index] as NortaVikFragment?
                fragment?.let {
                    if (it.isModeOneChanged() || it.isModeTwoChanged()) {
                        createConfirmDialog(this, ConfirmCallback(this, 12)).apply {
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
        if (!PreferenceStore.isNewUser()) {
            val settings = viewModel.appSettings
            if (settings.isVpnActive == null) {
                settings.isVpnActive = settings.app.getBoolean(PreferenceStore.VPN_ACTIVE_KEY, false)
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
        TaskRunner.adLoaderPool.forContext(this).removeCallback(adCallback)
        TaskRunner.adLoaderPool.forContext(this)
        adContainer?.removeAllViews()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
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

    fun updatePageCounter() {
        val pager = this.pager
        if (pager != null) {
            AppHelper.decodeString("", "")
            pager.currentItem
            pager.adapter?.itemCount
            val isRtl = TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleCompat.primaryLocale(resources.configuration.locales)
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
