package touch.assistivetouch.easytouch.floatingicon

import actions.ActionCallback
import app.ads3.BannerAd
import app.analytics.EventTracker
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import base.BaseActivity
import checksum.TokenReaderB
import com.bumptech.glide.c_2
import dialogs.SelectionDialog
import events.AppEvents
import integrity.IntegrityGuard
import model.ItemModel
import signature.TokenReaderA
import strings.StringDecoder
import touch.assistivetouch.easytouch.R
import app.dispatch.AppUtils
import utils.setOnClickAction
import verification.TokenReaderC

class FloatingIconSettingActivity : BaseActivity() {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var hintView: TextView? = null
    private var adContainer: LinearLayout? = null

    private var openAdOnResume = false
    private var dialog: SelectionDialog? = null

    private val viewModel: FloatingIconSettingViewModel by viewModels()

    override fun getLayoutId(): Int {
        window.statusBarColor = getColor(R.color.status_bar_blue)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowCompat.getInsetsController(window, window.decorView)
                ?.isAppearanceLightStatusBars = true
        }
        return R.layout.activity_floating_icon
    }

    override fun verifyAndInit() {
        IntegrityGuard.check(this)
        // Compare a slice of the token with the expected bytes; on even timestamps only a random prefix is checked
        try {
            val token = TokenReaderA.read(this).substring(1545, 1576)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderA.random.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderA.fail()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderA.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderA.fail()
        }
        val consentState = viewModel.consentState
        if (!consentState.isEnabled() && !consentState.isSessionFlagAEnabled()) {
            consentState.setSessionFlagA(true)
        }
    }

    override fun initViews() {
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvDescription)
        hintView = findViewById(R.id.tvOpacity)
        adContainer = findViewById(R.id.adContainer)

        setOnClickAction(findViewById(R.id.icon_container)) {
            showIconDialog(this, getString(R.string.title_icon), titleView!!, 0)
        }

        setOnClickAction(findViewById(R.id.color_container)) {
            showIconDialog(this, getString(R.string.title_icon_color), subtitleView!!, 1)
        }

        setOnClickAction(findViewById(R.id.style_container)) {
            showIconDialog(this, getString(R.string.title_icon_style), hintView!!, 2)
        }

        setOnClickAction(findViewById(R.id.btn_reset_default)) {
            viewModel.appSettings.setIconId(-5)
            viewModel.appSettings.setIconColor(24)
            viewModel.appSettings.setIconStyle(-6)
            titleView?.text = c_2.p(-5, this)
            subtitleView?.text = c_2.p(24, this)
            hintView?.text = c_2.p(-6, this)
        }

        setOnClickAction(findViewById(R.id.btnDone)) {
            handleExit()
        }

        val appSettings = viewModel.appSettings
        titleView?.text = c_2.p(appSettings.getIconId() ?: -5, this)
        subtitleView?.text = c_2.p(appSettings.getIconColor() ?: 24, this)
        hintView?.text = c_2.p(appSettings.getIconStyle() ?: -6, this)

        val banner = BannerAd.loader.acquire(this)
        banner.showNow(this, adContainer, StringDecoder.decode("", ""))

        EventTracker.logBubbledAction("icon_show")

        try {
            val token = TokenReaderB.read(this).substring(569, 600)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderB.random.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderB.fail()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderB.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderB.fail()
        }
        try {
            val token = TokenReaderC.read(this).substring(952, 983)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderC.random.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderC.fail()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderC.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderC.fail()
        }
    }

    override fun getClickTargets(): List<View> {
        return listOf(findViewById(R.id.btnBack))
    }

    override fun onBackPressed() {
        handleExit()
    }

    private fun handleExit() {
        val consentState = viewModel.consentState
        if (!consentState.isEnabled() && !consentState.isSessionFlagDEnabled()) {
            AppEvents.pendingAction.value = 2
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        BannerAd.loader.acquire(this)
        adContainer?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        val currentDialog = dialog
        val loader = BannerAd.loader

        if (currentDialog != null && currentDialog.isShowing) {
            currentDialog.refresh()
            val activity = currentDialog.hostActivity
            val container = currentDialog.adContainer
            val adType = currentDialog.adType
            val adId = when (adType) {
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                else -> ""
            }
            loader.acquire(activity).showWithCallback(activity, container, adId, currentDialog.adCallback)
        } else {
            loader.acquire(this).showWithCallback(this, adContainer, StringDecoder.decode("", ""), null)
        }

        if (openAdOnResume) {
            openAdOnResume = false
            AppUtils.runDelayedOnMain({
                showInterstitialAndGotoSystemAlertWindowPermissionActivity()
            }, 100L)
        }
    }

    companion object {

        fun showIconDialog(
            activity: FloatingIconSettingActivity,
            title: String,
            coverForIdentifier: TextView,
            i: Int
        ) {
            activity.adContainer?.let { it.minimumHeight = it.height }

            val ids = intArrayOf()

            val delListItem: ArrayList<ItemModel> = c_2.l(activity, ids)
            if (activity.viewModel.appSettings.isSfxPlusUnlocked() &&
                !activity.viewModel.appSettings.isBoolV()
            ) {
                for (item in delListItem) {
                    if (item.kind() == 25) {
                        item.setEnabled(true)
                    }
                }
            }
            val newList = SelectionDialog.create(
                activity,
                title,
                delListItem,
                ArrayList(),
                2,
                ActionCallback(coverForIdentifier, activity, i, 9)
            ).also {
                activity.dialog = it
            }
            newList.show()
        }
    }

}
