/*
 * Collects static helpers for the app, together with an abstract base for loading fonts and
 * bitmaps. The abstract class leaves typeface building, the input and transform setters and the
 * buffer decoding to subclasses. Its open methods copy font data into a temporary file, pick the
 * closest font weight, and check a buffer before passing it to decodeBitmapFromBuffer. The
 * companion shares two mutable fields: keepAliveService, which feature actions use to hand work to
 * the service, and settingsActivityResolvable, a lazily filled cache that
 * checkSettingsActivityAvailable must fill before the notification-policy checks dereference it
 * with !!. The remaining helpers check and request permissions, dispatch numbered feature actions
 * onto coroutines, compute colours, scan chunk headers, wrap okio streams and build a WebView
 * provider factory by reflection.
 */
package app.dispatch

import android.app.Activity
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import app.ads3.AdHelper
import app.application.AppHolder
import android.content.ContextWrapper
import app.bridge.WebViewStatics
import app.builder.SealableBuilder
import app.bytes.ParsableByteArray
import app.chunk.ChunkHeader
import androidx.core.graphics.ColorUtils
import app.core2.AppFacade
import app.decode.BitmapSource
import app.decode.DecodedBitmap
import app.device.toggles.ConnectivityUtils
import app.device.toggles.volumeDownStep
import app.device.toggles.volumeUpStep
import app.di.AppComponentImpl
import app.di.LeadActivityGate
import app.dialog.CommonUtils
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
import androidx.core.provider.FontsContractCompat.FontInfo
import app.handler.Assertions
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response
import app.inject.CallbackLambda
import language.AppLanguage
import app.coroutine.CoroutineLauncher
import app.overlay.InitTask
import kotlin.random.Random
import app.random.SeededRandom
import app.reader.DataReader
import androidx.core.content.ContextCompat
import app.service.coroutines.DelayedStartCoroutine
import app.service.coroutines.LongDelayedAction
import app.service.coroutines.StartCameraLambda
import app.report.ErrorReporter as SupportUtils
import app.text.AppHelper
import app.ui.ParserException
import kotlin.NoWhenBranchMatchedException
import app.ui.listeners.MultiCallbackHolder
import com.google.android.material.shape.ShapePath
import app.util5.AndroidUtils
import app.util6.AdConfig2
import com.bumptech.glide.MiscUtils
import com.google.android.material.resources.MaterialAttributes
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source
import okio.BufferedSource
import okio.Sink
import okio.Source
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import screenrecord.CaptureFrameListener
import screenrecord.ProjectionStopCallback
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.receivers.AdminManageReceiver
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.R

