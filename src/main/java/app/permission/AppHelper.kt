/*
 * Gathers unrelated helpers behind one class whose kind value, fixed at construction, changes
 * behaviour only in then(); the other interface methods answer the same way for every instance,
 * many with fixed values. An instance can serve as codec list source, media retriever initializer,
 * weak-listener factory and stack-trace trimmer. The companion holds process-wide state: a lazily
 * created shared helper, a PrefsStore used by storeValue, and launchers for the file-cleanup,
 * file-scanning and permission-guide activities, some of which pass data through static fields on
 * the target activity. Shared PreferenceStore and ReusableAd objects are built lazily under
 * double-checked locking on the helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.permission

import io.flutter.plugin.common.BinaryMessenger as g_2
import ads.AdManager
import a1.ConsentHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Log
import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.WeakListener
import app.bridge.DispatchHolder
import animation.Subscriber
import app.ads3.AdHelper
import app.ads3.ReusableAd
import app.cleanup.RemoveCallback
import app.core.BaseActivity
import app.dispatch3.Dispatcher
import app.ui.attrs.StyleableIds
import androidx.emoji2.text.EmojiSpan
import app.util4.AbsoluteSize
import app.util4.Recorder
import com.google.android.material.shape.ShapeAppearanceModel
import logging.BetaLogKt
import cache.FileCache
import codec.CodecListSource
import com.google.android.gms.stats.zzd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import frames.FrameValue
import android.view.inputmethod.InputConnection
import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import key.CacheKey
import kotlin.math.max
import kotlin.math.min
import launch.CoroutineLauncher
import prefs.PreferenceStore
import screenrecord.ScreenRecorder
import app.text.AppHelper as TextCodec
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.services.ScreenRecordService
import trace.StackTraceTrimmer
import app.registry.AppUtils
import video.RetrieverInitializer
import wrapper.CodecWrapper

open class AppHelper(val kind: Int) : FileCache, Continuation<Any?, Any?>, RetrieverInitializer, zzd,
    CodecListSource, Subscriber, CreateWeakListener, StackTraceTrimmer {
    /**
     * Creates a kind-20 helper bound to the "flutter/spellcheck" channel on the given messenger; a
     * Dispatcher wrapping this helper becomes the channel's handler, so incoming messages reach it
     * only after setHandler has run.
     */
    constructor(messenger: g_2) : this(20) {
        val dispatcher = Dispatcher(target = this, kind = 17)
        val adapterFactory = j7.q_2.a
        val channel = ConsentHolder(
            messenger, "flutter/spellcheck", adapterFactory,
            8
        )
        channel.setHandler(dispatcher)
    }


    /**
     * Both codec methods pass straight through to the platform codec list; getCodecInfo expects an
     * index from 0 up to getCodecCount() minus one.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun getCodecInfo(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    override fun isFormatSupported(
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return false
    }


    override fun isSecurePlaybackSupported(
        s: String,
        s1: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // Ignores the capabilities and matches both strings exactly: ("secure-playback",
        // "video/avc") gives true, while the same feature with "video/hevc" gives false.
        return "secure-playback" == s && "video/avc" == s1
    }

    override fun getDefaultVolume(): Float {
        return 0.0f
    }

    override fun getPlaybackRate(): Float = 1.0f

    override fun isFloatSupported(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun isFloatAccepted(value: Float): Boolean {
        return false
    }

    override fun createUnsupportedResult(): FrameValue {
        throw IllegalStateException("not implemented")
    }

    override fun then(task: Task<Any?>): Any? {
        // Only kind 7 reacts to the finished task; every other kind returns null at once.
        if (kind != 7) {
            return null
        }
        // A failed fetch is logged with the task's exception and not rethrown, so the result is
        // null either way.
        if (!task.isSuccessful) {
            Log.e(
                "FirebaseCrashlytics",
                "Error fetching settings.",
                task.exception
            )
        }
        return null
    }


    override fun setRetrieverSource(retriever: MediaMetadataRetriever, o: Any) {
        // The source object must be a ParcelFileDescriptor; anything else fails with
        // ClassCastException before the retriever is touched.
        retriever.setDataSource((o as ParcelFileDescriptor).fileDescriptor)
    }

    override fun create(
        binding: ViewDataBinding?,
        i: Int,
        referenceQueue: ReferenceQueue<ViewDataBinding>?
    ): WeakListener<*>? {
        // Both binding and reference queue must be non-null, as the !! operators throw otherwise;
        // the listener returned is the target of a newly built DispatchHolder.
        return DispatchHolder(binding!!, i, referenceQueue!!).target as WeakListener<*>?
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun onConfigChanged(key: CacheKey, writer: CodecWrapper) {
    }

    // Keeps up to ten copies of a repeating cycle of frames and drops the rest.
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Maps each frame to the index where it was last seen, so a frame met again marks a
        // candidate cycle starting at its earlier position.
        val lastSeen = HashMap<StackTraceElement?, Int>()
        // Output can never be longer than the input, so a buffer of the same size is enough.
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        // Counts consecutive copies of the current cycle, with the first occurrence counting as
        // one.
        var repeatCount = 1
        var trimmedSize = 0
        var index = 0

        while (index < elements.size) {
            val element = elements[index]
            val previous = lastSeen[element]
            var next = index
            var repeated = false
            if (previous != null) {
                val cycleLength = index - previous
                // The distance back to the earlier occurrence is taken as the cycle length, and
                // the whole candidate repeat must fit before the end of the array before it is
                // compared.
                if (index + cycleLength <= elements.size) {
                    var k = 0
                    while (k < cycleLength && elements[previous + k] == elements[index + k]) {
                        k++
                    }
                    // Match confirmed: for A B A B A B, at index 2 the frames 0..1 equal 2..3, so
                    // cycleLength is 2 and the pair counts as one more repeat.
                    if (k >= cycleLength) {
                        // A repeat is copied only while fewer than ten copies exist; later repeats
                        // are skipped but still consumed.
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedSize, cycleLength)
                            trimmedSize += cycleLength
                            repeatCount++
                        }
                        // Jumps to the last frame of the repeat because the loop adds one; frames
                        // inside the repeat are never recorded in lastSeen.
                        next = index + cycleLength - 1
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                // A frame that starts no repeat is copied once and resets the count, so a later
                // cycle again gets up to ten copies.
                trimmed[trimmedSize] = element
                trimmedSize++
                repeatCount = 1
            }
            lastSeen[element] = index
            index = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // When nothing was dropped the input array itself is returned, not the copy; for A B A B A
        // B C all seven frames are kept.
        return if (trimmedSize < elements.size) result else elements
    }

    override fun isSupportedDevice(): Boolean {
        return false
    }

    override fun getFile(key: CacheKey?): File? {
        return null
    }

    fun getPrefsHolder(context: Context): PreferenceStore {
        // Double-checked locking on this helper: the fast path reads PreferenceStore.instance
        // without the lock, and the second check inside it stops two threads from both building a
        // store.
        return PreferenceStore.instance ?: synchronized(this) {
            PreferenceStore.instance ?: PreferenceStore().also {
                // Built from the application context, so the shared store keeps no reference to
                // the caller's context.
                it.prefs = context.applicationContext.getSharedPreferences("", Context.MODE_PRIVATE)
                PreferenceStore.instance = it
            }
        }
    }

    fun getCacheManager(context: BaseActivity): ReusableAd {
        // Same double-checked pattern for the shared ReusableAd, built from the activity's
        // application context; the new object is published only after its label is set.
        return ReusableAd.rewardCache ?: synchronized(this) {
            ReusableAd.rewardCache ?: run {
                val applicationContext = context.applicationContext
                TextCodec.decode("", "")
                ReusableAd(applicationContext, 2).also {
                    it.label = ""
                    ReusableAd.rewardCache = it
                }
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, s: String): Array<Signature> {
        // GET_SIGNATURES requests the package's signing certificates; an unknown package name
        // makes getPackageInfo throw NameNotFoundException, which passes on to the caller.
        val packageInfo = manager.getPackageInfo(s, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    companion object {

        /**
         * Must be assigned before storeValue is called, since every write dereferences it with !!.
         */
        var prefsWriter: PrefsStore? = null

        /**
         * Shared kind-0 helper, created on first need by ensureInstance.
         */
        var instance: AppHelper? = null

        fun ensureInstance() {
            // Checked once without the lock and again under the class lock, so concurrent first
            // calls still create a single instance.
            if (instance == null) {
                synchronized(AppHelper::class.java) {
                    if (instance == null) {
                        instance = AppHelper(0)
                    }
                }
            }
        }

        fun resetSpellcheckState() {
            // The consent flag is cleared first, then the consent state is read again from the
            // stored app context if there is one; with no context the earlier state in BetaLogKt
            // stays.
            AdHelper.consentChecked = false
            val activity = AdHelper.appContext
            if (activity != null) {
                BetaLogKt.consentState = AdHelper.readConsentState(activity)
            }
            // Clears the pending, current and secondary ad slots and the shared AdManager.db
            // reference.
            val manager = AdManager.getInstance()
            manager.pendingAd = null
            manager.currentAd = null
            manager.secondaryAd = null
            AdManager.db = null
        }

        fun storeValue(key: String, value: Any) {
            // Every value is stored as a string: a ByteArray is decoded as UTF-8 text and anything
            // else uses toString, so 42 becomes "42" and true becomes "true".
            when (value) {
                is String -> prefsWriter!!.putString2(key, value)
                is ByteArray -> prefsWriter!!.putString2(key, String(value))
                else -> prefsWriter!!.putString2(key, value.toString())
            }
        }

        fun createCalendarItemStyle(
            resId: Int,
            context: Context,
        ): AppHelper {

            // A styleResId of 0 is rejected through AppUtils.checkArgument with this message
            // before any attribute is read.
            AppUtils.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                resId != 0
            )
            val typedArray =
                context.obtainStyledAttributes(resId, StyleableIds.textInputAttrs)
            // The styleable order is left, right, top, bottom, so top comes from index 2 and right
            // from index 1; a missing attribute yields 0.
            val left =
                typedArray.getDimensionPixelOffset(0, 0)
            val top =
                typedArray.getDimensionPixelOffset(2, 0)
            val right =
                typedArray.getDimensionPixelOffset(1, 0)
            val bottom = typedArray.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            CoroutineLauncher.getColorStateList(context, typedArray, 4)
            CoroutineLauncher.getColorStateList(context, typedArray, 9)
            CoroutineLauncher.getColorStateList(context, typedArray, 7)
            typedArray.getDimensionPixelSize(8, 0)
            ShapeAppearanceModel.builder(
                context,
                typedArray.getResourceId(5, 0),
                typedArray.getResourceId(6, 0),
                AbsoluteSize(0)
            ).build()
            // Recycled only after every read, since a recycled TypedArray must not be read again.
            typedArray.recycle()
            val style = AppHelper(16)
            // The four insets are passed to AppUtils.checkNonNegative after the kind-16 helper has
            // been created.
            AppUtils.checkNonNegative(rect.left)
            AppUtils.checkNonNegative(rect.top)
            AppUtils.checkNonNegative(rect.right)
            AppUtils.checkNonNegative(rect.bottom)
            return style
        }

        fun deleteSpannedText(
            cb: InputConnection?,
            text: Editable?,
            beforeLen: Int,
            afterLen: Int,
            preEditor: Boolean
        ): Boolean {
            // Proceeds only with text present and both lengths non-negative; otherwise it falls
            // through to false without touching the text.
            if (text != null && beforeLen >= 0 && afterLen >= 0) {
                val originalSelectionStart: Int = Selection.getSelectionStart(text)
                val originalSelectionEnd: Int = Selection.getSelectionEnd(text)
                // Only a collapsed cursor is handled: no selection (-1) or a range selection
                // returns false.
                if (originalSelectionStart == -1 || originalSelectionEnd == -1 || originalSelectionStart != originalSelectionEnd) {
                    return false
                }

                var start: Int
                var end: Int

                if (preEditor) {
                    // Walk backwards over 'beforeLen' code points without breaking a surrogate pair;
                    // -1 marks a broken pair or a selection outside the text.
                    start = -1
                    var remaining = max(beforeLen, 0)
                    var off = originalSelectionStart
                    if (off >= 0 && text.length >= off) {
                        var surrogateSeen = false
                        while (true) {
                            if (remaining == 0) {
                                start = off
                                break
                            }
                            // Steps back before reading, so the first character checked is the one
                            // just before the cursor.
                            off--
                            if (off < 0) {
                                // reached beginning of text
                                start = if (surrogateSeen) -1 else 0
                                break
                            }
                            val char = text[off]
                            // A low surrogate seen earlier must be preceded by a high one; the
                            // pair counts as one code point, so beforeLen 1 before an emoji pair
                            // moves back two chars.
                            if (surrogateSeen) {
                                if (!char.isHighSurrogate()) {
                                    break
                                }
                                surrogateSeen = false
                                remaining--
                            } else if (!char.isSurrogate()) {
                                remaining--
                            } else if (char.isHighSurrogate()) {
                                // A high surrogate with no low surrogate after it is a broken
                                // pair, so the walk stops with start still -1.
                                break
                            } else {
                                surrogateSeen = true
                            }
                        }
                    }

                    // Walk forward over 'afterLen' code points the same way.
                    end = -1
                    remaining = max(afterLen, 0)
                    off = originalSelectionEnd
                    val len = text.length
                    if (off >= 0 && len >= off) {
                        var surrogateSeen = false
                        while (true) {
                            if (remaining == 0) {
                                end = off
                                break
                            }
                            // At the end of the text the walk keeps the offset it reached, unless
                            // it stopped in the middle of a pair.
                            if (off >= len) {
                                // reached end of text
                                end = if (surrogateSeen) -1 else len
                                break
                            }
                            val char = text[off]
                            if (surrogateSeen) {
                                // A high surrogate must be followed by its low surrogate; anything
                                // else leaves end at -1.
                                if (!char.isLowSurrogate()) {
                                    break
                                }
                                surrogateSeen = false
                                remaining--
                                off++
                            } else if (!char.isSurrogate()) {
                                remaining--
                                off++
                            } else if (char.isLowSurrogate()) {
                                break
                            } else {
                                surrogateSeen = true
                                off++
                            }
                        }
                    }
                } else {
                    // Without preEditor the lengths count UTF-16 chars and are clamped to the
                    // text: cursor 5, beforeLen 10, afterLen 3 in a 6-char text gives 0..6.
                    start = max(originalSelectionStart - beforeLen, 0)
                    end = min(originalSelectionEnd + afterLen, text.length)
                }
                if (start == -1 || end == -1) {
                    // Nothing to delete.
                    return false
                }
                // Only EmojiSpans overlapping the range matter; if none overlap, the method
                // returns false and leaves the text unchanged.
                val spans = text.getSpans(
                    start, end,
                    EmojiSpan::class.java
                )
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart: Int = text.getSpanStart(span)
                        val spanEnd: Int = text.getSpanEnd(span)
                        // The range grows to cover each overlapping span whole: deleting 4..5
                        // inside a span at 3..5 removes 3..5, so an emoji is never cut in half.
                        if (spanStart < start) start = spanStart
                        if (spanEnd > end) end = spanEnd
                    }

                    // Span bounds are clamped back inside the text before deleting.
                    start = max(start, 0)
                    end = min(end, text.length)

                    // The connection must be non-null at this point; the deletion runs inside a
                    // batch edit so it is reported as one edit.
                    cb!!.beginBatchEdit()
                    text.delete(start, end)
                    cb.endBatchEdit()
                    return true
                }
            }

            return false
        }

        fun startFileRemoveActivity(
            context: Context,
            type: Int,
            mediaFiles: ArrayList<*>,
            files: Long,
            isMainFileEnable: Boolean = false,
            isCustomFileEnable: Boolean = false,
            deleteCallback: RemoveCallback? = null,
            finished: Boolean = false,
            fileRemovedEnable: Boolean = false,
            isFileEnable: Boolean = false
        ) {
            val intent = Intent(context, FileRemoveActivity::class.java)
            // The file list and delete callback go through static fields on FileRemoveActivity,
            // not the intent, so they are set before startActivity and remain for whichever
            // instance reads them.
            FileRemoveActivity.mediaFiles = mediaFiles
            // The remaining arguments go in as intent extras, one per value, with keys taken from
            // TextCodec.decode.
            intent.putExtra(TextCodec.decode("", ""), type)
            intent.putExtra(TextCodec.decode("", ""), files)
            intent.putExtra(TextCodec.decode("", ""), isMainFileEnable)
            intent.putExtra(TextCodec.decode("", ""), isCustomFileEnable)
            intent.putExtra(TextCodec.decode("", ""), finished)
            intent.putExtra(TextCodec.decode("", ""), fileRemovedEnable)
            intent.putExtra(TextCodec.decode("", ""), isFileEnable)
            FileRemoveActivity.cb = deleteCallback
            context.startActivity(intent)
        }


        fun sendScreenRecordCommand(action: String) {
            val serviceRef = ScreenRecorder.recordService
            // Does nothing when no recording service is registered; otherwise Recorder.prepare
            // runs before the service, which must be a ScreenRecordService, is told to stop.
            if (serviceRef != null) {
                Recorder.prepare()
                val command = TextCodec.decode("", "")
                (serviceRef.service as ScreenRecordService).stopRecording(command)
            }
        }




        // The accessibility flow opens the guide under this name
        fun start(context: Context, page: Int, packageName: String?, flags: Int?) =
            openPermissionLead(context, page, packageName, flags)

        fun openPermissionLead(activity: Context, page: Int, packageName: String?, flags: Int?) {
            // On devices whose lowercased manufacturer matches the decoded name, every page except
            // 2 is skipped.
            if (Build.MANUFACTURER.lowercase(Locale.ROOT) == TextCodec.decode("", "") && page != 2
            ) {
                return
            }
            val intent =
                Intent(activity, PermissionLeadActivity::class.java)
            intent.putExtra(TextCodec.decode("", ""), page)
            intent.putExtra(TextCodec.decode("", ""), packageName)
            // Caller flags are added only when given; null leaves the intent's flags unchanged.
            if (flags != null) {
                intent.addFlags(flags)
            }
            // Page 2 opens at once; every other page opens after a 500 ms delay.
            if (page == 2) {
                CoroutineLauncher.startDelayed(activity, intent, 0L)
            } else {
                CoroutineLauncher.startDelayed(
                    activity,
                    intent,
                    500L
                )
            }
        }

        fun openPermissionLeadFromNotification(activity: Context, packageName: String? = null) {
            // Uses page 1 and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a context that is not an activity.
            openPermissionLead(activity, 1, packageName, Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        fun openFileScanning(
            context: Context,
            isCacheClean: Boolean,
            scanType: Int,
        ) {
            val fileScannerIntent =
                Intent(context, FileScanningActivity::class.java)
            // Scan type and the cache-clean flag go in as extras under keys from TextCodec.decode.
            fileScannerIntent.putExtra(TextCodec.decode("", ""), scanType)
            fileScannerIntent.putExtra(
                TextCodec.decode("", ""),
                isCacheClean
            )
            context.startActivity(fileScannerIntent)
        }

        // Cancels the image load of a recycled thumbnail so its bitmap can be reused
        fun releaseGlideTarget(view: android.widget.ImageView?) {
            // A null view is a no-op.
            if (view == null) return
            // Any exception from Glide is printed and swallowed, so releasing a thumbnail never
            // throws to the caller.
            try {
                com.bumptech.glide.Glide.with(view).clear(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
