/*
 * Lets the user pick an app language, stores it and moves on to either the guide screen or the
 * main screen. initData works out the starting selection from the cached language, then the stored
 * preference, then the app default. It may also show a full-screen ad that is already loaded.
 * initView fills the list and marks the selection. onResume reports to a Flutter channel, and when
 * a show is pending and no ad pause is awaited, it either skips straight to saving or overlays a
 * highlight popup on the flag item. The activity registers itself and adListener in shared
 * holders, and onDestroy clears them.
 */
package touch.assistivetouch.easytouch.setting.language

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdLog
import app.ads3.AdConfigHolder
import app.ads3.AdLayouts
import app.ads3.ReusableAd as FullScreenAds
import app.analytics.EventTracker
import app.ads4.FlutterBridge
import app.bridge.FlutterLanguageApi
import app.ads4.LanguageHolder
import app.ads4.LanguageProvider
import app.bridge.ReplyHandler
import io.flutter.plugin.common.BasicMessageChannel as MessageChannel
import app.core2.AppFacade
import app.dialog.SystemUiUtils
import app.util7.AppUtils
import app.language.adapter.LanguageAdapter
import app.listener.SelectLanguageListener
import language.AppLanguage
import app.report.ErrorReporter as Logs
import app.ads3.BannerAd as NativeAdHost
import app.prefs.AdRemoteSettings
import app.prefs.SettingsStore
import flutter.FlutterAdSettings
import logtext.LogText
import app.startup.ActivityFactoryProvider
import app.startup.ActivityStoreProvider
import app.startup.ClickDispatcher
import app.startup.InjectingLanguageSelectActivity as LanguageBaseActivity
import app.startup.LanguageCallbacks
import app.startup.LanguageHighlightView
import app.startup.TaskRunner
import app.prefs.PreferenceStore as PrefStore
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.bridge.DispatchHolder
import app.util5.AndroidUtils as LocaleUtils
import org.json.JSONObject
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.splash.guide.GuideActivity

