/*
 * Maps each integer kind to one main-screen action, packaged as a Kotlin function so it can be
 * handed around as a callback. Several kinds chain into others: 5 asks for permission and then
 * runs 4, 4 tries an ad and then runs 3, 7 runs 6 and 9 runs 8 after an ad, and 1 can end in 0
 * after a guide. Click kinds set activity.awaitingReturn before leaving the screen. The view
 * model's settings and counter caches are read lazily from preferences before use. Every kind
 * returns Unit except 15 and 16.
 */
package app.mainactions

import android.content.Intent
import app.ads3.ReusableAd
import app.analytics.EventTracker
import app.device.toggles.AccessibilityRateHelper
import app.di.LeadActivityGate
import app.dispatch.AppUtils as StoragePermissionHelper
import app.core2.AppFacade
import app.prefs.Counter
import app.prefs.SettingsStore
import app.prefs.PreferenceStore
import app.text.AppHelper
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.setting.SettingActivity

class MainMenuAction(val activity: MainActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 simply closes the activity; kind 1 uses it as the guide callback.
            0 -> {
                activity.finish()
                return Unit
            }
            // Kind 1 decides what leaving the main screen does: show a first-time guide for new
            // users, show a one-time rate prompt, or finish.
            1 -> {
                val settings = activity.viewModel().settings
                // guideFinished is a nullable cache: null means it has not been read from
                // preferences yet, so it is loaded once and then reused.
                if (settings.guideFinished == null) {
                    settings.guideFinished = settings.prefs.getBoolean(SettingsStore.KEY_GUIDE_FINISHED, false)
                }
                if (settings.guideFinished != true) {
                    val store = activity.viewModel().settings
                    if (store.guideShown == null) {
                        store.guideShown = store.prefs.getBoolean(SettingsStore.KEY_GUIDE_SHOWN, false)
                    }
                    // Only a new user who has never seen the guide gets it, and the guide callback
                    // finishes the activity through kind 0 instead of finishing it now.
                    if (store.guideShown != true && EventTracker.isNewUser) {
                        activity.showPermissionGuide({ MainMenuAction(activity, 0).invoke() }, AppHelper.decode("", ""), false, null)
                        return Unit
                    }
                }
                val counter = activity.viewModel().counter
                // Zero doubles as the not-yet-loaded marker for the cached count, so a stored zero
                // is simply re-read each time.
                if (counter.ratePromptCount == 0) {
                    counter.ratePromptCount = counter.prefs.getInt(0, Counter.KEY_RATE_PROMPT_COUNT)
                }
                // The rate prompt is offered only while the stored count is still 0, the app is
                // not rated and the helper agrees; its result callback finishes the activity
                // through MainResultAction kind 0.
                if (counter.ratePromptCount == 0) {
                    if (!Counter.isRated() && AccessibilityRateHelper.shouldPromptRateFirst(
                            activity,
                            '2',
                            2
                        )
                    ) {
                        val text = AppHelper.decode("", "")
                        AccessibilityRateHelper.incrementRateAskAndShow(
                            { MainResultAction(activity, 0).invoke(it) },
                            text,
                            activity
                        )
                        // Count the shown prompt and persist the new value
                        val rateCounter = activity.viewModel().counter
                        val count = rateCounter.ratePromptCount
                        val prefs = rateCounter.prefs
                        if (count == 0) {
                            rateCounter.ratePromptCount = prefs.getInt(0, Counter.KEY_RATE_PROMPT_COUNT)
                        }
                        // The count goes from 0 to 1 and 1 is stored, so the next back action
                        // fails the zero check above and finishes directly.
                        val next = ++rateCounter.ratePromptCount
                        PreferenceStore.putInt(prefs, Counter.KEY_RATE_PROMPT_COUNT, next)
                        return Unit
                    }
                }
                activity.finish()
                return Unit
            }
            2 -> {
                // Returning users who have not yet seen the keep-alive lead get the home guide
                // once, and only when the activity enables it; new users and users past the lead
                // only refresh the view model.
                if (!EventTracker.isNewUser && !LeadActivityGate.keepAliveShown) {
                    if (activity.homeGuideEnabled) {
                        val settings = activity.viewModel().settings
                        if (settings.guideShown == null) {
                            settings.guideShown = settings.prefs.getBoolean(SettingsStore.KEY_GUIDE_SHOWN, false)
                        }
                        if (settings.guideShown != true) {
                            activity.showPermissionGuide({}, AppHelper.decode("", ""), true, null)
                        }
                    }
                } else {
                    activity.viewModel().refresh()
                }
                return Unit
            }
            3 -> {
                var intent = Intent(activity, CustomerMenuActivity::class.java)
                intent.putExtra(AppHelper.decode("", ""), false)
                activity.startActivity(intent)
                return Unit
            }
            4 -> {
                val placement = AppHelper.decode("", "")
                val next = MainMenuAction(activity, 3)
                // When tryShowAd returns false, the menu opens here directly; otherwise the lambda
                // leaves the opening to kind 3.
                if (!activity.tryShowAd(placement, false) { next.invoke() }) {
                    val intent = Intent(activity, CustomerMenuActivity::class.java)
                    intent.putExtra(AppHelper.decode("", ""), false)
                    activity.startActivity(intent)
                }
                return Unit
            }
            5 -> {
                // This is set before the logging, the ad and the navigation, so it holds whatever
                // path the click takes.
                activity.awaitingReturn = true
                if (EventTracker.isNewUser) {
                    EventTracker.logNewFlow("new_menu_click")
                } else {
                    EventTracker.logHome("home_menu_click")
                }
                val loader = ReusableAd.adRegistry
                // The shared interstitial starts loading only when it is not ready yet, so kind 4
                // has a chance to show it after the permission dialog.
                if (!loader.getReusableAd(activity).isAdReady(activity)) {
                    loader.getReusableAd(activity).loadInterstitial(activity)
                }
                MainActivity.showPermissionDialogIfNeeded(activity) { MainMenuAction(activity, 4).invoke() }
                return Unit
            }
            6 -> {
                activity.startActivity(Intent(activity, FloatingIconSettingActivity::class.java))
                return Unit
            }
            7 -> {
                activity.awaitingReturn = true
                if (EventTracker.isNewUser) {
                    EventTracker.logNewFlow("new_flo_click")
                } else {
                    EventTracker.logHome("home_icon_click")
                }
                val handled = activity.tryShowAd(
                    AppHelper.decode("", ""),
                    true
                ) { MainMenuAction(activity, 6).invoke() }
                // This follows the same fallback pattern as kind 4: without an ad the
                // floating-icon settings open at once, and otherwise kind 6 opens them from the
                // callback.
                if (!handled) {
                    activity.startActivity(Intent(activity, FloatingIconSettingActivity::class.java))
                }
                return Unit
            }
            8 -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
                return Unit
            }
            9 -> {
                activity.awaitingReturn = true
                EventTracker.logHome("home_set_click")
                val badge = activity.settingBadge
                // Visibility 0 is View.VISIBLE and 8 is View.GONE; a visible badge is hidden and
                // its seen flag is written both to the cached setting and to preferences.
                if (badge != null && badge.visibility == 0) {
                    val badge = activity.settingBadge
                    if (badge != null) {
                        badge.visibility = 8
                    }
                    val settings = activity.viewModel().settings
                    settings.settingBadgeSeen = true
                    PreferenceStore.putBoolean(settings.prefs, SettingsStore.KEY_SETTING_BADGE_SEEN, true)
                }
                val handled = activity.tryShowAd(
                    AppHelper.decode("", ""),
                    true
                ) { MainMenuAction(activity, 8).invoke() }
                if (!handled) {
                    activity.startActivity(Intent(activity, SettingActivity::class.java))
                }
                return Unit
            }
            10 -> {
                activity.awaitingReturn = true
                if (EventTracker.isNewUser) {
                    if (EventTracker.isNewUser) {
                        EventTracker.logNewFlow("new_clean_click")
                    }
                } else {
                    EventTracker.logHome("home_clean_click")
                }
                val settings = activity.viewModel().settings
                settings.markCleanClicked()
                // Cleaning starts only when the helper reports the required permissions. Otherwise
                // the first entry of storagePermissionNames is requested through AppFacade with
                // type 3, and first() throws NoSuchElementException on an empty collection.
                if (StoragePermissionHelper.hasRequiredPermissions(activity, true)) {
                    StoragePermissionHelper.startCleaning(activity)
                } else {
                    val storage = StoragePermissionHelper.storagePermissionNames.first()
                    val source = AppHelper.decode("", "")
                    AppFacade.startPermissionRequest(activity, storage, fromApplication = false, newTask = false, type = 3, resource = source)
                }
                return Unit
            }
            11 -> {
                // Kinds 11, 12 and 13 are identical: each shows the rate prompt with no callback.
                val companion = AccessibilityRateHelper
                companion.incrementRateAndShow(null, AppHelper.decode("", ""), activity)
                return Unit
            }
            12 -> {
                val companion = AccessibilityRateHelper
                companion.incrementRateAndShow(null, AppHelper.decode("", ""), activity)
                return Unit
            }
            13 -> {
                val companion = AccessibilityRateHelper
                companion.incrementRateAndShow(null, AppHelper.decode("", ""), activity)
                return Unit
            }
            14 -> {
                val intent = Intent(activity, CustomerMenuActivity::class.java)
                intent.putExtra(AppHelper.decode("", ""), false)
                activity.startActivity(intent)
                return Unit
            }
            15 -> {
                // Kinds 15 and 16 return the activity's ViewModelStore and its default
                // CreationExtras instead of Unit.
                return activity.viewModelStore
            }
            16 -> {
                return activity.defaultViewModelCreationExtras
            }
            else -> {
                // Any other kind only clears the activity's update-dialog flag.
                activity.updateDialogShown = false
                return Unit
            }
        }
    }
}