abstract class AppUtils {
    constructor() {
        // the created map is not kept
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    abstract fun createTypefaceFromFonts(context: Context?, fonts: Array<FontInfo?>?, style: Int): Typeface

    abstract fun createTypefaceFromFamily(context: Context?, family: FontFamilyFilesResourceEntry?, resources: Resources?, style: Int): Typeface

    abstract fun setInputFilters(filters: Array<InputFilter?>?): Array<InputFilter?>

    abstract fun setVisibleState(visibleClosed: Boolean)

    abstract fun setEnabledState(enabled: Boolean)

    abstract fun setTransformationMethod(method: TransformationMethod): TransformationMethod

    abstract fun isActive(): Boolean

    abstract fun applyCornerPath(path: ShapePath?, startValue: Float, endValue: Float)

    /**
     * Typeface.createFromFile only takes a path, so the stream is first copied into a temporary
     * font file. The method returns null when no temp file can be made, when the copy reports
     * failure, or when Typeface throws a RuntimeException. Once the file exists, the finally block
     * deletes it on every return path, including success.
     */
    open fun loadTypefaceFromStream(context: Context, stream: InputStream): Typeface? {
        val tempFile: File = AndroidUtils.createTempFontFile(context) ?: return null
        try {
            try {
                return if (!AndroidUtils.copyStreamToFile(tempFile, stream)) null else Typeface.createFromFile(tempFile.getPath())
            } catch (e: RuntimeException) {
                return null
            }
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Works like loadTypefaceFromStream but copies a raw resource instead of a stream. A null res
     * makes res!! throw inside the inner try, and since that exception is a RuntimeException it is
     * caught there, so the method returns null. The path and style arguments play no part in the
     * result.
     */
    open fun loadTypefaceFromResource(context: Context, res: Resources?, resId: Int, path: String?, style: Int): Typeface? {
        val tempFile: File = AndroidUtils.createTempFontFile(context) ?: return null
        try {
            try {
                return if (!AndroidUtils.copyRawResourceToFile(tempFile, res!!, resId)) null else Typeface.createFromFile(tempFile.getPath())
            } catch (e: RuntimeException) {
                return null
            }
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Requires a buffer read from position 0 with an accessible backing array at offset 0, and
     * passes that condition to Assertions.checkArgument before anything else. When
     * checkLimit(Int.MIN_VALUE) reports true, the method returns null without decoding. Otherwise
     * the subclass's decodeBitmapFromBuffer produces the result.
     */
    open fun decodeBitmap(bitmapSource: BitmapSource): DecodedBitmap? {
        val byteBuffer: ByteBuffer = bitmapSource.buffer
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return if (bitmapSource.checkLimit(Int.MIN_VALUE)) {
            null
        } else {
            decodeBitmapFromBuffer(bitmapSource, byteBuffer)
        }
    }

    /**
     * decodeBitmap calls this only after its buffer checks, so an implementation reached that way
     * sees a buffer at position 0 whose array starts at offset 0.
     */
    abstract fun decodeBitmapFromBuffer(bitmapSource: BitmapSource, byteBuffer: ByteBuffer): DecodedBitmap?

    open fun matchFontWeight(style: Int, fonts: Array<FontInfo?>?): FontInfo? {
        // Bit 1 of style asks for bold (weight 700, otherwise 400) and bit 2 asks for italic. Each
        // font scores twice its weight distance plus 1 for an italic mismatch, so weight outweighs
        // slant. For style 3, a 700 upright font scores 1 and a 600 italic font scores 200, so the
        // upright font wins. The comparison is strict, so on a tie the earlier entry is kept.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var bestDiff = Int.MAX_VALUE
        var matchedFont: FontInfo? = null
        // A null array or a null entry throws on !!, and an empty array returns null.
        for (fontRequestResult in fonts!!) {
            val diff = Math.abs(fontRequestResult!!.weight - targetWeight) * 2 + if (fontRequestResult.isItalic == italic) 0 else 1
            if (matchedFont == null || bestDiff > diff) {
                bestDiff = diff
                matchedFont = fontRequestResult
            }
        }
        return matchedFont
    }

    companion object {
        /**
         * Holds the running service for the feature actions. handleFeatureAction reads it into a
         * local and skips the forward when it is null.
         */
        @JvmField
        var keepAliveService: KeepAliveService? = null
        /**
         * null means not yet checked. checkSettingsActivityAvailable fills it once, and nothing
         * here resets it, so later changes on the device are not seen.
         */
        @JvmField
        var settingsActivityResolvable: Boolean? = null
        /**
         * Falls back to fallbackColor when the attribute does not resolve. A resourceId of 0 means
         * the colour is stored inline in data. Otherwise the colour is loaded through
         * ContextCompat so that colour resources resolve against the context.
         */
        fun resolveThemeColor(context: Context, attrResId: Int, fallbackColor: Int): Int {
            val typedValue = MaterialAttributes.resolve(context, attrResId)
            return if (typedValue == null) {
                fallbackColor
            } else if (typedValue.resourceId == 0) typedValue.data else ContextCompat.getColor(
                context,
                typedValue.resourceId
            )
        }

        /**
         * Same resolution as resolveThemeColor but with no fallback: the OrThrow resolver is used,
         * and the view's canonical class name is passed along to it.
         */
        fun resolveViewThemeColor(view: View, attrResId: Int): Int {
            val context: Context = view.getContext()
            val typedValue =
                MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), attrResId, view.javaClass.canonicalName)
            return if (typedValue.resourceId == 0) typedValue.data else ContextCompat.getColor(
                context as Context,
                typedValue.resourceId
            )
        }

        /**
         * Tries three lookups in turn: the plain name, then the backtick-quoted name, then (only
         * on API 25 and lower, for a non-empty name) a scan for a table-qualified column. For name
         * "id", the scan matches "t.id" or "`t.id`". The length test requires room for at least
         * one prefix character plus the dot.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            var index = cursor.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            index = cursor.getColumnIndex("`$name`")
            if (index >= 0) {
                return index
            }
            if (Build.VERSION.SDK_INT <= 25 && !TextUtils.isEmpty(name)) {
                index = 0
                val columnNames: Array<String> = cursor.getColumnNames()
                val columnCount: Int = columnNames.size
                for (position in 0 until columnCount) {
                    val element: String = columnNames[position]
                    if (element.length >= name.length + 2 && (element.endsWith("." + name, false) || element
                            .get(0) == '`' && element.endsWith(".$name`", false))
                    ) {
                        return index
                    }
                    ++index
                }
            }
            // Reading the column names again can itself fail, so the error message falls back to
            // "unknown" rather than hiding the original problem behind a second exception.
            var availableColumns: String
            try {
                availableColumns = cursor.getColumnNames().contentToString()
            } catch (e: Exception) {
                availableColumns = "unknown"
            }
            throw IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns)
        }

        /**
         * Appends the last-modified millis to the absolute path, so a file changed on disk gets a
         * new key: "/a/b.jpg" modified at 12345 gives "/a/b.jpg12345". A missing file appends 0.
         */
        fun getFileKey(path: String): String {
            val file = File(path)
            return file.absolutePath + file.lastModified()
        }

        /**
         * Picks one of two encoded permission names depending on whether the device runs TIRAMISU
         * or newer.
         */
        val storagePermissionName: String
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) AppHelper.decodeString(
                "",
                ""
            ) else AppHelper.decodeString("", "")

        // The first storage permission, which names the request (as the home screen's Clean asks it)
        @JvmName("firstStoragePermissionName")
        fun getStoragePermissionName(): String = storagePermissionNames.first()

        /**
         * Builds a new list on every access, with two names on TIRAMISU and newer and one below,
         * so first() never meets an empty list. Callers may change the list without affecting
         * anyone else.
         */
        @JvmStatic
        val storagePermissionNames: ArrayList<String>
            get() {
                val permissions = ArrayList<String>()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Collections.addAll<String>(
                        permissions, AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", "")
                    )
                } else {
                    Collections.addAll<String>(permissions, AppHelper.decodeString("", ""))
                }
                return permissions
            }

        /**
         * The package: URI points the settings action at this app. NEW_TASK lets a non-activity
         * context start it. The gate map is only marked after startActivity returns, so a throw
         * there leaves the map unchanged.
         */
        fun openAppDetails(context: Context) {
            val detailsIntent =
                Intent(AppHelper.decodeString("", ""), Uri.parse("package:" + context.packageName))
            detailsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(detailsIntent)
            LeadActivityGate.shownActivities.put(AppHelper.decodeString("", ""), true)
        }

        /**
         * If the top activity (ignoring the gate's classes) is FileRemoveActivity and rateShown is
         * set, FileRemoveActivity is started again, but only when isPackageInstalled returns true.
         * Otherwise the settings repository is refreshed and the user either opens through the ad
         * path (permissions held) or goes into a type-3 permission request.
         */
        fun startCleaning(context: Context) {
            val location: Activity? = MultiCallbackHolder.getInstance()
                .getTopActivityExcluding(LeadActivityGate.activityClasses())
            if (location != null && location is FileRemoveActivity && LeadActivityGate.rateShown) {
                if (CoroutineLauncher.isPackageInstalled(
                        context,
                        context.packageName
                    )
                ) {
                    val fileRemoveIntent = Intent(context, FileRemoveActivity::class.java)
                    fileRemoveIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(fileRemoveIntent)
                }
            } else {
                // The cast to AppComponentImpl throws ClassCastException if getAdManager returns
                // any other type.
                val adManager = app.util7.AppUtils.getAdManager(context)
                (adManager as AppComponentImpl).getSettingsRepository().refresh()
                if (hasRequiredPermissions(context, true)) {
                    AdConfig2.startActivityWithAd(context, false)
                } else {
                    AppFacade.startPermissionRequest(context, storagePermissionName, fromApplication = false, type = 3, resource = AppHelper.decodeString("", ""))
                }
            }
        }

        /**
         * Runs the package-manager query only while the cache is null. TIRAMISU and newer need the
         * ResolveInfoFlags overload, while older versions take the plain int. The result counts as
         * resolvable only when the resolve info, its activityInfo and its package name are all
         * non-null.
         */
        fun checkSettingsActivityAvailable(context: Context) {
            if (settingsActivityResolvable == null) {
                val resolveInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.packageManager.resolveActivity(
                        Intent(
                            AppHelper.decodeString(
                                "",
                                ""
                            )
                        ), PackageManager.ResolveInfoFlags.of(131072L)
                    ) else context.packageManager.resolveActivity(
                        Intent(
                            AppHelper.decodeString(
                                "",
                                ""
                            )
                        ), 131072
                    )
                settingsActivityResolvable =
                    resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null
            }
        }

        /**
         * Requires both a cause and a message containing the text. The match is case-sensitive, so
         * a differently capitalised message returns false.
         */
        fun isSockNameError(e: AssertionError): Boolean {
            return e.cause != null && e.message
                ?.let { it.contains("getsockname failed", false) } == true
        }

        /**
         * The first list of status codes is cacheable by status alone. 302 and 307 also need an
         * Expires header, a max-age, public, or no-store; a bare 302 returns false, while a 302
         * with max-age=60 continues. Any other code returns false at once.
         */
        fun isResponseCacheable(response: Response, request: Request): Boolean {
            when (response.code) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> {}
                302, 307 -> if (response.header("Expires") == null && response.cacheControl.maxAgeSeconds == -1 && !response.cacheControl
                        .isPublic && !response.cacheControl.noStore
                ) {
                    return false
                }
                else -> return false
            }
            // no-store on either the response or the request blocks caching. This also catches the
            // 302/307 case that passed above only because no-store was set.
            if (response.cacheControl.noStore) {
                return false
            }
            val requestCacheControl: CacheControl = request.cacheControl
            return !requestCacheControl.noStore
        }

        /**
         * Only a colour equal to Color.TRANSPARENT (all zero) is rejected up front. Opaque black
         * and 0x00FFFFFF are computed normally. Each channel is linearised from sRGB and weighted
         * into luminance, and the colour counts as light above 0.5.
         */
        fun isLightColor(color: Int): Boolean {
            if (color != Color.TRANSPARENT) {
                val xyz = DoubleArray(3)
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                } else {
                    // For mid-grey 128: 128/255 ≈ 0.502, which is above 0.04045, so ((0.502 +
                    // 0.055) / 1.055)^2.4 ≈ 0.216. That gives a luminance of about 21.6, so the
                    // colour is dark. White gives 100, which is light.
                    var linearRed: Double = r.toDouble() / 255.0
                    linearRed = if (linearRed < 0.04045) (linearRed / 12.92) else Math.pow((linearRed + 0.055) / 1.055, 2.4)
                    var linearGreen: Double = g.toDouble() / 255.0
                    linearGreen = if (linearGreen < 0.04045) (linearGreen / 12.92) else Math.pow((linearGreen + 0.055) / 1.055, 2.4)
                    var linearBlue: Double = b.toDouble() / 255.0
                    linearBlue = if (linearBlue < 0.04045) (linearBlue / 12.92) else Math.pow((linearBlue + 0.055) / 1.055, 2.4)
                    xyz[0] = (linearRed * 0.4124 + linearGreen * 0.3576 + linearBlue * 0.1805) * 100.0
                    val luminance: Double = (linearRed * 0.2126 + linearGreen * 0.7152 + linearBlue * 0.0722) * 100.0
                    xyz[1] = luminance
                    xyz[2] = (linearRed * 0.0193 + linearGreen * 0.1192 + linearBlue * 0.9505) * 100.0
                    return luminance / 100.0 > 0.5
                }
            } else {
                return false
            }
        }

