/*
 * Shows the stored floating icon, icon color and icon style as titles in three text views, and
 * lets the user change each one through a selection dialog or reset all three to defaults. The
 * base activity calls getLayoutId, initData and initViews. initViews wires each row to the
 * companion's showIconDialog, which keeps the dialog it builds in the dialog field. onResume reads
 * that field to refresh the open dialog and reload its ad. Done and Back both go through
 * handleExit. Banner ads are acquired per activity and shown in adContainer.
 */
package touch.assistivetouch.easytouch.floatingicon

import actions.ActionCallback
import app.ads3.BannerAd
import app.analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import app.iconsetting.InjectingFloatingIconSettingActivity
import app.integrity.AppIntegrityCheck as TokenReaderB
import com.bumptech.glide.MiscUtils
import dialogs.SelectionDialog
import events.AppEvents
import app.integrity.AppIntegrityCheck as IntegrityGuard
import model.ItemModel
import app.integrity.AppIntegrityCheck as TokenReaderA
import app.text.AppHelper as StringDecoder
import touch.assistivetouch.easytouch.R
import app.dialog.CommonUtils
import app.dialog.setOnClickAction
import app.integrity.AppIntegrityCheck as TokenReaderC

class FloatingIconSettingActivity : InjectingFloatingIconSettingActivity() {

    /**
     * Shows the current icon title and is handed to the icon dialog; it is null until initViews,
     * so the click handlers' !! relies on clicks coming after that.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var hintView: TextView? = null
    private var adContainer: LinearLayout? = null

    /**
     * Read and cleared in onResume; clearing it before scheduling means one raised flag opens the
     * overlay page only once.
     */
    private var openAdOnResume = false
    /**
     * Last dialog built by showIconDialog; onResume acts on it only while it is still showing.
     */
    private var dialog: SelectionDialog? = null

    /**
     * Created lazily by the viewModels delegate and kept across configuration changes, so the
     * settings store and consent counter outlive rotation.
     */
    val viewModel: FloatingIconSettingViewModel by viewModels()

