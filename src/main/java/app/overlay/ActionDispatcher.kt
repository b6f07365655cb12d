/*
 * Runs one deferred action per instance: the kind chosen at construction selects a branch of
 * invoke, which casts target to the type that branch needs and then dismisses a dialog, finishes
 * an activity, sends feedback, handles a rating, or builds and returns a value. Value-returning
 * kinds are 1 (a database helper), 7 (the view), 12 (the block's list), 14 (a certificate list),
 * 19 (half the screen width in pixels, e.g. 1080 gives 540) and 23 (a query result); all others
 * return Unit. Any kind without its own branch finishes a CleanEmptyActivity. Kind 10 nests a
 * kind-9 dispatcher as its close action.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import app.codec.CodecWrapper
import app.accessibility.ListenerRegistry
import app.feedback.action.DialogAction
import app.feedback.listeners.FeedbackListenerRegistry
import app.database.DatabaseHelper
import app.database.DefaultSession
import app.database.config
import app.database.useNoBackupDir
import app.database.writeAheadLogging
import app.bridge.DispatchHolder
import accessibility.dialog.AccessibilityTutorialDialog
import accessibility.dialog.PermissionLeadDialog
import app.ratedialog.ConfigMap
import app.ratedialog.RateDialog2
import app.widget.ViewRunnable
import app.inject.TaskRunnable
import app.analytics.EventTracker
import app.feedback.FeedbackEventMap
import app.photo.PhotoAdapter
import app.guide.reason.ReasonItem
import app.coroutine.CoroutineLauncher
import app.prefs.PreferenceStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.SelectionDialog
import app.dialog2.BrightnessDialog
import app.dialog2.FloatingSettingsDialog
import app.popup.ScreenRecordTimerView
import app.permission.ui.PermissionDialog
import app.request.KeyedRequest
import app.sql.SqlConnection
import app.network.CertificateHolder
import app.delegate.TaggedDelegate
import app.prefs.Counter
import app.dialog.SystemUiUtils
import app.util3.CommonUtils
import base.BaseActivity
import com.bumptech.glide.d_2
import app.text.AppHelper as NativeRenderer
import android.content.pm.PackageInfo
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import dev.bravavia.feedback.FeedbackActivity
import java.io.File
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity

// Function-0 actions selected by kind, each acting on the captured target.
class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    // Wraps a certificate-list supplier; a failed peer verification yields an empty list.
    constructor(block: Function0<*>) : this(block, 12)

    /**
     * Each call reruns the branch for kind against the same target, so side effects such as
     * sending mail, opening the store or saving the counter happen again on every call.
     */
    override fun invoke(): Any? {
        when (kind) {
            9 -> {
                // The cast sits inside the try, so a wrong target type or a failing dismiss is
                // printed and swallowed instead of reaching the caller; this is the action the
                // kind-10 close button runs.
                try {
                    (target as BottomSheetDialog).dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> {
                val photoAdapter = target as PhotoAdapter
                val activity = photoAdapter.activity as FeedbackActivity
                // Both option actions share this delegate and the dialog, differing only in the
                // index 0 or 1 passed to DialogAction.
                val delegate = TaggedDelegate(activity, 6)
                try {
                    val dialog = CoroutineLauncher.createBottomDialog(R.layout.dialog_bottom_two_options, activity)
                    val firstOptionView = dialog.findViewById<View>(R.id.tv_bottom_first_option)
                    // A view missing from the layout is skipped rather than failing, so the dialog
                    // still shows with whatever click targets it has.
                    if (firstOptionView != null) {
                        SystemUiUtils.setOnClick(firstOptionView, DialogAction(delegate, dialog, 0))
                    }
                    val secondOptionView = dialog.findViewById<View>(R.id.tv_bottom_second_option)
                    if (secondOptionView != null) {
                        SystemUiUtils.setOnClick(secondOptionView, DialogAction(delegate, dialog, 1))
                    }
                    val closeView = dialog.findViewById<View>(R.id.iv_bottom_close)
                    if (closeView != null) {
                        // The close button dismisses through a nested kind-9 dispatcher, whose
                        // try/catch keeps a failed dismiss from propagating.
                        SystemUiUtils.setOnClick(closeView, ActionDispatcher(dialog, 9))
                    }
                    // Reached only after all wiring succeeds; an exception while building or
                    // wiring the dialog is printed and the dialog is never shown.
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            0 -> app.util4.AppHelper.showCountdownOverlay(target as KeepAliveService)
            // Kinds 16 and 17 dismiss outside any try, so unlike kind 9 a failure here reaches the
            // caller.
            16 -> (target as BrightnessDialog).dismiss()
            17 -> (target as FloatingSettingsDialog).dismiss()
            (2) -> (target as KeepAliveLeadHolderActivity).finishAndRemoveTask()
            (3) -> (target as RateHolderActivity).finishAndRemoveTask()
            (4) -> (target as FileScanningActivity).finish()
            (15) -> (target as SelectionDialog).dismiss()
            (11) -> {
                val holder = target as RateDialog2
                // Only step 5 sends the user to the store listing, built from the host's own
                // package name.
                if (holder.step == 5) {
                    val host = holder.mHost
                    val url = "https://play.google.com/store/apps/details?id=" + host.packageName
                    try {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // The first attempt pins the store app package; if starting it throws, the
                        // fallback sends the same URL with no package and FLAG_ACTIVITY_NEW_TASK,
                        // so any handler may open it.
                        intent.setPackage("com.android.vending")
                        host.startActivityForResult(intent, 1005)
                        // The flag is set only after startActivityForResult returns, so it stays
                        // unset when both attempts fail; both use request code 1005.
                        ConfigMap.eventFlags.put("TO_GOOGLE_PLAY", true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val fallbackUri = Uri.parse(url)
                            val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
                            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            host.startActivityForResult(fallbackIntent, 1005)
                            ConfigMap.eventFlags.put("TO_GOOGLE_PLAY", true)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
                // Without a rate manager only the dismiss below runs: no feedback, counter update
                // or event.
                val rateManager = holder.rateManager
                if (rateManager != null) {
                    val step2 = holder.step
                    // Any step below 5 also opens feedback through CommonUtils.sendFeedback; step
                    // 5 skips it.
                    if (step2 < 5) {
                        val decodeString = NativeRenderer.decodeString("", "")
                        CommonUtils.sendFeedback(rateManager.activity as BaseActivity, decodeString)
                    }
                    val counter = rateManager.counter as Counter
                    // The count is stored in memory and in PreferenceStore only when it differs,
                    // so repeating the same step writes nothing.
                    if (counter.getCount() != step2) {
                        counter.count = step2
                        val KEY = Counter.KEY
                        PreferenceStore.putInt(counter.context, KEY, step2)
                    }
                    val resource = rateManager.resource as String
                    // Example: resource home with step 3 logs rate_done_home_1; only step 5 gives
                    // the _5 suffix, every other step maps to _1.
                    EventTracker.logEvent("rate", "rate_done_" + resource + "_" + if (step2 == 5) "5" else "1", false)
                }
                // Dismissed in every case, whether or not the store opened or a rate manager
                // exists.
                holder.dismiss()
            }
            (5) -> (target as AccessibilityTutorialDialog).dismiss()
            (8) -> {
                val alert = target as FeedbackActivity
                val reasonAdapter = alert.reasonAdapter
                // A missing adapter is treated the same as an empty selection.
                val fileList = if (reasonAdapter != null) reasonAdapter.getSelectedItems() else null
                // With nothing selected the warning view is shown and no mail is sent, no flag set
                // and no event logged.
                if (fileList == null || fileList.isEmpty()) {
                    val view = alert.warningView
                    view?.setVisibility(View.VISIBLE)
                } else {
                    // Example: input Crashes with selected reasons A and B gives Crashes, an empty
                    // line, then A and B on their own lines, because one newline is added here and
                    // another before each label.
                    val stringBuffer = StringBuffer(alert.feedbackInput?.text.toString())
                    stringBuffer.append("\n")
                    val list = ArrayList<ReasonItem>()
                    val reasonAdapter2 = alert.reasonAdapter
                    if (reasonAdapter2 != null) {
                        val iterator = reasonAdapter2.getSelectedItems().iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            // Items are rechecked for selected; only those go into list, which
                            // drives the submit-done events further down.
                            if (item.selected) {
                                list.add(item)
                                val label = alert.feedbackInput?.context?.getString(item.labelRes)
                                stringBuffer.append("\n")
                                stringBuffer.append(label)
                            }
                        }
                    }
                    val photoItems = alert.photoItems
                    val photoIterator = photoItems.iterator()
                    while (photoIterator.hasNext()) {
                        val photo = photoIterator.next()
                        // Only photo items of type 2 become attachments; each path is parsed to a
                        // Uri and appended to the activity's fileList, which is created on first
                        // use and kept on the activity.
                        if (photo.type == 2) {
                            val uris = alert.fileList ?: ArrayList<Uri>().also { alert.fileList = it }
                            if (uris != null) {
                                uris.add(Uri.parse(photo.path))
                            }
                        }
                    }
                    // Marked before any intent starts, so it is true even when both send attempts
                    // fail.
                    alert.hasSentFeedback = true
                    val string = stringBuffer.toString()
                    val recipients = arrayOf(alert.email)
                    // The fallback reuses this first recipient with the same subject, text and
                    // attachments.
                    val email = recipients[0]
                    val subject = alert.subject
                    val attachments = alert.fileList
                    val intent = Intent("android.intent.action.SEND_MULTIPLE")
                    // Prefer Gmail, then the stock mail app; any failure falls back to a plain chooser-less send.
                    val sent = try {
                        intent.setType("application/octet-stream")
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        intent.putExtra(Intent.EXTRA_TEXT, d_2.k(alert, string))
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments)
                        intent.addFlags(3)
                        var packageInfo: PackageInfo? = null
                        try {
                            packageInfo = alert.packageManager.getPackageInfo("com.google.android.gm", 8192)
                        } catch (ignored: Throwable) {
                        }
                        // A failed package lookup is swallowed and counts as not installed; when
                        // the first package is found the intent is pinned to it with
                        // FLAG_ACTIVITY_NEW_TASK, otherwise the second is tried without that flag,
                        // and if neither is found the intent carries no package and the system
                        // resolves a handler.
                        if (packageInfo != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setPackage("com.google.android.gm")
                        } else {
                            var packageInfo2: PackageInfo? =
                                null
                            try {
                                packageInfo2 = alert.packageManager.getPackageInfo("com.android.email", 8192)
                            } catch (ignored: Throwable) {
                            }
                            if (packageInfo2 != null) {
                                intent.setPackage("com.android.email")
                            }
                        }
                        // Request code 1 identifies this send in the activity's result; an
                        // exception here or in any step above makes sent false.
                        alert.startActivityForResult(intent, 1)
                        true
                    } catch (e: Exception) {
                        false
                    }
                    // The fallback drops the package pin and the extra flags; its own failure is
                    // only printed.
                    if (!sent) {
                        try {
                            val fallbackIntent = Intent("android.intent.action.SEND_MULTIPLE")
                            fallbackIntent.setType("application/octet-stream")
                            fallbackIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                            fallbackIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments)
                            fallbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                            fallbackIntent.putExtra(Intent.EXTRA_TEXT, d_2.k(alert, string))
                            alert.startActivityForResult(fallbackIntent, 1)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                    // Set whether or not a mail app actually started.
                    FeedbackEventMap.eventSettings.put("POST_FEEDBACK", true)
                    // The click and done events are logged once per registered listener, so with
                    // no listeners none are logged and with two each is logged twice.
                    for (listener in FeedbackListenerRegistry.listeners) {
                        val resource = alert.resource ?: ""
                        EventTracker.logEvent("feedback", "feed_submit_click_$resource", false)
                        for (reason in list) {
                            val labelRes = reason.labelRes
                            var buttonText = ""
                            // Only the five known reason labels map to a button text; any other
                            // label leaves it empty and the length check skips its event.
                            if (labelRes == (R.string.option_not_working)) {
                                buttonText = NativeRenderer.decodeString("", "")
                            } else if (labelRes == (R.string.option_miss_feature)) {
                                buttonText = NativeRenderer.decodeString("", "")
                            } else if (labelRes == (R.string.option_complicated)) {
                                buttonText = NativeRenderer.decodeString("", "")
                            } else if (labelRes == (R.string.option_hard_understand)) {
                                buttonText = NativeRenderer.decodeString("", "")
                            } else if (labelRes == (R.string.other_question)) {
                                buttonText = NativeRenderer.decodeString("", "")
                            }
                            if (buttonText.length > 0) {
                                EventTracker.logEvent("feedback", "feed_submit_done_$buttonText", false)
                            }
                        }
                    }
                }
            }
            (6) -> {
                val permissionLeadDialog = target as PermissionLeadDialog
                // The page index is read after showNextDialog, so listeners see the page that call
                // leaves; it is reported one-based, e.g. currentItem 0 becomes 1, and 0 means
                // there is no pager.
                permissionLeadDialog.showNextDialog()
                for (listener in ListenerRegistry.listeners) {
                    val brand = permissionLeadDialog.manufacturer
                    val viewPager = permissionLeadDialog.mViewPager
                    listener.onPageSelected(
                        if (viewPager != null) viewPager.currentItem + 1 else 0,
                        brand,
                    )
                }
            }
            (1) -> {
                // Kind 1 builds and returns the database helper instead of Unit.
                val defaultSession = target as DefaultSession
                val key = defaultSession.name
                val factory = defaultSession.config
                val key2 = defaultSession.name
                val helper: SQLiteOpenHelper =
                    if (key == null) {
                        DatabaseHelper(defaultSession.context, key2, DispatchHolder(2), factory)
                    } else if (defaultSession.useNoBackupDir) {
                        val file = File(defaultSession.context.getNoBackupFilesDir(), key)
                        DatabaseHelper(
                            defaultSession.context, file.getAbsolutePath(), DispatchHolder(2), factory
                        )
                    } else {
                        DatabaseHelper(defaultSession.context, key, DispatchHolder(2), factory)
                    }
                // Write-ahead logging is configured before the helper is returned, so the caller
                // gets it already set.
                helper.setWriteAheadLoggingEnabled(defaultSession.writeAheadLogging)
                return helper
            }
            (18) -> {
                val listener = (target as ScreenRecordTimerView).listener
                // With no listener nothing happens; a listener that is not a CodecWrapper makes
                // the cast throw.
                if (listener != null) {
                    val codec = listener as CodecWrapper
                    val timerView = codec.timerView as ScreenRecordTimerView
                    // Cancelling the recording job, scheduling the service task and logging run
                    // only when removeViewSafely returns true; on false nothing else runs.
                    if (app.util4.AppHelper.removeViewSafely(codec.windowManager as WindowManager, timerView)) {
                        ScreenRecordService.recordingJob?.cancel()
                        val mainHandler = Handler(Looper.getMainLooper())
                        // The TaskRunnable is posted to the main looper to run 200 ms later
                        // instead of inline.
                        mainHandler.postDelayed(TaskRunnable(codec.service as KeepAliveService, 1), 200L)
                        EventTracker.logPanel("reco_skip_click")
                    }
                }
            }
            (23) -> {
                val keyedRequest = target as KeyedRequest<Any?>
                val key = keyedRequest.key()
                // Returns the connection's query result for the request key, not Unit.
                val all = (keyedRequest.connection as SqlConnection).query(key)
                return all
            }
            (22) -> {
                val service = target as PermissionDialog
                // Dismisses before reading holder; a null holder ends the branch there.
                service.dismiss()
                val refer = service.holder
                if (refer != null) {
                    val extraPackage = (refer.target as PermissionLeadActivity).extraPackage
                    if (extraPackage == NativeRenderer.decodeString("", "")) {
                        NativeRenderer.decodeString("", "")
                    } else if (extraPackage == NativeRenderer.decodeString("", "")) {
                        NativeRenderer.decodeString("", "")
                    }
                }
            }
            (20) -> (target as PermissionLeadActivity).finish()
            (21) -> (target as NotEnoughStorageHolderActivity).finishAndRemoveTask()
            (19) -> return (target as SimilarListAdapter).context.resources.displayMetrics.widthPixels / 2
            (12) -> {
                // Only SSLPeerUnverifiedException becomes an empty list; any other exception, or a
                // result that is not a List, reaches the caller.
                return try {
                    (target as () -> Any?).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any>()
                }
            }
            (13) -> {
                val delayedView = target as View
                // The ViewRunnable runs later from the view's message queue, not inside this call.
                delayedView.post(ViewRunnable(delayedView, 3))
            }
            // Kind 7 returns its target unchanged as a View; a non-View target throws.
            7 -> return target as View
            (14) -> {
                val certificateHolder = target as CertificateHolder
                // A null supplier throws NullPointerException here.
                val certificatesSupplier = certificateHolder.certificatesSupplier!!
                val certificates = certificatesSupplier.get() as Iterable<*>
                // Capacity is the collection size when known, else 10; e.g. a set of 3 gives
                // capacity 3, while a plain Iterable starts at 10 and grows.
                val arrayList = ArrayList<X509Certificate>(
                    if (certificates is Collection<*>) certificates.size else 10
                )
                for (certificate in certificates) {
                    // Each element must be an X509Certificate or the cast throws
                    // ClassCastException and no list is returned.
                    arrayList.add(certificate as X509Certificate)
                }
                return arrayList
            }
            else -> (target as CleanEmptyActivity).finish()
        }
        // Reached by every branch without its own return, so those kinds yield Unit.
        return Unit
    }
}
