/*
 * Acts as a zero-argument function whose type code, fixed at construction, picks one
 * setting-screen action: ad initialization and logging, closing the screen, opening permission or
 * recorder settings, a language picker, sharing, rating, the privacy policy, feedback and an
 * update check. Most of these branches also log a settings event through EventTracker. Types 0 to
 * 9 return Unit after their side effects, while type 10 and every other code hand back the
 * activity's viewModelStore or defaultViewModelCreationExtras, so the same class also supplies
 * values. The language branch ties its adapter, callbacks and dialog together through one shared
 * Ref.
 */
package app.settings

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import dev.bravavia.common.core.activity.PolicyActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import sdk.AdSdk
import flutter.FlutterAdSettings
import app.analytics.EventTracker
import app.util3.CommonUtils
import androidx.core.content.ContextCompat
import app.util5.AndroidUtils
import consent.ConsentManager
import app.state.AppHolder
import app.device.toggles.AccessibilityRateHelper
import app.callback.ImageHolder
import language.AppLanguage
import app.language.adapter.LanguageAdapter
import app.language.adapter.OnLanguageSelectedListener
import app.util7.AppUtils
import app.prefs.SettingsStore
import app.settings.dialog.TopMarginDialog
import app.prefs.PreferenceStore
import app.text.AppHelper
import app.toast.ToastHelper
import app.update.UpdateCheckTask
import logging.log
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.setting.SettingActivity
import touch.assistivetouch.easytouch.setting.SettingViewModel
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

// Runs the setting screen's action selected by [type].
class SettingClickHandler(val settingActivity: SettingActivity, val type: Int) : Function0<Any?>, Lambda<Any?>(0) {

