/*
 * Collects unrelated static helpers in the companion of an abstract class, plus one instance
 * method that schedules a single WorkManager request. The core-event helpers share mutable
 * companion fields: initCoreEventTag writes a "<day>_<versionCode>" tag to the server-config
 * preferences once, and logCoreEvent lazily loads that tag into coreEventTag, parses its day into
 * coreEventDayIndex, and stops sending events once too many days have passed. The launcher item
 * builders pair up: createItemForId takes its titles from getItemTitle, while loadAppItems and
 * createItemsFromArray build placeholders through createDefaultItem. The index checks share
 * badPositionMessage for their error text, and matchesHeaderAndChecksum calls getSizeForType to
 * read a size field while it walks a packed header. The remaining helpers format spans, adjust
 * TextView spacing, build TLS and text-layout objects, and parse Lottie values, each on its own.
 */
package com.bumptech.glide

import audio.ActionCallback
import audio.DismissListener

import app.text.AppHelper

import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ActionMode
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import compat.SelectionCallbackWrapper

import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Collections

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import app.util.AppUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.util.Preconditions
import androidx.core.text.PrecomputedTextCompat
import android.icu.text.DecimalFormatSymbols
import java.util.Locale
import logging.EventLogger
import app.dialog.CommonUtils as PrefsProvider
import app.report.ErrorReporter

import app.coroutine.CoroutineLauncher

import parsing.ParsableBytes
import app.handler.AndroidVersion
import app.model.AppItem
import model.ItemModel
import model.SelectorItem
import model.SwitchItem
import animatable.AnimatableListValue
import animatable.AnimatableValue
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.LottieComposition
import parsers.ValueParsers
import utils.Dimensions
import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable

import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import touch.assistivetouch.easytouch.R

abstract class MiscUtils {

    /**
     * Wraps the request in a one-element list and hands it to a WorkContinuationImpl. The
     * continuation runs on WorkManager's task thread only when it is not already enqueued;
     * otherwise its work ids are written to the debug log and nothing is scheduled. The `!!`
     * throws a NullPointerException when WorkManagerImpl.getInstance returns null.
     */
    fun enqueue(request: WorkRequest) {
        val list = Collections.singletonList(request)
        val impl = WorkManagerImpl.getInstance()!!
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val continuation = WorkContinuationImpl(impl, list)
        if (!continuation.isEnqueued) {
            val runnable = EnqueueRunnable(continuation)
            impl.workTaskExecutor.executeOnTaskThread(runnable)
        } else {
            val logger = Logger.get()
            logger.debug("WM-WorkManagerImpl", "Already enqueued work ids (" + TextUtils.join(", ", continuation.ids) + ")")
        }
    }