        /**
         * Scales the colour's own alpha by alphaRatio and composites the result over the colour
         * passed as alpha, which acts as the background. An alpha of 200 at a ratio of 0.5 becomes
         * 100 before compositing.
         */
        fun blendColorAlpha(alphaRatio: Float, alpha: Int, color: Int): Int {
            val scaledAlpha: Int = Math.round(Color.alpha(color).toFloat() * alphaRatio)
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, scaledAlpha), alpha)
        }

        /**
         * Collections.singletonList is fixed-size, so add, remove and set on the result throw
         * UnsupportedOperationException.
         */
        fun <T> toSingletonList(element: T): List<T> {
            val singletonList = Collections.singletonList(element)
            return singletonList
        }

        /**
         * Random.nextInt(from, until) excludes until, so an inclusive range needs last + 1, which
         * would overflow at Int.MAX_VALUE. In that case the window is shifted down by one and 1 is
         * added back. 5..10 becomes nextInt(5, 11), and (MAX-2)..MAX becomes nextInt(MAX-3, MAX) +
         * 1. Only the full Int range falls through to plain nextInt().
         */
        fun randomIntFromRange(random: Random, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: " + range)
            } else {
                if (range.last < 2147483647) {
                    val generator = random
                    val first: Int = range.first
                    val endExclusive: Int = range.last + 1
                    return generator.nextInt(first, endExclusive)
                } else if (range.first > Int.MIN_VALUE) {
                    val generator = random
                    val startExclusive: Int = range.first - 1
                    val last: Int = range.last
                    return generator.nextInt(startExclusive, last) + 1
                } else {
                    return random.nextInt()
                }
            }
        }

        /**
         * A package with no launch intent is silently skipped. Any exception is reported through
         * SupportUtils rather than thrown.
         */
        fun launchApp(context: Context, packageName: String) {
            try {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(launchIntent)
                }
            } catch (e: java.lang.Exception) {
                SupportUtils.reportException(AppHelper.decodeString("", ""), e)
            }
        }

        /**
         * Builds a selector intent from two encoded strings. NEW_TASK lets a non-activity context
         * start it, and failures are reported rather than thrown.
         */
        fun openHomeLauncher(context: Context) {
            try {
                val launcherIntent = Intent.makeMainSelectorActivity(
                    AppHelper.decodeString("", ""),
                    AppHelper.decodeString("", "")
                )
                launcherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(launcherIntent)
            } catch (e: java.lang.Exception) {
                SupportUtils.reportException(AppHelper.decodeString("", ""), e)
            }
        }

        /**
         * On R and newer, the app's launch intent is started directly. Below R, an installed
         * package asks for package access only while permissionLeadShown is false, and does
         * nothing once it is true. When isPackageInstalled returns false, the launch intent is
         * started. Any exception is reported.
         */
        fun restartApp(context: Context) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.startActivity(
                        context.packageManager.getLaunchIntentForPackage(
                            context.packageName
                        )
                    )
                } else if (CoroutineLauncher.isPackageInstalled(context, context.packageName)) {
                    if (!LeadActivityGate.permissionLeadShown) {
                        CoroutineLauncher.requestPackageAccess(context, context.packageName)
                    }
                } else {
                    context.startActivity(
                        context.packageManager.getLaunchIntentForPackage(
                            context.packageName
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                SupportUtils.reportException(AppHelper.decodeString("", ""), e)
            }
        }

        /**
         * Delegates to okio's Socket.sink extension; writes go to the socket's output stream.
         */
        fun createSocketSink(socket: Socket): Sink {
            return socket.sink()
        }

        /**
         * Reads headers one after another until the id matches. Each mismatch skips the chunk's
         * size plus 8 bytes, so a size of 100 skips 108. The loop ends only on a match, on an
         * exception from the reader, or when the skip would not fit in the Int that skipBytes
         * takes; that last case throws ParserException.
         */
        @Throws(IOException::class)
        fun findChunk(
            chunkId: Int,
            input: DataReader,
            scratch: ParsableByteArray
        ): ChunkHeader? {
            var chunkHeader = ChunkHeader.parse(input, scratch)
            var chunkIdToSkip: Int
            while (true) {
                chunkIdToSkip = chunkHeader.getId()
                if (chunkIdToSkip == chunkId) {
                    return chunkHeader
                }
                Assertions.checkPendingState()
                val bytesToSkip: Long = chunkHeader.getSize() + 8L
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.skipBytes(bytesToSkip.toInt())
                chunkHeader = ChunkHeader.parse(input, scratch)
            }
            throw ParserException.create("Chunk is too large (~2GB+) to skip; id: " + chunkIdToSkip)
        }

        /**
         * Delegates to okio's InputStream.source extension; reads pull from the given stream.
         */
        fun openStreamSource(stream: InputStream): Source {
            return stream.source()
        }

        /**
         * Splits the 64-bit seed into its low and high ints. state4 is the inverted low word,
         * state5 mixes both, and two state words start at zero. Seed 1 gives state0 1, state1 0,
         * state4 -2 and state5 1024. The first 64 outputs are then discarded so that early values
         * depend on the whole state.
         */
        fun createSeededRandom(seed: Long): SeededRandom {
            val i0 = seed.toInt()
            val i1 = (seed shr 32).toInt()
            val i2 = 0
            val i3 = 0
            val i4 = i0.inv()
            val i5: Int = (i0 shl 10 xor (i1 ushr 4))
            val f = SeededRandom()
            f.state0 = i0
            f.state1 = i1
            f.state2 = i2
            f.state3 = i3
            f.state4 = i4
            f.state5 = i5
            if ((i0 or i1 or i4) == 0) {
                throw IllegalArgumentException("Initial state must have at least one non-zero element.".toString())
            }
            var i = 0
            while (i < 64) {
                f.next()
                i++
            }
            return f
        }

        fun createSocketSource(socket: Socket): Source {
            return socket.source()
        }

        /**
         * okio's buffer() holds written bytes until flush, emit or close, so the caller must call
         * one of them for data to reach the sink.
         */
        fun bufferedSink(sink: Sink): BufferedSink {
            return sink.buffer()
        }

        /**
         * Maps by enum ordinal, so reordering AppLanguage changes which locale each language gets.
         * Ordinals 0 to 29 each have a branch. Ordinals 30 and above throw
         * NoWhenBranchMatchedException. The grouped branches build a new Locale from their
         * constructor arguments on every call.
         */
        fun getLocaleForLanguage(language: AppLanguage): Locale {
            when (language.ordinal) {
                0 -> return Locale.ENGLISH
                4 -> return Locale.GERMAN
                2, 3, 6, 11, 20 -> return Locale(
                    "",
                    ""
                )
                9 -> return Locale.FRENCH
                12 -> return Locale.ITALY
                14 -> return Locale.JAPAN
                15 -> return Locale.KOREAN
                29 -> return Locale.TAIWAN
                28 -> return Locale.SIMPLIFIED_CHINESE
                1, 5, 7, 8, 10, 13, 16, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27 -> return Locale(
                    ""
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Wraps the source in okio's buffer, which reads ahead in segments. Reading the raw source
         * after this can skip bytes already buffered.
         */
        fun bufferedSource(source: Source): BufferedSource {
            return source.buffer()
        }

        /**
         * Refuses to seal while pending is set. Otherwise it flushes before setting sealed, so
         * flushed content counts toward count. An empty builder gives back the shared EMPTY
         * instance instead of the argument, so callers must keep the returned value.
         */
        fun sealBuilder(builder: SealableBuilder): SealableBuilder {
            if (builder.pending != null) {
                throw IllegalStateException()
            } else {
                builder.flush()
                builder.sealed = true
                return if (builder.count <= 0) SealableBuilder.EMPTY else builder
            }
        }

        /** True while the floating-ball service runs. */
        fun isServiceRunning(context: Context): Boolean =
            app.device.toggles.AccessibilityRateHelper.isServiceRunning(
                context, touch.assistivetouch.easytouch.services.KeepAliveService::class.java.name
            )

        /**
         * The cache has to be filled first because the next lines use it with !!. When no settings
         * activity resolves, the method returns true without asking NotificationManager. A null
         * manager otherwise gives false.
         */
        fun isNotificationPolicyAccessGranted(context: ContextWrapper): Boolean {
            checkSettingsActivityAvailable(context)
            val notificationManager =
                context.getSystemService(AppHelper.decodeString("", "")) as NotificationManager?
            return !settingsActivityResolvable!! || notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()
        }

        /**
         * Uses the same test as isNotificationPolicyAccessGranted but starts a type-1 request when
         * access is missing. It returns the state from before the request, so true means access
         * was already granted or the settings screen was unresolvable.
         */
        fun requestNotificationPolicyAccess(context: Context): Boolean {
            checkSettingsActivityAvailable(context)
            val notificationManager =
                context.getSystemService(AppHelper.decodeString("", "")) as NotificationManager?
            val permGranted =
                !settingsActivityResolvable!! || notificationManager != null && notificationManager.isNotificationPolicyAccessGranted
            if (!permGranted) {
                AppFacade.startPermissionRequest(context, AppHelper.decodeString("", ""), type = 1)
            }
            return permGranted
        }

        /**
         * Starts the permission request without waiting for it and returns false. A caller must
         * check again later to see whether the user granted it.
         */
        fun checkOverlayPermission(context: Context): Boolean {
            if (Settings.canDrawOverlays(context)) {
                return true
            }
            AppFacade.startPermissionRequest(context, AppHelper.decodeString("", ""))
            return false
        }

        /**
         * Parses one header into an 8-byte scratch and accepts only two header ids. The next 4
         * bytes are then read with peekFully into the start of the scratch and compared with one
         * accepted form type. A wrong form type logs a warning and returns false.
         */
        fun isWavHeader(input: DataReader): Boolean {
            val scratch = ParsableByteArray(8)
            val chunkHeader: ChunkHeader = ChunkHeader.parse(input, scratch)
            return if (chunkHeader.getId() != 1380533830 && chunkHeader.getId() != 1380333108) {
                false
            } else {
                input.peekFully(scratch.data, 0, 4, false)
                // peekFully wrote at offset 0, but parsing the header moved the scratch's
                // position, so it is reset before readInt to read those 4 bytes.
                scratch.setPosition(0)
                val formType: Int = scratch.readInt()
                if (formType != 1463899717) {
                    Assertions.warn("WavHeaderReader", "Unsupported form type: $formType")
                    false
                } else {
                    true
                }
            }
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED, so denied and unknown permissions both give
            // false.
            return ContextCompat.checkSelfPermission(context, permission) == 0
        }

        // True when the app's manifest asks for permission
        fun isPermissionDeclared(context: Context, permission: String): Boolean = try {
            // Reads the manifest's requested permissions for this package. A null array (nothing
            // requested) and any lookup exception both give false.
            context.packageManager.getPackageInfo(context.packageName, 4096).requestedPermissions?.contains(permission) == true
        } catch (e: Exception) {
            false
        }

        // The permission that the clean screen requests: the storage one, as the home screen's Clean asks it
        fun requestPermissionList(): String = getStoragePermissionName()

        /**
         * An empty list gives true. The loop stops at the first missing permission.
         */
        @JvmStatic
        fun hasAllPermissions(context: Context, permissions: ArrayList<String>): Boolean {
            for (permission in permissions) {
                if (!hasPermission(context, permission)) {
                    return false
                }
            }
            return true
        }

        /**
         * Posts InitTask(3) to run on the main thread after 500 ms.
         */
        fun scheduleDelayedTask() {
            CommonUtils.runDelayedOnMain(InitTask(3), 500L)
        }

        /**
         * On API 34 and newer, holding both listed permissions gives true, lacking the third one
         * gives false, and holding only the third keeps default. With default true and only the
         * third permission held, the result is true. Below 34 the answer comes from
         * hasAllPermissions over storagePermissionNames, and default is ignored.
         */
        fun hasRequiredPermissions(context: Context, default: Boolean): Boolean {
            var permissionGranted = default
            if (Build.VERSION.SDK_INT >= 34) {
                if (hasAllPermissions(
                        context,
                        arrayListOf(
                            AppHelper.decodeString("", ""),
                            AppHelper.decodeString("", "")
                        )
                    )
                ) {
                    permissionGranted = true
                } else if (!hasPermission(context, AppHelper.decodeString("", ""))) {
                    permissionGranted = false
                }
            } else {
                permissionGranted = hasAllPermissions(
                    context,
                    storagePermissionNames
                )
            }
            return permissionGranted
        }

        /**
         * Same pattern as checkOverlayPermission: returns true if already allowed, otherwise
         * starts a type-1 request and returns false without waiting.
         */
        fun checkWriteSettings(context: Context): Boolean {
            if (Settings.System.canWrite(context)) {
                return true
            }
            AppFacade.startPermissionRequest(context, AppHelper.decodeString("", ""), fromApplication = false, type = 1)
            return false
        }

        /**
         * Launches the numbered task with no delay through DelayedStartCoroutine.
         */
        fun runTask(taskType: Int) {
            CoroutineLauncher.launchCoroutine(DelayedStartCoroutine(0L, taskType, null))
        }

        /**
         * Dispatches a numbered feature action, and unlisted numbers do nothing. Actions 1 and 3
         * start task types 2 and 1 after 100 ms, while 2, 6 and 12 run task types 3, 4 and 6 at
         * once. Volume steps and the camera start on coroutines so this call returns immediately.
         */
        fun handleFeatureAction(actionType: Int, context: Context) {
            when (actionType) {
                3 -> CoroutineLauncher.launchCoroutine(DelayedStartCoroutine(100L, 1, null))
                6 -> runTask(4)
                // Below API 28, action 7 locks the screen through the device admin when
                // AdminManageReceiver is active, and otherwise forwards an action to the service
                // if one is set. On 28 and newer it runs task type 8.
                7 -> if (Build.VERSION.SDK_INT < 28) {
                    val devicePolicyManager =
                        context.getSystemService(AppHelper.decodeString("", "")) as DevicePolicyManager?
                    val adminReceiver =
                        ComponentName(context, AdminManageReceiver::class.java)
                    if (devicePolicyManager != null && devicePolicyManager.isAdminActive(
                            adminReceiver
                        )
                    ) {
                        devicePolicyManager.lockNow()
                    } else {
                        val service = keepAliveService
                        if (service != null) {
                            service.sendAction(AppHelper.decodeString("", ""))
                        }
                    }
                } else {
                    runTask(8)
                }

                18 -> {
                    CoroutineLauncher.launch { volumeUpStep(context) }
                }

                19 -> {
                    CoroutineLauncher.launch { volumeDownStep(context) }
                }

                24 -> CoroutineLauncher.launchCoroutine(StartCameraLambda(context, null))
                5 -> {
                    // When getFreeSpacePercent returns less than 100, the storage warning opens
                    // instead of the capture path.
                    if (CoroutineLauncher.getFreeSpacePercent() < 100.0f) {
                        MiscUtils.openNotEnoughStorage(context)
                    } else {
                        val imageCallback = CallbackLambda(context, 10)
                        // On API 28 and newer, the capture goes to LongDelayedAction. Below 28,
                        // the path depends on the recorder state and a permission. If isRecording
                        // is set but isStarting is not, nothing happens.
                        if (Build.VERSION.SDK_INT < 28) {
                            if (ScreenRecorder.isRecording) {
                                if (ScreenRecorder.isStarting) {
                                    val callbackHolder = MultiCallbackHolder(imageCallback)
                                    // The state is checked again here, and the stop callback is
                                    // registered on the main looper before the frame listener is
                                    // attached. The display density and real size are stored first
                                    // so that createCoverReader sees current values.
                                    if (ScreenRecorder.mediaProjection != null && ScreenRecorder.isStarting) {
                                        ScreenRecorder.isMuted = false
                                        val projectionStopCallback = ProjectionStopCallback(0)
                                        val mediaProjection =
                                            ScreenRecorder.mediaProjection
                                        mediaProjection?.registerCallback(
                                            projectionStopCallback,
                                            Handler(Looper.getMainLooper())
                                        )
                                        val application = AppHolder.getApplication()
                                        ScreenRecorder.screenDpi = application.resources.displayMetrics.densityDpi
                                        val screenSize = AndroidUtils.getRealScreenSize(application)
                                        ScreenRecorder.screenHeight = screenSize[0]
                                        ScreenRecorder.screenWidth = screenSize[1]
                                        ScreenRecorder.createCoverReader()
                                            .setOnImageAvailableListener(
                                                CaptureFrameListener(
                                                    projectionStopCallback,
                                                    callbackHolder
                                                ), null
                                            )
                                    } else {
                                        // Logs the projection and starting state when the
                                        // projection is gone, so a skipped capture leaves a
                                        // record.
                                        ScreenRecorder.log(
                                            AppHelper.decodeString("", ""),
                                            "captureImageWhenRecording false mediaProjection = " + ScreenRecorder.mediaProjection + ", isRecording = " + ScreenRecorder.isStarting
                                        )
                                    }
                                }
                            } else if (!hasPermission(
                                    context,
                                    AppHelper.decodeString("", "")
                                )
                            ) {
                                // Without the permission, the service gets an action with code 5.
                                // When no service is set, nothing happens.
                                val service = keepAliveService
                                if (service != null) {
                                    service.sendAction(AppHelper.decodeString("", ""), 5)
                                }
                            } else {
                                // Not recording but permission held: the service shows toast 1,
                                // and a null service skips it.
                                keepAliveService?.showToast(1)
                            }
                        } else {
                            CoroutineLauncher.launchCoroutine(LongDelayedAction(1, null))
                        }
                    }
                }

                1 -> CoroutineLauncher.launchCoroutine(DelayedStartCoroutine(100L, 2, null))
                2 -> runTask(3)
                23 -> AdConfig2.showAd(context, 268435456, 1, 0)

                12 -> runTask(6)
            }
        }

        /**
         * Returns whether the action ran. Action 15 needs write-settings access; without it a
         * request starts and false is returned. Actions 13 and 14 report whether
         * startActivitySafely succeeded. Any other number returns false.
         */
        fun runFeatureIntent(context: Context, isCloseAction: Boolean, actionType: Int): Boolean {
            var performed = false
            when (actionType) {
                15 -> {
                    if (checkWriteSettings(context)) {
                        // The close path stores the current display rotation in one setting and
                        // writes 0 to another. The other path writes 1.
                        if (isCloseAction) {
                            val rotationSettingName = AppHelper.decodeString("", "")
                            val rotation: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // If reading the context's own display throws, the rotation falls
                                // back to the WindowManager's default display, and to 0 when that
                                // is unavailable.
                                try {
                                    context.display?.rotation ?: 0
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    (context.getSystemService(
                                        AppHelper.decodeString("", "")
                                    ) as WindowManager?)?.defaultDisplay?.rotation ?: 0
                                }
                            } else {
                                (context.getSystemService(
                                    AppHelper.decodeString("", "")
                                ) as WindowManager?)?.defaultDisplay?.rotation ?: 0
                            }
                            ConnectivityUtils.putSystemSettingInt(
                                context,
                                rotation,
                                rotationSettingName
                            )
                            ConnectivityUtils.putSystemSettingInt(
                                context,
                                0,
                                AppHelper.decodeString("", "")
                            )
                        } else {
                            ConnectivityUtils.putSystemSettingInt(
                                context,
                                1,
                                AppHelper.decodeString("", "")
                            )
                        }
                        performed = true
                    }
                }

                13, 14 -> {
                    val settingsIntent = Intent(AppHelper.decodeString("", ""))
                    // CLEAR_TASK together with NEW_TASK clears the target's existing task before
                    // it starts.
                    settingsIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    performed = ConnectivityUtils.startActivitySafely(
                        context,
                        settingsIntent,
                        AppHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }
            }
            return performed
        }

        /**
         * Treats the integer resource times 10000 as a millisecond deadline compared with the
         * current time. A value of 5 gives 50000 ms, which has already passed, so the result is
         * false. A missing resource also becomes 0 and false.
         */
        fun isTrialActive(context: Context): Boolean {
            val responseTime: Long = try {
                context.resources.getInteger(R.integer.webview_feature_version)
                    .toLong() * 10000L
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0L
            }
            return responseTime > System.currentTimeMillis()
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * First finds the class loader of the WebView implementation: through WebViewStatics on P
         * and newer, and below P by invoking WebView's static getFactory reflectively. Reflection
         * failures on that older path are wrapped in RuntimeException.
         */
        fun getWebViewProviderFactory(): InvocationHandler {
            val chromiumWebViewFactoryProvider: ClassLoader =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) WebViewStatics.getWebViewClassLoader() else try {
                    val getProviderMethod1 =
                        WebView::class.java.getDeclaredMethod("getFactory")
                    getProviderMethod1.isAccessible = true
                    getProviderMethod1.invoke(null).javaClass.classLoader
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
            // The class is loaded without initialisation (false) from the WebView loader. Its
            // static factory method is invoked with no receiver, and a result that is not an
            // InvocationHandler throws ClassCastException.
            val supportLibReflectionUtilClass: Class<*> = Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil", false, chromiumWebViewFactoryProvider
            )
            val createProviderMethod =
                supportLibReflectionUtilClass.getDeclaredMethod("createWebViewProviderFactory")
            val webViewProviderFactoryObject = createProviderMethod.invoke(null)
            return webViewProviderFactoryObject as InvocationHandler
        }

        @JvmStatic
        fun <T : View> findChildViewById(root: View, id: Int): T? = findViewByIdRecursive(root, id)

        /**
         * Searches only the children: a root that is not a ViewGroup returns null, and the root's
         * own id is never matched. Each child's findViewById searches that child and its
         * descendants, so the first child in index order that contains a match wins.
         */
        @JvmStatic
        fun <T : View> findViewByIdRecursive(root: View, id: Int): T? {
            if (root !is ViewGroup) {
                return null
            } else {
                val childCount: Int = root.getChildCount()
                for (childIndex in 0 until childCount) {
                    val result: T? = root.getChildAt(childIndex).findViewById<T>(id)
                    if (result != null) {
                        return result
                    }
                }
                return null
            }
        }
    }
}