    override fun invoke(): Any? {
        when (type) {
            // Makes sure the shared AdSdk instance is initialized for this activity, then logs
            // FlutterAdSettings.adjustAd() twice.
            0 -> {
                val data = AppHelper.decodeString("", "")
                AdSdk.instance.ensureInitialized(settingActivity)
                log(AppHelper.decodeString("", ""), "ad_log, flutter adjustAd: " + FlutterAdSettings.adjustAd())
                log(data, FlutterAdSettings.adjustAd().toString())
            }

            1 -> settingActivity.finish()
            2 -> {
                // Both permission branches set pendingCheckPermission before calling
                // startActivity.
                settingActivity.pendingCheckPermission = true
                val permissionControlActivity = PermissionControlActivity.DEFAULT_FLAG
                settingActivity.startActivity(Intent(settingActivity, PermissionControlActivity::class.java))
                val viewModel = settingActivity.viewModel.value as SettingViewModel
                val settingsStore = viewModel.settingsStore
                settingsStore.openPermission = true
                // The flag goes both to the in-memory settingsStore and to its preferences under
                // OPEN_PERMISSION_KEY, so the two agree; the warning badge is then hidden.
                PreferenceStore.putBoolean(settingsStore.preferences, SettingsStore.OPEN_PERMISSION_KEY, true)
                settingActivity.warningBadge?.visibility = View.GONE
                EventTracker.logSettings("set_per_click")
            }

            3 -> {
                settingActivity.pendingCheckPermission = true
                val screenRecorderSettingActivity = ScreenRecorderSettingActivity.DEFAULT_VALUE
                settingActivity.startActivity(Intent(settingActivity, ScreenRecorderSettingActivity::class.java))
                EventTracker.logSettings("set_reco_click")
            }

            4 -> {
                val initialValue = SettingActivity.initialValue
                val objectRef = Ref.ObjectRef<Any?>()
                // cachedLanguage is read from preferences only while it is still null; a blank
                // value leaves it null, and any Throwable from the lookup or valueOf is printed
                // and swallowed.
                if (AndroidUtils.cachedLanguage == null) {
                    try {
                        val saved = PreferenceStore.get(settingActivity).getString("", "")
                        if (saved.isNotEmpty()) {
                            AndroidUtils.cachedLanguage = AppLanguage.valueOf(saved)
                        }
                    } catch (error: Throwable) {
                        error.printStackTrace()
                    }
                }
                val language = AndroidUtils.cachedLanguage
                val code = language?.code
                // The Ref starts with the cached language's code, or the default-language label
                // when none is cached, so the String cast in selectText holds before any pick.
                objectRef.element = code ?: settingActivity.getString(R.string.language_default)
                // The same Ref goes to SelectionCallbacks and to ImageHolder, so ImageHolder is
                // handed the Ref that the adapter's selection writes into.
                val languageAdapter = LanguageAdapter(settingActivity, SelectionCallbacks(objectRef) as OnLanguageSelectedListener)
                val list = AppUtils.getLanguageNames(settingActivity, settingActivity.getString(R.string.language_default))
                // The list is replaced, not merged, and notifyDataSetChanged redraws it before
                // selectText marks the current value.
                languageAdapter.items.clear()
                languageAdapter.items.addAll(list)
                languageAdapter.notifyDataSetChanged()
                languageAdapter.selectText(objectRef.element as String)
                val dialogDefault = TopMarginDialog.DEFAULT_VALUE
                // The last argument is common_dialog_padding_top minus the status bar height, e.g.
                // 120 px minus 72 px gives 48 px.
                val dialog = TopMarginDialog(
                    settingActivity,
                    languageAdapter,
                    null,
                    LinearLayoutManager(settingActivity),
                    ImageHolder(2, settingActivity, objectRef),
                    settingActivity.resources.getDimensionPixelOffset(R.dimen.common_dialog_padding_top) -
                            AndroidUtils.getStatusBarHeight(settingActivity)
                )
                dialog.setUpSheetContent()
                dialog.titleView?.setText(R.string.title_language)
                dialog.subtitleView?.text = ""
                // The subtitle was just cleared, so the empty-text check picks the first
                // visibility value.
                dialog.subtitleView?.visibility = if (TextUtils.isEmpty(dialog.subtitleView?.text.toString())) 8 else 0
                dialog.show()
            }

            5 -> {
                val shareText = settingActivity.getString(R.string.share_app_text, AppHelper.decodeString("", ""))
                // Any Exception while building or launching the share chooser is logged, and
                // set_share_click is tracked either way.
                try {
                    val intent = Intent(AppHelper.decodeString("", ""))
                    intent.type = AppHelper.decodeString("", "")
                    intent.putExtra(AppHelper.decodeString("", ""), shareText)
                    intent.addFlags(1)
                    intent.addFlags(268435456)
                    settingActivity.startActivity(Intent.createChooser(intent, settingActivity.getString(R.string.share_app)))
                } catch (e: Exception) {
                    app.util4.AppHelper.logException(e)
                }
                EventTracker.logSettings("set_share_click")
            }

            6 -> {
                AccessibilityRateHelper.showRateDialog(null, AppHelper.decodeString("", ""), settingActivity)
                EventTracker.logSettings("set_rate_click")
            }

            7 -> {
                val privacyPolicy = settingActivity.getString(R.string.privacy_policy)
                val color = ContextCompat.getColor(settingActivity, R.color.colorPrimary)
                val policyIntent = Intent(settingActivity, PolicyActivity::class.java)
                val sb = StringBuilder().append(AndroidUtils.privacyPolicyUrl)
                // The policy URL gets a lang query from the configuration locale: en with US gives
                // ?lang=en_US, en with no country gives ?lang=en, and an empty or null language
                // adds nothing.
                val locale = settingActivity.resources.configuration.locale
                var s = ""
                if (locale != null) {
                    val language = locale.language
                    if (!TextUtils.isEmpty(language)) {
                        val country = locale.country
                        s = "?lang=" + (if (!TextUtils.isEmpty(country)) language + "_" + country else language)
                    }
                }
                // PolicyActivity receives the built URL, colorPrimary, the privacy policy title
                // and dark set to false as extras.
                policyIntent.putExtra("url", sb.append(s).toString())
                policyIntent.putExtra("color", color)
                policyIntent.putExtra("email", "")
                policyIntent.putExtra("title", privacyPolicy)
                policyIntent.putExtra("dark", false)
                settingActivity.startActivity(policyIntent)
                ConsentManager.getInstance()
                log(AppHelper.decodeString("", ""), "Consent: open Policy Activity")
                val newUserSp = EventTracker.newUserSp
            }

            8 -> {
                CommonUtils.sendFeedback(settingActivity, AppHelper.decodeString("", ""))
                EventTracker.logSettings("set_feed_click")
            }

            9 -> {
                // The click is tracked before the network check, so offline taps are counted too.
                EventTracker.logSettings("set_update_click")
                if (!com.bumptech.glide.MiscUtils.isNetworkConnected(settingActivity)) {
                    ToastHelper.showToast(settingActivity, R.drawable.common_toastback_error, settingActivity.getString(R.string.notice_require_internet))
                } else {
                    val pendingTask = settingActivity.pendingTask
                    // The update check runs only when both pendingTask and AppHolder.application
                    // are present; otherwise the tap does nothing further.
                    if (pendingTask != null) {
                        val updateCheckTask = UpdateCheckTask(pendingTask, true)
                        val application = AppHolder.application
                        if (application != null) {
                            AppHolder.execute(application, updateCheckTask)
                        }
                    }
                }
            }

            10 -> return settingActivity.viewModelStore

            else -> return settingActivity.defaultViewModelCreationExtras
        }
        return Unit
    }
}