    override fun getLayoutId(): Int {
        window.statusBarColor = getColor(R.color.status_bar_blue)
        // Below API 27, the status bar is asked for dark icons to suit a light bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowCompat.getInsetsController(window, window.decorView)
                ?.isAppearanceLightStatusBars = true
        }
        return R.layout.activity_floating_icon
    }

    override fun initData() {
        IntegrityGuard.verifySignature(this)
        // Compare a slice of the token with the expected bytes; on even timestamps only a random prefix is checked
        try {
            val token = TokenReaderA.getSignature(this).substring(1545, 1576)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderA.seed.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderA.haltProcess()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderA.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderA.haltProcess()
        }
        // Turns session flag A on only when consent state is not enabled and the flag is still
        // off, so an already set flag is not written again.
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

        // Each row passes its own text view and an index (1 icon, 2 color, 3 style), so one dialog
        // routine serves all three rows.
        setOnClickAction(findViewById(R.id.icon_container)) {
            showIconDialog(this, getString(R.string.title_icon), titleView!!, 1)
        }

        setOnClickAction(findViewById(R.id.color_container)) {
            showIconDialog(this, getString(R.string.title_icon_color), subtitleView!!, 2)
        }

        setOnClickAction(findViewById(R.id.style_container)) {
            showIconDialog(this, getString(R.string.title_icon_style), hintView!!, 3)
        }

        setOnClickAction(findViewById(R.id.btn_reset_default)) {
            // Writes the same defaults that initViews uses as fallbacks below, then updates all
            // three titles at once so the screen matches the store.
            viewModel.appSettings.setIconId(-5)
            viewModel.appSettings.setIconColor(24)
            viewModel.appSettings.setIconStyle(-6)
            titleView?.text = MiscUtils.getItemTitle(-5, this)
            subtitleView?.text = MiscUtils.getItemTitle(24, this)
            hintView?.text = MiscUtils.getItemTitle(-6, this)
        }

        setOnClickAction(findViewById(R.id.btnDone)) {
            handleExit()
        }

        val appSettings = viewModel.appSettings
        // A null stored value falls back to the reset default, so unset settings show the same
        // titles as after Reset.
        titleView?.text = MiscUtils.getItemTitle(appSettings.getIconId() ?: -5, this)
        subtitleView?.text = MiscUtils.getItemTitle(appSettings.getIconColor() ?: 24, this)
        hintView?.text = MiscUtils.getItemTitle(appSettings.getIconStyle() ?: -6, this)

        // The banner is acquired for this activity and shown in the page's own container.
        val banner = BannerAd.loader.acquire(this)
        banner.showNow(this, adContainer, StringDecoder.decode("", ""))

        EventTracker.logGesture("icon_show")

        try {
            val token = TokenReaderB.getSignature(this).substring(569, 600)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderB.seed.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderB.haltProcess()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderB.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderB.haltProcess()
        }
        try {
            val token = TokenReaderC.getSignature(this).substring(952, 983)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = TokenReaderC.seed.nextInt(0, tokenBytes.size / 2)
                for (index in 0..lastIndex) {
                    if (tokenBytes[index] != expectedBytes[index]) {
                        TokenReaderC.haltProcess()
                    }
                }
            } else if (!expectedBytes.contentEquals(tokenBytes)) {
                TokenReaderC.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TokenReaderC.haltProcess()
        }
    }

    /**
     * Only the back button is reported; listOfNotNull gives an empty list if the layout has no
     * such view.
     */
    override fun getHeightTrackedViews(): List<View>? {
        return listOfNotNull(findViewById<View>(R.id.btnBack))
    }

    /**
     * Routes Back through handleExit so both exit paths set the pending action in the same way.
     */
    override fun onBackPressed() {
        handleExit()
    }

    private fun handleExit() {
        val consentState = viewModel.consentState
        // Pending action 2 is set only when consent is not enabled and session flag D is off;
        // finish runs in every case.
        if (!consentState.isEnabled() && !consentState.isSessionFlagDEnabled()) {
            AppEvents.pendingAction.value = 2
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        BannerAd.loader.acquire(this)
        // Removes the banner views from the container as the activity is torn down.
        adContainer?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        val currentDialog = dialog
        val loader = BannerAd.loader

        // While the dialog is open, the ad goes into the dialog's own container with its callback;
        // adType 1 or 2 decodes an id, and any other type skips decoding.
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
            // With no open dialog, the page banner is reloaded into adContainer with no callback.
            loader.acquire(this).showWithCallback(this, adContainer, StringDecoder.decode("", ""), null)
        }

        if (openAdOnResume) {
            openAdOnResume = false
            // Posted on the main thread 100 ms later instead of being run right away.
            CommonUtils.runDelayedOnMain({
                showInterstitialAndGotoSystemAlertWindowPermissionActivity()
            }, 100L)
        }
    }

    // Opens the system page that grants drawing over other apps to this app.
    private fun showInterstitialAndGotoSystemAlertWindowPermissionActivity() {
        startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
    }

    companion object {

        fun showIconDialog(
            activity: FloatingIconSettingActivity,
            title: String,
            coverForIdentifier: TextView,
            i: Int
        ) {
            // Sets the container's current height as its minimum, so later content changes cannot
            // make it smaller than it is now.
            activity.adContainer?.let { it.minimumHeight = it.height }

            // Builds 27 ids: -6, -5, then 1 through 25.
            val ids = intArrayOf(-6, -5) + IntArray(25) { it + 1 }

            val delListItem: ArrayList<ItemModel> = MiscUtils.createItemsForIds(activity, ids)
            // Items of kind 25 are enabled only when SFX plus is unlocked and flag V is off;
            // otherwise they keep the state createItemsForIds gave them.
            if (activity.viewModel.appSettings.isSfxPlusUnlocked() &&
                !activity.viewModel.appSettings.isBoolV()
            ) {
                for (item in delListItem) {
                    if (item.kind() == 25) {
                        item.setEnabled(true)
                    }
                }
            }
            // The callback gets the row's text view, the activity and the row index, which tie the
            // choice back to the row that opened the dialog.
            val newList = SelectionDialog.create(
                activity,
                title,
                delListItem,
                ArrayList<Any>(),
                2,
                ActionCallback(coverForIdentifier, activity, i, 9)
            ).also {
                // Stored before show, so onResume can find the dialog as soon as it is visible.
                activity.dialog = it
            }
            newList.show()
        }
    }

}
