/*
 * Runs one of several unrelated actions as a no-argument function, chosen by the integer kind
 * given at construction, with owner and target cast to whatever types that kind expects. Kind 2
 * picks HTTP proxies for a URL. The other kinds handle clicks: stepping through or finishing
 * tutorial dialogs, applying a picked action to a menu slot or floating-icon setting, saving or
 * launching a chosen app, toggling switches, and gating main-menu actions behind ads or a rate
 * dialog. The casts are unchecked, so pairing a kind with the wrong owner or target types throws
 * ClassCastException. Kind 10 wraps another ClickHandler, so handlers can be nested.
 */
package accessibility.dialog

import adcallback.AdCallback
import adevents.AdEvents
import adflags.AdState
import ads.AdManager
import adstate.PermissionHolder
import app.analytics.EventTracker
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import N7.LifecycleOwnerKt
import androidx.viewpager2.widget.ViewPager2
import appadapter.AdapterHolder
import app.dispatch.AppUtils
import dialogs.SelectionAdapter as DialogCallback
import com.bumptech.glide.MiscUtils
import app.device.toggles.ConnectivityUtils
import common.ConnectivityUtilsDialog
import connection.NetworkHolder
import core.AdDialog
import crash.CrashReporter
import deferred.CallbackWrapper
import floating.AppPanel
import floating.AppPanelProvider
import floating.HomeSwitchHolder
import nortavik.ui.NortaVikFragment
import app.text.AppHelper
import okhttp3.HttpUrl
import okhttp3.Address
import httputil.ProxyUtils
import items.AppItem
import model.ItemModel
import java.net.Proxy
import java.net.URI
import kotlin.jvm.internal.Lambda
import N7.CoroutineBuilders as CoroutineLauncher
import app.accessibility.LogAccessibilityDoneTodo as AccessibilityConfig
import app.mainactions.MainMenuAction
import mainaction.PendingAction
import app.accessibility.util.AppHelper as AccessibilityNavigator
import dialogs.SelectionDialog as ActionPickerDialog
import prefs.PrefsWriter
import app.accessibility.ListenerRegistry
import dialogs.SelectionHolder
import settings.AppSettings
import settings.LaunchCounter
import similartask.SimilarCoroutine
import task.DelayedRunnable
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity
import touch.assistivetouch.easytouch.floatingicon.setIconColor
import touch.assistivetouch.easytouch.floatingicon.setIconId
import touch.assistivetouch.easytouch.floatingicon.setIconStyle
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppViewModel
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder
import wrapper.FunctionHolder

/**
 * Being both a zero-arity Lambda and a Function0 lets an instance be stored and called as a plain
 * () -> Any callback, which kind 10 depends on.
 */
