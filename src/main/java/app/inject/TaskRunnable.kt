/*
 * Runs one of many unrelated UI, ad, scan, animation and callback actions as a Runnable, choosing
 * the action by the integer kind and casting target to the type that action needs. An instance is
 * built with a target and a kind and can be passed anywhere a Runnable is accepted. Each call to
 * run() takes one branch of the when and returns. Every branch casts target without checking, so a
 * target whose type does not match its kind throws ClassCastException. Kinds 27 and 28 go to
 * private helpers that deliver a LottieTask result and load an emoji font, and any kind outside
 * 0..28, negatives included, runs a held pending runnable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.inject

import app.inject.PlayerEvent as b_2
import app.analytics.AnalyticsHub as f_2
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.ads3.BannerAd
import app.cleanup.AnimatorUpdateHandler
import app.compat.CompatCallbacks
import app.core.BaseActivity
import app.coroutine.CoroutineLauncher
import app.countdown.CountDownState
import app.device.toggles.DoubleClickListener
import app.dispatch3.DataHolder
import app.emoji.EmojiMetadataRepo
import app.fontfile.FontFiles
import app.fontmanager.FontManager
import app.fontprefetch.FontPrefetchHost
import app.image.ImageHolder
import app.pending.PendingRunnableHolder
import app.ratedialog.RateDialog2
import app.ratedialog.SplashAnimatorListener
import app.ratedialog.StarScaleUpdateListener
import app.receiver.ScreenRecordState
import app.ui.Refreshable
import com.airbnb.lottie.LottieTask
import app.core2.PrefsStore as ScanPreferences
import app.similar.PhotoInfo
import app.similar.SimilarScanner
import app.startup.LanguageHighlightView
import app.text.AppHelper
import app.toast.ToastHelper
import app.typeface.TypefaceBuilder
import app.ui.animation.TypedAnimatorListener
import app.util2.FontRequestLoader
import app.util3.CommonUtils
import app.windowinsets.InsetsControllerApi26
import app.windowinsets.InsetsControllerApi30
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder
import dev.bravavia.feedback.FeedbackActivity
import kotlin.jvm.internal.Lambda
import nortavik.ui.NortaVikFragment
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService
import touch.assistivetouch.easytouch.setting.SettingActivity
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity
import touch.assistivetouch.easytouch.views.FastStickView
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

/**
 * target is the object the chosen action works on and kind selects the branch in run(). The pair
 * is fixed at construction.
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Wraps a no-argument function as kind 19, so run() only invokes it. The cast throws
     * ClassCastException for any Function0 that is not a Lambda subclass.
     */
    constructor(action: Function0<*>) : this(action as Lambda<*>, 19)

    // Delivers the finished result to the success listeners, or the failure otherwise.
    private fun notifyResults() {
        // Kind 27: target is a LottieTask. Its result is read once into a local so both branches
        // below see the same result.
        val callbacks = target as LottieTask<Any?>
        val result = callbacks.result
        // With no result yet, nothing is delivered to anyone.
        if (result != null) {
            val value = result.value
            if (value != null) {
                // Listeners are iterated over a copy while holding the task's lock. A listener
                // that adds or removes listeners inside onResult then cannot disturb the loop.
                synchronized(callbacks) {
                    for (listener in ArrayList(callbacks.successListeners)) {
                        listener.onResult(value)
                    }
                }
            } else {
                // A result with a null value counts as a failure, and its exception is passed on
                // instead.
                callbacks.notifyFailure(result.exception)
            }
        }
    }

    // Fetches the emoji font, builds the metadata repo and reports it to the pending callback.
    private fun loadEmojiFont() {
        val loader = target as FontRequestLoader
        // The method returns at once when no callback is waiting, since there is nobody to report
        // to. The check is made under the loader's lock.
        synchronized(loader.lock) {
            if (loader.callback == null) {
                return
            }
        }
        try {
            val fontInfo = loader.fetchFont()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // Any nonzero code aborts. For example, code 1 becomes an exception whose message ends
            // in "(1)", and the catch below hands it to onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // The two trace sections are nested: the outer one covers typeface creation and file
            // mapping, and the inner one covers metadata parsing. Each finally closes its own
            // section, so the sections stay balanced even when a step throws.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceBuilder.impl.createFromFonts(loader.context, arrayOf(fontInfo), 0)
                val buffer = FontFiles.mapFile(loader.context, fontInfo.uri)
                // Both the typeface and the mapped buffer are needed to build the repo, so a null
                // from either one fails the load.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadataRepo(typeface, CommonUtils.readMetadata(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock, and the safe call skips delivery if it is
            // null by now.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(metadataRepo)
            }
            // cleanUp runs on both the success path and the failure path.
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(e)
            }
            loader.cleanUp()
        }
    }

    /**
     * Each branch casts target to its own type, so whoever creates the instance must pair the kind
     * with a matching target.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MediaPreviewActivity
                // Clears the selected path first, then launches a TutorialDialog task in the
                // activity's lifecycleScope.
                activity.viewModel().selectedPath = ""
                CoroutineLauncher.launchTask(activity.lifecycleScope, null, 0, TutorialDialog(activity, null), 3)
            }

            1 -> {
                val service = target as KeepAliveService
                // Acts only while a recording is flagged. It hands the service to
                // startRecordWhenInteractive, then clears the flag, the toggle handler and the
                // recording job so the same request is not acted on twice.
                if (ScreenRecordState.isRecording) {
                    app.util4.AppHelper.startRecordWhenInteractive(service)
                    ScreenRecordState.isRecording = false
                    ScreenRecordService.toggleHandler = null
                    ScreenRecordService.recordingJob = null
                }
                return
            }

            2 -> {
                val activity = target as SettingActivity
                val bannerAd = BannerAd.cache.forContext(activity)
                val adContainer = activity.adContainer
                val adUnitId = AppHelper.decodeString("", "")
                // The banner is shown only if an ad is cached for the activity or already loaded.
                if (bannerAd.hasCachedAd(activity) || bannerAd.loaded) {
                    bannerAd.show(activity, adContainer, adUnitId)
                }
                val container = activity.adContainer
                if (container != null) {
                    // The minimum height is reset to zero whether or not an ad was shown, so the
                    // container no longer holds space open for an ad.
                    container.minimumHeight = 0
                }
                return
            }

            3 -> {
                val scanner = target as SimilarScanner
                // Kind 3 reuses the previous similar-photo scan, saved in preferences as a JSON
                // array. Paths found in that record keep their stored data, and only new paths are
                // sent to the batch scan.
                if (!scanner.cancelled) {
                    var photo: PhotoInfo?
                    //从记录的json数组中获取上一次的扫描数据
                    val asString = ScanPreferences.store.prefs.getString("similar_image_key", "") ?: ""
                    val preInfoList: MutableList<PhotoInfo> = ArrayList()
                    try {
                        // A malformed record throws JSONException, which is caught below. Entries
                        // parsed before the failure stay in preInfoList.
                        val jsonArray = JSONArray(asString)
                        for (i in 0 until jsonArray.length()) {
                            // Each entry gets only the fields present in its JSON object; absent
                            // fields keep PhotoInfo's defaults.
                            photo = PhotoInfo()
                            val jsonObj = jsonArray.getJSONObject(i)
                            if (jsonObj.has("")) {
                                photo.path = jsonObj.getString("")
                            }
                            if (jsonObj.has("grayStr")) {
                                photo.grayHash = jsonObj.getString("grayStr")
                            }
                            if (jsonObj.has("")) {
                                photo.size = jsonObj.getLong("")
                            }
                            if (jsonObj.has("")) {
                                photo.modifiedTime = jsonObj.getLong("")
                            }
                            preInfoList.add(photo)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // preInfoMap maps each path to its previous entry, while preInfoPathMap is
                    // only used to test whether a path is known.
                    val preInfoPathMap = HashMap<String, String>()
                    val newFilePathList: MutableList<String> = ArrayList()
                    val preInfoMap = HashMap<String, PhotoInfo?>() //上次扫描数据的map集
                    if (!scanner.cancelled) {
                        if (preInfoList.isNotEmpty()) {
                            for (i in preInfoList.indices) {
                                // Cancellation is checked in each loop, and run() returns at once
                                // when it is set.
                                if (scanner.cancelled) return
                                //预处理上次扫描的list数组
                                preInfoMap[preInfoList[i].path] = preInfoList[i]
                            }
                            for (i in preInfoList.indices) {
                                preInfoPathMap[preInfoList[i].path] = preInfoList[i].path
                            }
                            if (scanner.cancelled) return
                            var i = 0
                            // Splits the current paths in two: recorded ones go straight to
                            // validItems with their stored data, and the rest are collected as
                            // new. For example, previous {a, b} and current {b, c} add b to
                            // validItems and give newFilePathList = [c].
                            while (i < scanner.allPaths.size) {
                                if (scanner.cancelled) return
                                val contains = preInfoPathMap[scanner.allPaths[i]]
                                if (contains == null) {
                                    newFilePathList.add(scanner.allPaths[i] as String)
                                } else {
                                    val entry = preInfoMap[scanner.allPaths[i] as String]
                                    // The !! holds because every path in preInfoPathMap was also
                                    // put into preInfoMap, with a non-null entry, from the same
                                    // list.
                                    scanner.validItems.add(entry!!)
                                }
                                i++
                            }
                            // From here on allPaths holds only the new files, which is what the
                            // batch scan below works through.
                            scanner.allPaths.clear()
                            scanner.allPaths.addAll(newFilePathList)
                        }
                        // With a previous record and no new files, nothing needs scanning. The
                        // previous items are shown directly, similar pairs are computed from them,
                        // and the scan finishes.
                        if (preInfoList.isNotEmpty() && scanner.allPaths.size == 0) {
                            scanner.displayList.clear()
                            scanner.displayList.addAll(scanner.validItems)
                            if (!scanner.cancelled) {
                                try {
                                    scanner.findSimilarPairs(scanner.validItems)
                                } catch (e: Throwable) {
                                    e.message!!
                                }
                                scanner.finishScan()
                            }
                        } else {
                            // The batch count is paths divided by retryCount, rounded up and
                            // capped at maxThreads. For example, 25 paths with retryCount 10 gives
                            // 3 batches, which becomes 2 if maxThreads is 2.
                            if (scanner.allPaths.size > scanner.retryCount) {
                                var threadCount =
                                    if (scanner.allPaths.size % scanner.retryCount == 0) {
                                        scanner.allPaths.size / scanner.retryCount
                                    } else {
                                        scanner.allPaths.size / scanner.retryCount + 1
                                    }
                                if (threadCount > scanner.maxThreads) threadCount = scanner.maxThreads
                                val childLists = scanner.splitList(
                                    scanner.allPaths, threadCount
                                )
                                scanner.scanBatches(childLists, threadCount)
                            } else if (scanner.allPaths.size > 2) {
                                scanner.scanBatches(
                                    scanner.splitList(scanner.allPaths, 2),
                                    2
                                )
                            } else {
                                scanner.scanBatches(
                                    scanner.splitList(scanner.allPaths, 1),
                                    1
                                )
                            }
                        }
                    }
                }
                return
            }

            4 -> {
                (target as Refreshable).refresh()
                return
            }

            5 -> {
                (target as NestedScrollView).fullScroll(130)
                return
            }

            6 -> {
                val leadActivity = target as KeepAliveLeadHolderActivity
                // The toast and the dismiss happen only once every permission in the dialog is
                // granted; a null dialog skips both.
                if (leadActivity.dialog != null && leadActivity.dialog!!.allGranted()) {
                    ToastHelper.showToast(
                        leadActivity,
                        0,
                        leadActivity.getString(R.string.permission_grant_success_lowercase),
                        12
                    )
                    leadActivity.dialog?.dismiss()
                }
                return
            }

            7 -> {
                val analyticsCollector = target as f_2
                analyticsCollector.I(
                    analyticsCollector.D(),
                    1028,
                    b_2(23)
                )
                analyticsCollector.f.d()
                return
            }

            8 -> {
                val activity = target as LanguageHighlightView
                val mArrowView = activity.arrowView
                if (mArrowView != null) {
                    val propertyName = AppHelper.decodeString("", "")
                    // Bounces the arrow by animating the property named by decodeString from 0 to
                    // 5dp in whole pixels, reversing forever every 750 ms. For example, density
                    // 3.0 gives (15 + 0.5).toInt() = 15 px.
                    val animation = ObjectAnimator.ofFloat(
                        mArrowView,
                        propertyName,
                        0.0f,
                        (5.0f * activity.context.resources.displayMetrics.density + 0.5).toInt().toFloat()
                    )
                    animation.duration = 750
                    animation.repeatCount = ValueAnimator.INFINITE
                    animation.repeatMode = ValueAnimator.REVERSE
                    animation.interpolator =
                        AccelerateDecelerateInterpolator()
                    animation.start()
                }
                return
            }

            9 -> {
                val activity = target as PermissionControlActivity
                // Same check as kind 6, but here the checker is dismissed before the toast is
                // shown.
                if (activity.permissionChecker != null
                    && activity.permissionChecker!!.allGranted()
                ) {
                    activity.permissionChecker?.dismiss()
                    ToastHelper.showToast(
                        activity,
                        0,
                        activity.getString(R.string.permission_grant_success_lowercase),
                        12
                    )
                }
                return
            }

            10 -> {
                // Kind 10 only forwards to a wrapped Runnable.
                val task = target as Runnable
                task.run()
                return
            }

            11 -> {
                val activity = target as ImageHolder
                val lock = activity.lock
                val imageView = activity.view as ImageView
                // The view is hidden while holding the holder's lock, and any exception from the
                // change is printed and swallowed.
                synchronized(lock) {
                    try {
                        imageView.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }

            12 -> {
                val activity = target as FileScanningActivity
                activity.navigateToResult()
                return
            }

            13 -> {
                val activity = target as FeedbackActivity
                activity.deleteTempFiles(activity.cacheDir)
                return
            }

            14 -> {
                val clickListener = target as DoubleClickListener
                // Forwards the stored view to the flashlight controller's onClick, and does
                // nothing if the view is null.
                if (clickListener.view != null) {
                    clickListener.flashlightController.onClick(clickListener.view!!)
                }
                return
            }

            15 -> {
                val activity = target as BaseActivity
                val window: Window = activity.getWindow()
                // Hides the system bars. Any exception is printed rather than thrown out of run().
                runCatching {
                    if (Build.VERSION.SDK_INT >= 30) {
                        val insetsController = window.getInsetsController()
                        if (insetsController == null) {
                            // runCatching is inline, so this return leaves run() entirely when the
                            // window has no insets controller.
                            return
                        }
                        CompatCallbacks.hideSystemBars(insetsController, true)
                    } else {
                        // Below API 30, a compat controller wraps the decor view, and its
                        // implementation is picked by SDK level.
                        val decorView: View = window.getDecorView()
                        val insetsControllerApi30 = DataHolder(decorView)
                        val impl = if (Build.VERSION.SDK_INT >= 30) {
                            InsetsControllerApi30(
                                window,
                                insetsControllerApi30,
                                1
                            )
                        } else if (Build.VERSION.SDK_INT >= 26) {
                            InsetsControllerApi26(
                                window,
                                insetsControllerApi30,
                                0
                            )
                        } else {
                            InsetsControllerApi30(
                                window,
                                insetsControllerApi30,
                                0
                            )
                        }
                        // Failures inside hideBars are printed here and do not reach the outer
                        // handler.
                        runCatching { impl.hideBars(2) }.exceptionOrNull()?.printStackTrace()
                    }
                }.exceptionOrNull()?.printStackTrace()
                return
            }

            16 -> {
                val activity = target as FastStickView
                activity.hide()
                return
            }

            17 -> {
                val edit = target as View
                val inputMethodManager =
                    edit.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(edit, 0)
                return
            }

            18 -> {
                val shadowTimer = target as CountDownState
                val lock = shadowTimer.lock
                // Counts down one tick under the timer's lock and does nothing once cancelled.
                // Above zero it waits for more ticks, exactly zero finishes, and below zero
                // reports an error. For example, remaining 1 becomes 0 and onFinished runs; a
                // further uncancelled tick gives -1 and onError.
                synchronized(lock) {
                    if (!shadowTimer.cancelled) {
                        shadowTimer.remaining = shadowTimer.remaining - 1
                        val i = shadowTimer.remaining
                        if (i > 0L) {
                            return
                        } else if (i < 0L) {
                            shadowTimer.onError(IllegalStateException())
                        } else {
                            shadowTimer.onFinished()
                        }
                    }
                    return
                }
            }

            19 -> {
                val function0 = target as Function0<*>
                function0.invoke()
                return
            }

            20 -> {
                val rateDialog2 = target as RateDialog2
                // All five animators share one scale curve, 0.4 to 1.4 to 1, over 500 ms with
                // deceleration. The clones are made before any listener is attached, so none of
                // them copies another's listeners.
                val mTotalAnimator: ValueAnimator = ValueAnimator.ofFloat(0.4f, 1.4f, 1f)
                mTotalAnimator.interpolator = DecelerateInterpolator()
                mTotalAnimator.setDuration(500)

                val va2 = mTotalAnimator.clone()
                val va3 = mTotalAnimator.clone()
                val va4 = mTotalAnimator.clone()
                val va5 = mTotalAnimator.clone()

                // Each flag goes to both the update listener and the end listener of the same
                // animator, together with the next animator in the chain, so those two listeners
                // share state about that link.
                val listener1 = Ref.BooleanRef()
                val listener2 = Ref.BooleanRef()
                val listener3 = Ref.BooleanRef()
                val listener4 = Ref.BooleanRef()

                mTotalAnimator.addUpdateListener(
                    StarScaleUpdateListener(rateDialog2, listener1, va2, 0)
                )
                va2.addUpdateListener(
                    StarScaleUpdateListener(rateDialog2, listener2, va3, 1)
                )
                va3.addUpdateListener(
                    StarScaleUpdateListener(rateDialog2, listener3, va4, 2)
                )
                va4.addUpdateListener(
                    StarScaleUpdateListener(rateDialog2, listener4, va5, 3)
                )

                mTotalAnimator.addListener(
                    SplashAnimatorListener(0, listener1, va2)
                )
                va2.addListener(SplashAnimatorListener(1, listener2, va3))
                va3.addListener(SplashAnimatorListener(2, listener3, va4))
                va4.addListener(SplashAnimatorListener(3, listener4, va5))

                // The last animator has no next link; instead it gets an update handler and an end
                // handler tied to the dialog.
                va5.addUpdateListener(AnimatorUpdateHandler(rateDialog2, 2))
                va5.addListener(TypedAnimatorListener(rateDialog2, 3))

                // Only the first animator is started here; the later ones are handed to the
                // listeners above.
                mTotalAnimator.start()

                return
            }

            21 -> {
                val animImageView = target as AppCompatImageView
                // INVISIBLE hides the image but keeps its layout space, unlike GONE.
                animImageView.visibility = View.INVISIBLE
                return
            }

            22 -> {
                val activity = target as CustomerMenuActivity
                // Loads a banner into the container with no readiness check, unlike kind 2, which
                // shows one only when an ad is cached or loaded.
                BannerAd.loader.forActivity(
                    activity
                )
                    .loadInto(
                        activity,
                        activity.adContainer,
                        AppHelper.decodeString("", "")
                    )
                if (activity.adContainer != null) {
                    activity.adContainer
                        ?.minimumHeight = 0
                }
                return
            }

            23 -> {
                // The host's manager is cast to FontManager before the prefetch goes through its
                // native bridge.
                val manager = (target as FontPrefetchHost).manager as FontManager
                manager.nativeBridge.prefetchDefaultFontManager()
                return
            }

            24 -> {
                val skiaPooledImageRegionDecoder = target as SkiaPooledImageRegionDecoder
                initDecoderPool(skiaPooledImageRegionDecoder)
                return
            }

            25 -> {
                val activity = target as com.google.android.material.timepicker.RadialViewGroup
                activity.updateLayoutParams()
                return
            }

            26 -> {
                val fragment = target as NortaVikFragment
                // Only acts when the fragment is not ready. Any existing tip popup is dismissed
                // before a new one is shown, so the old one is not left open underneath.
                if (!fragment.ready) {
                    fragment.tipPopup?.dismiss()
                    fragment.showTipPopup()
                }
                return
            }

            27 -> {
                notifyResults()
                return
            }

            28 -> {
                loadEmojiFont()
                return
            }

            else -> {
                // Runs the held runnable once, then clears it so a repeated run() does nothing. If
                // the runnable throws, the field is not cleared.
                val pendingRunnableHolder = target as PendingRunnableHolder
                val runnable = pendingRunnableHolder.runnable
                if (runnable != null) {
                    runnable.run()
                    pendingRunnableHolder.runnable = null
                }
                return
            }
        }
    }
}