class LanguageSelectActivity : LanguageBaseActivity(), LanguageProvider {
    /**
     * Created on first access of value, using this activity's store, factory and creation extras,
     * so it survives configuration changes.
     */
    val viewModelLazy: ViewModelLazy<LanguageSelectViewModel> = ViewModelLazy(
        LanguageSelectViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras })

    /**
     * Used as the anchor that the highlight popup points at.
     */
    var highlightTarget: View? = null

    var selectLanPopup: LanguageHighlightView? = null

    var languageAdapter: LanguageAdapter? = null

    lateinit var defaultLanguage: String

    lateinit var selectedLanguage: String

    var adContainer: LinearLayout? = null
    /**
     * In this file it is only read and reset in onResume, which acts on it only when
     * awaitingResume is false.
     */
    var pendingShow: Boolean = false
    /**
     * Set when initData shows a full-screen ad, so the first onResume skips the popup. It is
     * cleared in the following onPause, so the resume after the ad closes can act.
     */
    var awaitingResume: Boolean = false

    /**
     * Put in AdConfigHolder.listener by initData; onDestroy removes it only if it is still the
     * registered one.
     */
    val adListener: TaskRunner = TaskRunner(this, 0)

    override fun getLayoutId(): Int {
        // Applied before the layout id is returned, so the status bar colours are set early in
        // creation.
        this.setupWindow()
        return R.layout.activity_select_language
    }

    override fun initData() {
        LanguageHolder.languageActivity = this
        AdConfigHolder.listener = this.adListener
        this.adContainer = this.findViewById<LinearLayout>(R.id.adLayout)
        this.languageAdapter = LanguageAdapter(this, DispatchHolder(this, 0))

        this.defaultLanguage = this.getString(R.string.app_default_lan)

        val appLanguage = LocaleUtils.cachedLanguage
        // The stored preference is read only when no language is cached yet.
        if (appLanguage == null) {
            try {
                val decodedString = PrefStore.get(this).getString("", "")
                if (decodedString.isNotEmpty()) {
                    // valueOf throws IllegalArgumentException for a name that is not an enum
                    // constant. That is caught below, and the cache stays null.
                    val value = AppLanguage.valueOf(decodedString)
                    LocaleUtils.cachedLanguage = value
                }
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }

        val cachedLanguage = LocaleUtils.cachedLanguage
        // For example, with nothing cached and an empty preference, selectedLanguage becomes the
        // app_default_lan string.
        this.selectedLanguage = if (cachedLanguage != null) {
            cachedLanguage.code
        } else {
            this.defaultLanguage
        }

        val free = FullScreenAds.adRegistry
        // The ad is shown only if it is already loaded; nothing is requested here.
        if (free.getReusableAd(this).isAdReady(this)) {
            FullScreenAds.showReusingAdInActivity(free.getReusableAd(this), this, AppHelper.decodeString("", ""))
            this.awaitingResume = true
        }
    }

    override fun initView() {
        val viewListLang = this.findViewById<RecyclerView?>(R.id.list_language)
        // The save button and the flag item both trigger the same ActivityStoreProvider action.
        this.findViewById<View>(R.id.btn_save)!!.setOnClickListener { ActivityStoreProvider(this, 0).invoke() }
        this.highlightTarget = this.findViewById(R.id.item_select_flag)

        this.highlightTarget?.let { target ->
            SystemUiUtils.setOnClickAction(target, ActivityStoreProvider(this, 0))
        }

        viewListLang?.layoutManager = LinearLayoutManager(this)
        viewListLang?.adapter = this.languageAdapter

        this.languageAdapter?.let { adapter ->
            val defaultLang = this.defaultLanguage
            val newList = AppUtils.getLanguageNames(this, defaultLang)
            val list = adapter.items
            // Replaces the whole list, with the default-language entry built from defaultLanguage,
            // before selecting.
            list.clear()
            list.addAll(newList)
            adapter.notifyDataSetChanged()

            val selectedLang = this.selectedLanguage
            // If selectedLanguage is not in the list, indexOf returns -1 and the current selection
            // is left unchanged.
            val idx = adapter.items.indexOf(selectedLang)
            if (idx >= 0) {
                val prev: Int? = adapter.selection as Int?
                if (prev != null) {
                    // Rebinds the previously selected row so its mark is removed. For example, a
                    // move from 0 to 3 redraws rows 0 and 3.
                    adapter.notifyItemChanged(prev)
                }
                adapter.selection = idx
                adapter.notifyItemChanged(idx)
            }
        }

        if (EventTracker.isNewUser) {
            EventTracker.logNewFlow("new_lan_show")
        }
    }

    override fun getHeightTrackedViews(): List<View> {
        return listOf(this.findViewById<View>(R.id.btn_save))
    }

    fun setupWindow() {
        // Any failure while styling the window is printed and ignored, so the screen still opens.
        try {
            val color = this.getColor(R.color.primary)
            SystemUiUtils.setStatusBarColorSafe(window, color)
            SystemUiUtils.setStatusBarLight(window, true)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    fun adjustAdLayout() {
        // Does nothing until initData has found adLayout.
        val container = this.adContainer
        if (container != null) {
            val activity = viewModelLazy.value.application
            val nativeAds = NativeAdHost.loader
            nativeAds.getInstance(activity)
            val loader = AdConfigHolder.loader

            var shouldShow = true
            val config: JSONObject? = AdRemoteSettings.provider.current().adConfig
            if (config != null) {
                // A missing key counts as 1, so the ad shows unless remote config explicitly sets
                // 0. A missing config also leaves shouldShow true.
                shouldShow = config.optInt(AdRemoteSettings.LANGUAGE_AD_KEY, 1) != 0
            }

            if (shouldShow) {
                // This method only ever makes the container visible and never hides it.
                this.adContainer?.visibility = View.VISIBLE
                nativeAds.getInstance(this)
                loader.showAd(this, container,
                    LogText.logFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd()))
            }
        }
    }

    fun saveLanguageAndNext() {
        val doNothing = EventTracker.newUserSp
        // The flag is 1 when the chosen language differs from the current app language, and the
        // event suffix is built from it.
        var isDefault = if (LocaleUtils.getAppLanguage(this) != AppUtils.getLanguageByKey(
                this.selectedLanguage)
        ) {
            1
        } else {
            0
        }
        if (EventTracker.isNewUser) {
            EventTracker.logNewFlow("new_lan_save_click_".plus(if (isDefault != 0) "1" else "0"))
        }
        // Picking the default entry stores null, so the app goes back to following the default
        // rather than a fixed language.
        val appLanguage = if (this.defaultLanguage == this.selectedLanguage) {
            null
        } else {
            AppUtils.getLanguageByKey(this.selectedLanguage)
        }
        LocaleUtils.setStoredLanguage(this, appLanguage)
        // Re-wraps the application context so the new locale applies without restarting the
        // process.
        with(LocaleUtils) { applicationContext.wrapContextWithLocale() }

        val settings = viewModelLazy.value.settingsStore
        settings.languageChosen = true
        // The choice is kept both in the in-memory store and in persistent prefs.
        PrefStore.putBoolean(settings.prefs, SettingsStore.KEY_LANGUAGE_CHOSEN, true)

        NativeAdHost.loader.getInstance(viewModelLazy.value.application)

        val settings2 = viewModelLazy.value.settingsStore
        // Loaded lazily from prefs, defaulting to true when the key has never been written.
        if (settings2.showGuide == null) {
            settings2.showGuide = settings2.prefs.getBoolean(
                SettingsStore.KEY_SHOW_GUIDE, true)
        }
        if (settings2.showGuide == true) {
            this.startActivity(Intent(this, GuideActivity::class.java))
        } else {
            AppFacade.startMainActivity(null, this)
        }
        // Finishes after either start so the user cannot go back to language selection.
        this.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val doNothing = EventTracker.newUserSp
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The boolean tells the Flutter side whether the activity is being restored from saved
        // state.
        FlutterBridge.api?.sendPageEvent(
            AppHelper.decodeString("", ""),
            bundle != null,
            LanguageCallbacks.onCreateCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val loader = AdConfigHolder.loader

        // Compared by identity so a newer instance's registration is not wiped by an older one
        // being destroyed.
        if (AdConfigHolder.listener == this.adListener) {
            AdConfigHolder.listener = null
        }
        loader.release(this)
        LanguageHolder.languageActivity = null
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared when leaving, which lets the next resume show the pending popup.
        if (this.awaitingResume) {
            this.awaitingResume = false
        }
    }

    override fun onResume() {
        super.onResume()

        val bridge = FlutterBridge.api
        if (bridge != null) {
            val decodedString = AppHelper.decodeString("", "")
            val callback = LanguageCallbacks.onResumeCallback
            val decodedString2 = AppHelper.decodeString("", "")
            // A new BasicMessageChannel is built on each resume with the shared codec, and the
            // reply goes to onResumeCallback through ReplyHandler.
            MessageChannel(
                bridge.messenger,
                decodedString2,
                FlutterLanguageApi.codec.value
            ).send(listOf(decodedString), ReplyHandler(callback, 0))
        }

        this.setupWindow()

        // Both conditions are needed, and pendingShow is reset so the popup logic runs at most
        // once per request.
        if (this.pendingShow && !this.awaitingResume) {
            this.pendingShow = false

            val adjustableAd = NativeAdHost.loader
            adjustableAd.getInstance(this)

            run {
                // When the adjust flag is off and a native ad is ready, the popup is skipped and
                // the language is saved straight away.
                if (!LogText.logFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd())) {
                    val googleObjectConfig = AdConfigHolder.loader.nativeAd
                    if (AdLayouts.isAdReady(googleObjectConfig)) {
                        this.saveLanguageAndNext()
                        // This leaves only the run block, so the line after it still executes.
                        return@run
                    }
                    AppHelper.decodeString("", "")
                    adjustableAd.getInstance(this)
                }

                // The popup is built once and reused on later resumes.
                if (this.selectLanPopup == null) {
                    this.selectLanPopup = LanguageHighlightView(this)
                    this.selectLanPopup!!.setHighLight(this.highlightTarget)
                    this.selectLanPopup?.setOnSelectLanClickListener(SelectLanguageListener(this))
                }

                this.selectLanPopup?.let { popup ->
                    try {
                        (popup.parent as? ViewGroup)?.removeView(popup)
                        popup.visibility = View.VISIBLE
                        val container =
                            popup.activity.findViewById<ViewGroup?>(android.R.id.content)
                        popup.container = container

                        if (container != null) {
                            // -2 is WRAP_CONTENT, and gravity END pins the popup to the trailing
                            // edge of the content frame.
                            val gravLayout = FrameLayout.LayoutParams(-2, -2)
                            gravLayout.gravity = Gravity.END
                            container.addView(popup, gravLayout)
                        }

                        popup.isShowing = true
                        popup.setOnClickListener(ClickDispatcher(popup, 0))
                    } catch (ignored: Throwable) {
                        // Any failure while attaching is reported and the screen stays usable.
                        Logs.report(AppHelper.decodeString("", ""), ignored)
                    }
                }
            }
            val doNothing = EventTracker.newUserSp
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