class ClickHandler(
    val kind: Int,
    val owner: Any,
    val target: Any
) : Lambda<Any>(0), Function0<Any> {

    // Proxies for the request URL, or a direct connection when none apply.
    fun selectProxies(): List<Proxy> {
        val uri: URI = (target as HttpUrl).toUri()
        // A URI without a host skips the selector entirely and goes direct.
        if (uri.host == null) {
            return ProxyUtils.immutableListOf(arrayOf(Proxy.NO_PROXY))
        }
        // The proxy selector comes from the owner's address. A null or empty result falls through
        // to NO_PROXY, so every path returns at least one entry.
        val list: List<Proxy>? = ((owner as NetworkHolder).address as Address).proxySelector.select(uri)
        if (list != null && list.isNotEmpty()) {
            return ProxyUtils.toImmutableList(list)
        }
        return ProxyUtils.immutableListOf(arrayOf(Proxy.NO_PROXY))
    }

    // Each kind is a separate action; kind 2 returns the selected proxies, all others Unit.
    override fun invoke(): Any {
        when (kind) {
            // Kind 0 uses the button text as state. PageChangeListener shows the next label only
            // on the last page, so that label means "finish" and any other label means "advance".
            0 -> {
                val view = owner as TextView
                val matches = view.text == view.context.getString(R.string.app_next_label)
                val dialog = target as AccessibilityTutorialDialog
                if (matches) {
                    dialog.dismiss()
                    for (listener in ListenerRegistry.listeners) {
                        EventTracker.logAccessibility("access_system_allow_click")
                    }
                } else {
                    // If the dialog has no pager yet, the click does nothing.
                    val pager: ViewPager2? = dialog.viewPager
                    if (pager != null) {
                        for (listener in ListenerRegistry.listeners) {
                            // Listeners receive the page index before it changes.
                            listener.onNextClick(pager.currentItem)
                        }
                        // step is the page count. With step 4, page 2 moves to 3, but page 3 stays
                        // put, so the pager never passes its last page.
                        if (pager.currentItem < dialog.step - 1) {
                            pager.currentItem = pager.currentItem + 1
                        }
                    }
                }
            }
            // Kind 1 mirrors kind 0 for PermissionLeadDialog, where the "got it" label, set on the
            // final page, triggers the accessibility launch.
            1 -> {
                val view = owner as TextView
                val matches = view.text == view.context.getString(R.string.guide_got_it)
                val dialog = target as PermissionLeadDialog
                if (matches) {
                    dialog.navigated = true
                    for (listener in ListenerRegistry.listeners) {
                        EventTracker.logAccessibility("access_tuto_allow_click")
                    }
                    val param = dialog.accessibilityParam
                    // The shared ListenerRegistry.config is replaced outright on each pass, before
                    // the launch.
                    ListenerRegistry.config = AccessibilityConfig(param.resource, "3")
                    val context = view.context
                    AccessibilityNavigator.launchAccessibilityParam(context, param, false)
                    // If the hosting activity is still referenced it is finished before the dialog
                    // is dismissed, so one click closes both.
                    val ref = dialog.activityRef
                    if (ref != null) {
                        (ref.delegate as PermissionLeadActivity).finish()
                    }
                    dialog.dismiss()
                } else {
                    val pager: ViewPager2? = dialog.viewPager
                    if (pager != null) {
                        for (listener in ListenerRegistry.listeners) {
                            listener.onNextClick(pager.currentItem)
                        }
                        if (pager.currentItem < dialog.step - 1) {
                            pager.currentItem = pager.currentItem + 1
                        }
                    }
                }
            }
            2 -> {
                // This is the only branch that returns something other than Unit.
                return selectProxies()
            }
            3 -> {
                // Kind 3 ends with Unit when the holder has no host, and in that case the picker
                // dialog stays open.
                val callback = (owner as SelectionHolder).host as DialogCallback? ?: return Unit
                // The value is the chosen item's action id, not a list index.
                val position = (target as ItemModel).actionId()
                val dialog = callback.dialog as ActionPickerDialog
                val listener = dialog.listener
                // With no listener the pick is ignored, but the dialog is still dismissed below.
                if (listener != null) {
                    // Type 7 means the picker serves a NortaVikFragment. Every other type assumes
                    // a FloatingIconSettingActivity host.
                    when (listener.type) {
                        7 -> {
                            val fragment = listener.target as NortaVikFragment
                            // Action id 25 also turns on the menu flag. The check treats null as
                            // false, and the preference is written only when the flag changes.
                            if (position == 25) {
                                val model = fragment.getNortaVikModel()
                                val settings = model.settings
                                if (settings.menuFlag != true) {
                                    settings.menuFlag = true
                                    PrefsWriter.putBoolean(settings.prefs, AppSettings.KEY_MENU_FLAG, true)
                                }
                            }
                            val index = listener.index
                            // Only a slot that exists in the menu is updated.
                            if (fragment.items.size > index) {
                                val items = fragment.items
                                AppHelper.decode("", "")
                                // The fragment's slot gets a fresh item built for the action id.
                                items[index] = MiscUtils.createItemForId(position, listener.host as FragmentActivity)
                                val adapter = fragment.adapter
                                if (adapter != null) {
                                    val item = items[index] as ItemModel
                                    if (index >= 0) {
                                        val adapterItems = adapter.items
                                        // The adapter list is bounds-checked on its own because
                                        // its size may differ from fragment.items.
                                        // notifyDataSetChanged then redraws every row.
                                        if (index < adapterItems.size) {
                                            adapterItems[index] = item
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                                // itemMode picks the id list that mirrors the slot. For example,
                                // picking id 25 for slot 2 in mode 1 sets modeOneItems[2] = 25 if
                                // that list has at least 3 entries. Any mode other than 1 or 2
                                // touches neither list.
                                val mode = fragment.itemMode
                                if (mode == 1) {
                                    val ids = fragment.modeOneItems
                                    if (ids != null && ids.size > index) {
                                        ids[index] = position
                                    }
                                } else if (mode == 2) {
                                    val ids = fragment.modeTwoItems
                                    if (ids != null && ids.size > index) {
                                        ids[index] = position
                                    }
                                }
                                // After a slot changes, the customer menu's isNextEnabled value is
                                // set to true.
                                val customer: CustomerMenuViewModel? = fragment.getCustomerMenuModel()
                                if (customer != null) {
                                    val live = customer.isNextEnabled
                                    if (live != null) {
                                        live.setValue(true)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Here the listener's target is the TextView that shows the current
                            // choice, and it gets the action's title.
                            val activity = listener.host as FloatingIconSettingActivity
                            val label = MiscUtils.getItemTitle(position, activity)
                            (listener.target as TextView).text = label
                            // The index names the setting being changed: 1 is icon id, 2 is color,
                            // 3 is style. Other indexes only update the label and analytics.
                            when (listener.index) {
                                1 -> {
                                    activity.viewModel.appSettings.setIconId(position)
                                }
                                2 -> {
                                    activity.viewModel.appSettings.setIconColor(position)
                                }
                                3 -> {
                                    activity.viewModel.appSettings.setIconStyle(position)
                                }
                            }
                            // Action id 25 sets the gesture flag under the same
                            // write-only-on-change rule as the menu flag above.
                            if (position == 25) {
                                val model = activity.settingViewModel()
                                val settings = model.settings
                                if (settings.gestureFlag != true) {
                                    settings.gestureFlag = true
                                    PrefsWriter.putBoolean(settings.prefs, AppSettings.KEY_GESTURE_FLAG, true)
                                }
                            }
                            val suffix = when (listener.index) {
                                0 -> ""
                                1, 2, 3 -> AppHelper.decode("", "")
                                else -> ""
                            }
                            // New users log under the new-flow event and everyone else under the
                            // gesture event. Both names end with the page name for the action id.
                            if (EventTracker.isNewUser) {
                                EventTracker.logNewFlow("new_ges_switch_" + suffix + "_" + EventTracker.getPageName(position))
                            } else {
                                EventTracker.logGesture("icon_ges_done_" + suffix + "_" + EventTracker.getPageName(position))
                            }
                        }
                    }
                }
                // Reached on every path that passed the host null check.
                dialog.dismiss()
            }
            4 -> {
                // Kind 4 returns early without finishing the activity when there is no click
                // listener.
                val clickListener = (owner as AdapterHolder).clickListener ?: return Unit
                AppHelper.decode("", "")
                val item = target as AppItem
                val activity = clickListener.host as SelectAppActivity
                val mode = activity.mode
                val packageName = item.packageName
                // Mode 1 launches the chosen app. Any other mode, including null, saves the
                // package into the activity's slot through the repository.
                if (mode != null && mode.toInt() == 1) {
                    AppUtils.launchApp(activity, packageName)
                } else {
                    val viewModel = activity.viewModelLazy.value as SelectAppViewModel
                    // A null slot falls back to 0.
                    val index = activity.slot ?: 0
                    viewModel.repository.saveApp(index, packageName)
                    // Any existing panel is flagged for refresh, then the panel from
                    // AppPanelProvider is refreshed and shown.
                    val panel = AppPanel.instance
                    if (panel != null) {
                        panel.needsRefresh = true
                    }
                    val appContext = activity.applicationContext
                    AppHelper.decode("", "")
                    val panelNew = AppPanelProvider.get(appContext)
                    panelNew.refresh()
                    panelNew.show()
                }
                // Runs in both modes, so the picker always closes and leaves recents.
                activity.finishAndRemoveTask()
            }
            5 -> {
                val view = owner as ImageView
                // The selection flips first, so every later read sees the new state.
                view.isSelected = !view.isSelected
                val context = view.context
                AppHelper.decode("", "")
                val selected = view.isSelected
                val selectedInt = if (selected) 1 else 0
                // The new state goes to ConnectivityUtils only while the service runs. The view
                // toggles either way.
                if (AppUtils.isServiceRunning(context)) {
                    ConnectivityUtils.setState(context, selectedInt, AppHelper.decode("", ""))
                }
                if (view.isSelected) {
                    val holder = target as HomeSwitchHolder
                    // Only when switched on, DelayedRunnable(holder, 4) runs on the main thread
                    // 100 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(holder, 4), 100L)
                }
            }
            6 -> {
                // Kind 6 returns Unit when the adapter has no callback.
                val callback = (owner as SimilarListAdapter).callback ?: return Unit
                val position = (target as VBViewHolder<*>).adapterPosition
                val activity = callback.host as SimilarActivity
                // The coroutine is launched in the activity's lifecycle scope for this position.
                // changed is set at once, without waiting for it.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, SimilarCoroutine(activity, position, null), 3)
                activity.changed = true
            }
            7 -> {
                val s = AppHelper.decode("", "")
                val b = false
                val action = target as MainMenuAction
                // interceptWithAd returns true when it takes over the action. Otherwise the action
                // runs right away.
                if (!(owner as MainActivity).interceptWithAd(action, s, false, b)) {
                    action.invoke()
                }
            }
            8 -> {
                val activity = owner as MainActivity
                var shown = false
                val pending = activity.pendingAction
                // The launch-count and rate path runs only when nothing is pending and rating is
                // not suppressed. Otherwise the pending action runs instead, and the target action
                // is not invoked.
                if (pending == null && !activity.suppressRate) {
                    val premium = LaunchCounter.isPremiumUser()
                    val action = target as MainMenuAction
                    if (!premium) {
                        // The count is bumped and saved only while launchCount() is at most 5. It
                        // is read again for the next check instead of reusing this value.
                        if (activity.viewModel().launchCounter.launchCount() <= 5) {
                            val counter = activity.viewModel().launchCounter
                            counter.count++
                            val key = LaunchCounter.KEY_LAUNCH_COUNT
                            PrefsWriter.putInt(counter.prefs, key, counter.count)
                        }
                        // At exactly 5, ConnectivityUtilsDialog is tried instead of the rate
                        // dialog. At any other count, showRateDialog decides whether it showed.
                        if (activity.viewModel().launchCounter.launchCount() == 5) {
                            if (ConnectivityUtilsDialog.canShow(activity, '4', 6)) {
                                val s = AppHelper.decode("", "")
                                // The dialog receives the action wrapped in FunctionHolder(action,
                                // 12). shown keeps it from also running here.
                                ConnectivityUtilsDialog.show(FunctionHolder(action, 12), s, activity)
                                shown = true
                            }
                        } else {
                            shown = activity.showRateDialog(action)
                        }
                    }
                    // If no dialog took the action, premium users included, it runs immediately.
                    if (!shown) {
                        action.invoke()
                    }
                } else {
                    // The pending action runs once and is cleared, so a later click won't repeat
                    // it.
                    if (pending != null) {
                        (pending as Function0<*>).invoke()
                        activity.pendingAction = null
                    }
                    // Only a launchCount() of 0 is incremented and saved on this path.
                    if (activity.viewModel().launchCounter.launchCount() == 0) {
                        val counter = activity.viewModel().launchCounter
                        counter.count++
                        val key = LaunchCounter.KEY_LAUNCH_COUNT
                        PrefsWriter.putInt(counter.prefs, key, counter.count)
                    }
                }
            }
            9 -> {
                val pending = target as PendingAction
                val wrapper = CallbackWrapper(pending, 25)
                val activity = owner as MainActivity
                // When ads may show, the action is not run here. It is parked, wrapped, in
                // PermissionHolder.pendingCallback. Otherwise it runs at once.
                if (PermissionHolder.canShowAd) {
                    PermissionHolder.pendingCallback = wrapper
                    val manager = AdManager.getInstance()
                    val appContext = activity.applicationContext
                    try {
                        val dialog = manager.ad as AdDialog?
                        if (dialog != null) {
                            if ((manager.listener as AdEvents?) != null) {
                                // canShowAd is cleared only when an ad is loaded and a listener
                                // exists.
                                PermissionHolder.canShowAd = false
                            }
                            dialog.show(activity, AdCallback(manager, appContext))
                        } else if ((manager.listener as AdEvents?) != null) {
                            AdEvents.notifyFailed()
                        }
                    } catch (e1: Throwable) {
                        // Anything thrown while showing is reported. If a listener exists, it is
                        // also treated as a failure.
                        CrashReporter.getInstance()
                        CrashReporter.report(e1)
                        if ((manager.listener as AdEvents?) != null) {
                            e1.message
                            AdEvents.notifyFailed()
                        }
                    }
                    // Set whether the show succeeded, failed or threw.
                    AdState.adRequested = true
                } else {
                    pending.invoke()
                }
            }
            // Kind 10 works like kind 7, but its target is another ClickHandler and it passes true
            // for both flags. The nested handler runs only if no ad intercepts.
            10 -> {
                val s = AppHelper.decode("", "")
                val b = true
                val handler = target as ClickHandler
                if (!(owner as MainActivity).interceptWithAd(handler, s, true, b)) {
                    handler.invoke()
                }
            }
            else -> {
                // Any other kind treats owner as the home switch and target as MainActivity.
                val view = owner as ImageView
                val selected = view.isSelected
                // This is the state the click asks for. It is logged as open or close, but not for
                // new users.
                val action = !selected
                if (!EventTracker.isNewUser()) {
                    val suffix = if (action) "open" else "close"
                    EventTracker.logHomeEvent("home_switch_click_" + suffix)
                }
                // Turning off deselects the view and disables floating at once. Turning on leaves
                // the selection unchanged here: it enables floating if overlay permission is
                // granted and otherwise requests it.
                if (view.isSelected) {
                    view.isSelected = !view.isSelected
                    val activity = target as MainActivity
                    activity.viewModel().setEnabled(false)
                    activity.disableFloating()
                } else {
                    val activity = target as MainActivity
                    if (Settings.canDrawOverlays(activity)) {
                        activity.enableFloating()
                    } else {
                        activity.requestOverlayPermission()
                    }
                }
            }
        }
        return Unit
    }
}