    companion object {

        @JvmField
        var cachedValue: Int? = null

        @JvmField
        var coreEventTag: String? = ""

        /**
         * Day parsed from the part of coreEventTag before the first underscore; -1 means it has
         * not been parsed yet, so logCoreEvent parses it on its next call.
         */
        @JvmField
        var coreEventDayIndex: Int = -1

        @JvmField
        var coreEventTime: Long = -1L

        /** The theme's value of [attr], or null when the theme has none. */
        @JvmStatic
        fun F(attr: Int, context: Context): android.util.TypedValue? {
            // resolveAttribute is called with resolveRefs set to true, so an attribute that points
            // at another resource is followed to its final value.
            val value = android.util.TypedValue()
            return if (context.theme.resolveAttribute(attr, value, true)) value else null
        }

        /**
         * Parses type-2 values at scale 1.0; the scale and parser are the only things that differ
         * from createLayerType0, apart from the type code.
         */
        @JvmStatic
        fun createLayerType2(source: JsonReader, factory: LottieComposition): AnimatableValue =
            AnimatableValue(2, parsers.ActionCallback.parse(source, factory, 1.0f, ValueParsers.parserForType2, false))

        /**
         * Unlike type 2, type-3 values are scaled by Dimensions.dpScale() and the final flag
         * passed to the parser is true.
         */
        @JvmStatic
        fun createLayerType3(source: JsonReader, factory: LottieComposition): AnimatableValue =
            AnimatableValue(3, parsers.ActionCallback.parse(source, factory, Dimensions.dpScale(), ValueParsers.parserForType3, true))

        /**
         * Maps a 4-bit size code to a count; codes 6 and 7 read the value from the buffer, so they
         * advance its position. Because `shl` binds looser than `-`, code 4 gives 576 shl 2 = 2304
         * and code 9 gives 256 shl 1 = 512. Code 0 and anything above 15 return -1, which callers
         * treat as invalid.
         */
        @JvmStatic
        fun getSizeForType(type: Int, data: ParsableBytes): Int = when (type) {
            1 -> 192
            2, 3, 4, 5 -> 576 shl type - 2
            // Code 6 stores the count minus one in the next byte, so a stored 0 means 1 and a
            // stored 255 means 256.
            6 -> data.readUnsignedByte() + 1
            7 -> data.readUnsignedShort() + 1
            8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl type - 8
            else -> -1
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(value).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic
        fun logCoreEvent(context: Context, eventName: String) {
            try {
                // A null tag skips loading, because `?.isEmpty() == true` is false for null; the
                // starting value "" triggers one preference read.
                if (coreEventTag?.isEmpty() == true) {
                    val savedTag = PrefsProvider.getServerConfigPrefs(context)
                        .getString("core_event_tag", "")
                    // Returns before caching, so an unset preference is read again on every call
                    // until initCoreEventTag stores a tag.
                    if (savedTag != null && savedTag.isEmpty()) return
                    coreEventTag = savedTag
                }
                if (coreEventDayIndex == -1) {
                    // For a tag "19000_42" this yields 19000; the version part after the
                    // underscore is ignored here.
                    coreEventDayIndex = coreEventTag?.split("_")?.get(0)?.toInt() ?: -1
                }
                // The event is only sent during the first 35 days after the tag's day
                if (coreEventDayIndex != -1) {
                    val now = SharedHolder.currentDay()
                    val dayStart = SharedHolder.dayToMillis(now)
                    val eventDayStart = SharedHolder.dayToMillis(coreEventDayIndex)
                    // Whole days between the two day starts, truncated; a gap of 36 × 86400000 ms
                    // gives 36 and stops the event, while a gap of exactly 35 days still sends it.
                    val diffDays = ((dayStart - eventDayStart) / 86400000L).toInt()
                    if (diffDays > 35) return
                }
                val bundle = Bundle().apply {
                    // The bundle key is the event name and its value is the whole tag, so every
                    // event carries the first-open day and version.
                    putString(eventName, coreEventTag)
                }
                AppUtils.logEvent(context, bundle, "core_event")
                EventLogger.getInstance().logEvent("eventName:${eventName} tag:${coreEventTag}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun initCoreEventTag(context: Context) {
            try {
                val prefs = PrefsProvider.getServerConfigPrefs(context)
                if (prefs.contains("core_event_tag")) return
                val firstOpenDay = SharedHolder.currentDay().toString()
                val versionCode = try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    if (Build.VERSION.SDK_INT >= 28) {
                        // longVersionCode is a Long; toInt keeps only its low 32 bits.
                        packageInfo.longVersionCode.toInt()
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }
                val tag = firstOpenDay + "_" + versionCode.toString()
                // The tag must be written before logCoreEvent runs, because logCoreEvent reads it
                // back from the same preferences when coreEventTag is still empty; apply updates
                // the in-memory preferences at once.
                prefs.edit().putString("core_event_tag", tag).apply()
                logCoreEvent(context, "first_open")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        @JvmStatic
        fun setTextTopSpacing(view: TextView, topSpacing: Int) {
            Preconditions.checkArgumentNonnegative(topSpacing)
            if (Build.VERSION.SDK_INT >= 28) {
                view.firstBaselineToTopHeight = topSpacing
                return
            }
            val paint = view.paint
            // With font padding included, the first line's top edge is the font's top metric;
            // without it the ascent. Both are negative offsets from the baseline.
            val top = if (view.includeFontPadding) {
                paint.fontMetricsInt.top
            } else {
                paint.fontMetricsInt.ascent
            }
            // Padding is changed only when the requested spacing exceeds the font's own height
            // above the baseline; for topSpacing 40 and top -30 the new top padding is 10, while
            // topSpacing 20 leaves the padding untouched.
            if (topSpacing > Math.abs(top)) {
                view.setPadding(
                    view.paddingLeft,
                    topSpacing + top,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        @JvmStatic
        fun setTextBottomSpacing(view: TextView, bottomSpacing: Int) {
            Preconditions.checkArgumentNonnegative(bottomSpacing)
            val paint = view.paint
            val bottom = if (view.includeFontPadding) {
                paint.fontMetricsInt.bottom
            } else {
                paint.fontMetricsInt.descent
            }
            if (bottomSpacing > Math.abs(bottom)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    bottomSpacing - bottom
                )
            }
        }

        @JvmStatic
        fun applyColorSpanBetweenMarkers(text: String, color: Int, style: Int?): SpannableString {
            val input = text
            val start = input.indexOf(AppHelper.decodeString("", ""))
            // The opening marker is removed first, so the closing position shifts back by its length
            val end = input.indexOf(AppHelper.decodeString("", "")) - 3
            val cleaned = input.replace(AppHelper.decodeString("", ""), "")
                .replace(AppHelper.decodeString("", ""), "")
            val spannable = SpannableString(cleaned)
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // A null style applies only the color; any other value is used as a Typeface style
            // constant for a StyleSpan.
            style?.let {
                spannable.setSpan(StyleSpan(it), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannable
        }

        @JvmStatic
        fun applyBoldColorSpans(color: Int, text: String): SpannableString {
            var remaining = text
            val starts = ArrayList<Int>()
            val ends = ArrayList<Int>()
            // Handles one marker pair per pass, removing it before looking for the next one
            while (remaining.contains(AppHelper.decodeString("", "")) && remaining.contains(AppHelper.decodeString("", ""))) {
                starts.add(remaining.indexOf(AppHelper.decodeString("", "")))
                ends.add(remaining.indexOf(AppHelper.decodeString("", "")) - 3)
                remaining = remaining.replaceFirst(AppHelper.decodeString("", ""), "")
                    .replaceFirst(AppHelper.decodeString("", ""), "")
            }
            val spannable = SpannableString(remaining)
            for (i in starts.indices) {
                spannable.setSpan(ForegroundColorSpan(color), starts[i], ends[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), starts[i], ends[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannable
        }

        @JvmStatic
        fun formatPlaceholderSpan(color: Int, template: String, replacement: String): SpannableString {
            val start = template.indexOf(AppHelper.decodeString("", ""))
            // The span covers exactly the replacement's characters; for a placeholder at index 6
            // and the replacement "12 MB", it runs from 6 to 11.
            val end = start + replacement.length
            val formatted = template.format(replacement)
            val spannable = SpannableString(formatted)
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return spannable
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            DrawableCompat.setTint(drawable, color)
        }

        @JvmStatic
        fun openNotEnoughStorage(context: Context) {
            val intent = Intent(context, NotEnoughStorageHolderActivity::class.java).apply {
                flags = 268468224
            }
            CoroutineLauncher.startActivity(context, intent, 0L)
        }

        @JvmStatic
        fun openCyleLor(context: Context, autoScanOverlay: Boolean) {
            // The flag is passed to CyleLorActivity as a boolean extra and the activity is started
            // directly on the given context.
            val intent = Intent(context, CyleLorActivity::class.java)
            intent.putExtra(AppHelper.decodeString("", ""), autoScanOverlay)
            context.startActivity(intent)
        }

        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is SelectionCallbackWrapper && Build.VERSION.SDK_INT >= 26) callback.wrappedCallback else callback
        }

        @JvmStatic
        fun wrapCallback(
            callback: ActionMode.Callback?,
            textView: TextView
        ): ActionMode.Callback? {
            val sdkInt = Build.VERSION.SDK_INT
            // Wraps only on API 26 and 27, only non-null callbacks, and never a callback that is
            // already wrapped, so repeated calls do not nest wrappers.
            return if (sdkInt >= 26 && sdkInt <= 27 && (callback !is SelectionCallbackWrapper) && callback != null) {
                SelectionCallbackWrapper(callback, textView)
            } else {
                callback
            }
        }

        @JvmStatic
        fun createHttpClient(): OkHttpClient {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                trustManagerFactory.init(null as KeyStore?)
                val trustManager = trustManagerFactory.trustManagers
                    .first { it is X509TrustManager } as X509TrustManager
                val sslContext = SSLContext.getInstance(AppHelper.decodeString("", ""))
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                val builder = OkHttpClient.Builder()
                // OkHttp needs the trust manager alongside the socket factory so that it can clean
                // certificate chains with the same trust roots.
                builder.sslSocketFactory(sslSocketFactory, trustManager)
                builder.protocols(arrayListOf(Protocol.HTTP_1_1))
                builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                return builder.build()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun replaceSpan(
            builder: SpannableStringBuilder,
            span: Any,
            start: Int,
            end: Int
        ) {
            val existingSpans = builder.getSpans(start, end, span.javaClass)
            for (existing in existingSpans) {
                if (builder.getSpanStart(existing) == start &&
                    builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == 33
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun badPositionMessage(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return String.format(Locale.ROOT, "%s (%s) must not be negative", description, index)
            } else if (size < 0) {
                throw kotlin.IllegalArgumentException("negative size: $size")
            } else {
                return String.format(Locale.ROOT, "%s (%s) must not be greater than size (%s)", description, index, size)
            }
        }

        @JvmStatic
        fun matchesHeaderAndChecksum(
            buffer: ParsableBytes,
            header: ActionCallback,
            expectedPrefix: Int,
            output: DismissListener
        ): Boolean {
            val originalPosition = buffer.position
            val packedHeader = buffer.readUnsignedInt()
            // The top 16 bits must equal expectedPrefix exactly; the lowest of those bits then
            // decides how rawExpiration is interpreted below.
            val prefixValue = packedHeader ushr 16
            if (prefixValue != expectedPrefix.toLong()) return false

            val uVBit = (prefixValue and 1L) == 1L
            // Remaining fields of the word: bits 12–15 are the size code, 8–11 the maxViews code,
            // 4–7 the ttl code, 1–3 supportedTimestamp and bit 0 the reserved bit.
            val maxViewsIndicator = (packedHeader shr 8 and 0xFL).toInt()
            val ttlIndicator = (packedHeader shr 4 and 0xFL).toInt()
            val sizeIndicator = (packedHeader shr 12 and 0xFL).toInt()
            val supportedTimestamp = (packedHeader shr 1 and 7L).toInt()
            val reservedBit = (packedHeader and 1L) == 1L

            // Codes 0–7 must equal channelCount minus one, so code 1 matches a channelCount of 2.
            // Codes 8–10 all require channelCount 2, and 11–15 never match.
            val ttlMatches = if (ttlIndicator <= 7) {
                ttlIndicator == header.channelCount - 1
            } else {
                ttlIndicator <= 10 && header.channelCount == 2
            }

            // A supportedTimestamp of 0 accepts any bitsPerSampleKey. A set reserved bit rejects
            // the header.
            if (!ttlMatches || (supportedTimestamp != 0 && supportedTimestamp != header.bitsPerSampleKey) || reservedBit) {
                return false
            }

            val rawExpiration = try {
                buffer.readUtf8EncodedLong()
            } catch (e: NumberFormatException) {
                return false
            }
            // With uVBit set the decoded number is used as is; otherwise it counts blocks, so 3
            // with a maxBlockSize of 4096 gives 12288.
            output.sampleNumber = if (uVBit) rawExpiration else rawExpiration * header.maxBlockSize

            // The size code may read one or two more bytes from the buffer, and this must happen
            // before the maxViews field, which follows it in the stream.
            val requiredSize = getSizeForType(sizeIndicator, buffer)
            if (requiredSize == -1 || requiredSize > header.maxBlockSize) return false

            // Code 0 skips this check. Codes 1–11 must match sampleRateKey directly, and codes
            // 12–14 read an explicit value that must equal sampleRate: 12 counts thousands, 13 is
            // taken as is and 14 counts tens, so a stored 4410 under code 14 means 44100. Code 15
            // rejects the header.
            if (maxViewsIndicator != 0) {
                if (maxViewsIndicator <= 11) {
                    if (maxViewsIndicator != header.sampleRateKey) return false
                } else {
                    val expectedViews = header.sampleRate
                    val viewBound = when (maxViewsIndicator) {
                        12 -> buffer.readUnsignedByte() * 1000
                        13 -> buffer.readUnsignedShort()
                        14 -> buffer.readUnsignedShort() * 10
                        else -> return false
                    }
                    if (viewBound != expectedViews) return false
                }
            }

            // The byte read last is the stored checksum; payloadEnd is the position just after it.
            val checksumLength = buffer.readUnsignedByte()
            val payloadEnd = buffer.position
            val data = buffer.data
            // CRC-8 over the header bytes read so far, excluding the checksum byte itself
            var checksum = 0
            var index = originalPosition
            while (index < payloadEnd - 1) {
                checksum = AndroidVersion.crc8Table[(checksum xor (data[index].toInt() and 0xFF))]
                index++
            }
            return checksumLength == checksum
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val message = when {
                    index < 0 -> String.format(Locale.ROOT, "%s (%s) must not be negative", "index", index)
                    size < 0 -> throw kotlin.IllegalArgumentException("negative size: $size")
                    else -> String.format(Locale.ROOT, "%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val message = when {
                    start < 0 || start > size -> badPositionMessage(start, size, "start index")
                    end < 0 || end > size -> badPositionMessage(end, size, "end index")
                    else -> String.format(Locale.ROOT, "end index (%s) must not be less than start index (%s)", end, start)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createDefaultItem(id: Int, position: Int, flags: Int = 28): AppItem {
            val itemPosition = if (flags and 2 != 0) -1 else position
            return AppItem("", "", null, itemPosition, id)
        }

        @JvmStatic
        fun loadAppItems(context: Context, packageNames: List<String>): ArrayList<AppItem> {
            val items = ArrayList<AppItem>()
            val packageManager = context.packageManager
            var itemIndex = 0

            for (rawName in packageNames) {
                if (TextUtils.isEmpty(rawName)) {
                    items.add(createDefaultItem(-3, itemIndex))
                    itemIndex++
                    continue
                }

                var label = ""
                var icon: Drawable? = null
                var resolvedName: String? = null

                try {
                    // Newer SDKs need the flags-object overload of getPackageInfo; older ones take
                    // an int, and the int value differs before and after API 24.
                    val packageInfo = when {
                        Build.VERSION.SDK_INT >= 33 ->
                            packageManager.getPackageInfo(rawName, PackageManager.PackageInfoFlags.of(8192))
                        Build.VERSION.SDK_INT >= 24 ->
                            packageManager.getPackageInfo(rawName, 8192)
                        else ->
                            packageManager.getPackageInfo(rawName, 65536)
                    }
                    resolvedName = packageInfo?.packageName
                    packageInfo?.applicationInfo?.let { applicationInfo ->
                        label = packageManager.getApplicationLabel(applicationInfo).toString()
                        icon = packageManager.getApplicationIcon(applicationInfo)
                    }
                } catch (e: Exception) {
                    // A package that is not installed lands here; the error is reported and the
                    // entry becomes a placeholder below instead of being skipped.
                    ErrorReporter.reportException(AppHelper.decodeString("", ""), e)
                }

                if (resolvedName.isNullOrEmpty() || icon == null) {
                    items.add(createDefaultItem(-3, itemIndex))
                    itemIndex++
                } else {
                    items.add(AppItem(label, resolvedName, icon, itemIndex, -4))
                    itemIndex++
                }
            }

            return items
        }

        @JvmStatic
        fun createItemsFromArray(ids: IntArray): ArrayList<AppItem> {
            val items = ArrayList<AppItem>()
            var index = 0

            for (id in ids) {
                items.add(createDefaultItem(id, index))
                if (id != -2) index++
            }

            return items
        }

        @JvmStatic
        fun createItemForId(id: Int, context: Context): ItemModel = when (id) {
            -6 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_hide)
            -5 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_menu)
            -3 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_add)
            -2 -> ItemModel(getItemTitle(id, context), id, 0)
            -1 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_add)
            1 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_home, R.drawable.ic_action_home_active)
            2 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_recents, R.drawable.ic_action_recents_active)
            3 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_back, R.drawable.ic_action_back_active)
            4 -> SelectorItem(getItemTitle(id, context), id, R.drawable.ic_action_record, R.drawable.ic_action_record_active)
            5 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_screenshot, R.drawable.ic_action_screenshot_active)
            6 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_notifications)
            7 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_lock)
            8 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_device)
            9 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_favorites)
            10 -> SwitchItem(id, R.drawable.ic_action_wifi, getItemTitle(id, context))
            11 -> SwitchItem(id, R.drawable.ic_action_bluetooth, getItemTitle(id, context))
            12 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_power, R.drawable.ic_action_power_active)
            13 -> SwitchItem(id, R.drawable.ic_action_airplane, getItemTitle(id, context))
            14 -> SwitchItem(id, R.drawable.ic_action_location, getItemTitle(id, context))
            15 -> SwitchItem(id, R.drawable.ic_action_rotation, getItemTitle(id, context))
            16 -> SwitchItem(id, R.drawable.ic_action_flashlight, getItemTitle(id, context))
            17 -> SelectorItem(getItemTitle(id, context), id, R.drawable.ic_action_sound_mode)
            18 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_volume_up)
            19 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_volume_down)
            20 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_options)
            21 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_brightness, R.drawable.ic_action_brightness_active)
            22 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_screen_timeout, R.drawable.ic_action_screen_timeout_active)
            23 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_all_apps)
            24 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_camera)
            25 -> ItemModel(getItemTitle(id, context), id, R.drawable.ic_action_clean)
            else -> ItemModel("", -1000, 0)
        }

        @JvmStatic
        fun createItemsForIds(context: Context, ids: IntArray): ArrayList<ItemModel> {
            val items = ArrayList<ItemModel>()
            for (id in ids) {
                items.add(createItemForId(id, context))
            }
            return items
        }

        @JvmStatic
        fun hasParent(view: View) = view.parent != null

        @JvmStatic
        @Throws(IOException::class)
        fun handshakeFromSession(session: SSLSession): Handshake {
            val emptyList = emptyList<Certificate>()

            val cipherSuite = session.cipherSuite
                ?: throw java.lang.IllegalStateException("cipherSuite == null")
            if ("SSL_NULL_WITH_NULL_NULL" == cipherSuite || "TLS_NULL_WITH_NULL_NULL" == cipherSuite) {
                throw java.io.IOException("cipherSuite == $cipherSuite")
            }
            val suite: CipherSuite = CipherSuite.forJavaName(cipherSuite)

            val protocol = session.protocol
                ?: throw java.lang.IllegalStateException("tlsVersion == null")
            if ("NONE" == protocol) {
                throw java.io.IOException("tlsVersion == NONE")
            }
            val tlsVersion: TlsVersion = TlsVersion.forJavaName(protocol)
            // A peer that was never verified, or that sent no certificates, gives an empty list
            // instead of an error, so anonymous sessions still produce a Handshake.
            val peerCertificates = try {
                val certs = session.peerCertificates
                if (certs != null) listOf(*certs) else emptyList
            } catch (e: SSLPeerUnverifiedException) {
                emptyList
            }
            val certs = session.localCertificates
            val localCertificates = if (certs != null) listOf(*certs) else emptyList

            return Handshake.get(tlsVersion, suite, peerCertificates, localCertificates)
        }

        @JvmStatic
        fun getItemTitle(id: Int, context: Context): String = when (id) {
            -6 -> context.getString(R.string.action_hide)
            -5 -> context.getString(R.string.action_menu)
            -1 -> context.getString(R.string.action_none)
            1 -> context.getString(R.string.action_home)
            2 -> context.getString(R.string.action_recents)
            3 -> context.getString(R.string.action_back)
            4 -> context.getString(R.string.action_screen_record)
            5 -> context.getString(R.string.action_screenshot)
            6 -> context.getString(R.string.action_notifications)
            7 -> context.getString(R.string.action_lock)
            8 -> context.getString(R.string.action_device)
            9 -> context.getString(R.string.action_favorites)
            10 -> context.getString(R.string.action_wifi)
            11 -> context.getString(R.string.action_bluetooth)
            12 -> context.getString(R.string.action_power)
            13 -> context.getString(R.string.action_airplane)
            14 -> context.getString(R.string.action_location)
            15 -> context.getString(R.string.action_rotation)
            16 -> context.getString(R.string.action_flashlight)
            17 -> context.getString(R.string.action_sound_mode)
            18 -> context.getString(R.string.action_volume_up)
            19 -> context.getString(R.string.action_volume_down)
            20 -> context.getString(R.string.action_options)
            21 -> context.getString(R.string.action_brightness)
            22 -> context.getString(R.string.action_screen_timeout)
            23 -> context.getString(R.string.action_all_apps)
            24 -> context.getString(R.string.action_camera)
            25 -> context.getString(R.string.action_clean)
            else -> ""
        }

        @JvmStatic
        fun createTextParams(view: AppCompatTextView): PrecomputedTextCompat.Params {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 28) {
                return PrecomputedTextCompat.Params(view.textMetricsParams)
            }

            val paint = TextPaint(view.paint)
            var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val rtlWithEllipsize = view.breakStrategy
            val useStaticLayout = view.hyphenationFrequency

            val transformation = view.transformationMethod
            // Password fields are always laid out left to right, whatever the locale or text
            // direction setting.
            if (transformation is PasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else if (sdkInt >= 28 &&
                (view.inputType and 15) == 3
            ) {
                val first = DecimalFormatSymbols.getInstance(view.textLocale).digitStrings[0]
                val directionality = Character.getDirectionality(first.codePointAt(0))
                textDir = if (directionality == 1.toByte() || directionality == 2.toByte()) {
                    TextDirectionHeuristics.RTL
                } else {
                    TextDirectionHeuristics.LTR
                }
            } else {
                val hasRtl = view.layoutDirection == 1
                // Values 2–7 map directly to the named heuristics. Any other value falls back to
                // first-strong detection, defaulting to right to left when the layout direction is
                // 1 and to left to right otherwise.
                textDir = when (view.textDirection) {
                    2 -> TextDirectionHeuristics.ANYRTL_LTR
                    3 -> TextDirectionHeuristics.LTR
                    4 -> TextDirectionHeuristics.RTL
                    5 -> TextDirectionHeuristics.LOCALE
                    6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                    7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (hasRtl) {
                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                    } else {
                        TextDirectionHeuristics.FIRSTSTRONG_LTR
                    }
                }
            }

            return PrecomputedTextCompat.Params.Builder(paint).setTextDirection(textDir)
                .setBreakStrategy(rtlWithEllipsize).setHyphenationFrequency(useStaticLayout).build()
        }

        @JvmStatic
        fun getLongerScreenSide(context: Context): Int {
            val height = context.getResources().getDisplayMetrics().heightPixels
            val width = context.getResources().getDisplayMetrics().widthPixels
            return if (height < width) width else height
        }

        @JvmStatic
        fun getShorterScreenSide(context: Context): Int {
            val height = context.getResources().getDisplayMetrics().heightPixels
            val width = context.getResources().getDisplayMetrics().widthPixels
            return if (height > width) width else height
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                for (network in connectivityManager!!.allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    if (networkInfo != null && networkInfo.isConnected) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String?): Boolean {
            return try {
                context.getPackageManager()
                    .getPackageInfo(packageName!!, 8192) != null
            } catch (t: Throwable) {
                ErrorReporter.reportException("auistsi", t)
                false
            }
        }

        @JvmStatic
        fun measureAtMost(child: View, parentWidth: Int, parentHeight: Int) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
            child.measure(widthSpec, heightSpec)
        }

        @JvmStatic
        fun measureToMatchParent(parent: View, child: View) {
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST)
            child.measure(widthSpec, heightSpec)
        }

        @JvmStatic
        fun interleaveStrings(str1: String, str2: String): String {
            // str1 must be as long as str2 or exactly one character longer; anything else throws
            // before building the result.
            val len = str1.length - str2.length

            // For "abc" and "de" the difference is 1, which is allowed, and the loop below
            // produces "adbec"; "ab" and "abc" give -1 and throw.
            if (len < 0 || len > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            // Initializing a new string
            val str = StringBuilder(str1.length + str2.length)

            // Loop to add alternate chars of both strings
            for (i in str1.indices) {
                // As both the given strings might not
                // have the same length, first
                // checking if char
                // of str2 is available at a particular
                // index
                str.append(str1[i])

                // str2 may be one character shorter than str1
                if (str2.length > i) {
                    // Only reached while str2 still has a character at i; when str1 is longer, its
                    // final character is appended alone.
                    str.append(str2[i])
                }
            }

            // Returning the final string
            return str.toString()
        }

        @JvmStatic
        fun createLayerType0(source: JsonReader, factory: LottieComposition): AnimatableValue =
            AnimatableValue(
                0,
                parsers.ActionCallback.parse(
                    source,
                    factory,
                    1.0f,
                    ValueParsers.parserForType0,
                    false
                )
            )

        @JvmStatic
        fun createLayerType5(source: JsonReader, factory: LottieComposition, skipMemoryCache: Boolean): AnimatableListValue =
            AnimatableListValue(
                parsers.ActionCallback.parse(
                    source,
                    factory,
                    if (skipMemoryCache) Dimensions.dpScale() else 1.0f,
                    ValueParsers.parserForType5,
                    false
                ),
                5
            )
    }
}
