/*
 * Collects stateless helpers used across the app: emptiness and bounds checks, coroutine plumbing,
 * focus geometry on Rects, IPv6 and host canonicalisation, language lists, file-size formatting,
 * and loading an ordered ad-loader map from a stored config string. The focus helpers share one
 * model of a source rectangle, a direction and candidate rectangles. isBetterCandidate builds on
 * isInBeam and getGapInDirection to compare two candidates. toCanonicalHost parses with
 * parseIpv6Address and then re-serialises the 16 bytes with zero-run compression. The mutable
 * fields are single process-wide values that nothing in this object reads or writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util7

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.coroutine.CoroutineLauncher
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.application.AppHolder
import app.text.AppHelper
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import app.dialog.ConfigStore
import app.dialog.KeyUtils
import ads.AdLoaderPool
import java.net.IDN
import java.net.InetAddress
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util3.CommonUtils
import app.util6.AdConfig2
import okhttp3.internal.parseHexDigit
import okio.Buffer
import org.json.JSONObject
import app.dispatch3.DataHolder
import app.di.ProviderHolder
import language.AppLanguage

/**
 * As an object, every field below is one shared instance for the whole process, with no locking,
 * so callers must coordinate concurrent access themselves.
 */
object AppUtils {

@JvmStatic
fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

@JvmStatic
fun isNotEmpty(collection: Collection<*>?): Boolean = !isNullOrEmpty(collection)

/**
 * An empty list sums to 0, and a total beyond Long.MAX_VALUE wraps silently under Long arithmetic.
 */
@JvmStatic
fun sumSizes(sizes: List<app.model.LongBox>): Long = sizes.sumOf { it.value }

/** The application's generated component. */
@JvmStatic
fun getComponent(context: Context): Any =
    (context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()!!

/**
 * Three states: null stays distinct from false, so an unset value can be told apart from a
 * disabled one.
 */
var enabled: Boolean? = null

var cache: AdConfig2? = null

/**
 * Stays 0 until a caller assigns it.
 */
var timestamp: Long = 0

var provider: ProviderHolder? = null

@JvmField
var worker: Thread? = null

var config: DataHolder? = null

/**
 * The transform l takes precedence over the value's own type, and its result must be a
 * CharSequence or the cast throws. A null o goes through the CharSequence overload, which appends
 * the text "null". A Char is appended as a character, not as its numeric code.
 */
fun appendValue(builder: StringBuilder, o: Any?, l: ((Any?) -> Any?)?) {
    if (l != null) {
        builder.append(l(o) as CharSequence)
    } else if (o == null || o is CharSequence) {
        builder.append(o as CharSequence?)
    } else if (o is Char) {
        builder.append(o)
    } else {
        builder.append(o.toString())
    }
}

/**
 * The caller must keep both ranges inside their arrays, or indexing throws
 * ArrayIndexOutOfBoundsException. A count of 0 returns true.
 */
fun regionMatches(
    left: ByteArray,
    leftOffset: Int,
    right: ByteArray,
    rightOffset: Int,
    count: Int
): Boolean {
    for (i in 0 until count) {
        if (left[i + leftOffset] != right[i + rightOffset]) return false
    }
    return true
}

/**
 * Suspends until the producer's channel is closed, then runs block. Because block sits in finally,
 * it also runs when the waiting coroutine is cancelled.
 */
suspend fun awaitClose2(producer: ProducerScope<*>, block: () -> Unit) {
    // A ProducerScope's coroutine is itself the Job in its context, so this identity check rejects
    // calls made from any other coroutine.
    check(coroutineContext[Job] === producer) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            producer.invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}

/**
 * Returns true only when rect1 lies in the beam and rect2 does not. The remaining checks decide
 * whether that beam advantage is enough.
 */
fun isBetterCandidate(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
    val inBeam1 = isInBeam(direction, source, rect1)
    val inBeam2 = isInBeam(direction, source, rect2)
    if (inBeam2 || !inBeam1) {
        return false
    }
    // rect1 wins when rect2 does not lie fully beyond the source in this direction.
    if (when (direction) {
            FOCUS_UP -> if (source.top < rect2.bottom) true else false
            FOCUS_DOWN -> if (source.bottom > rect2.top) true else false
            FOCUS_LEFT -> if (source.left < rect2.right) true else false
            FOCUS_RIGHT -> if (source.right > rect2.left) true else false
            else -> throw IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }
    ) {
        return true
    }
    // for horizontal directions, being in the beam is enough.
    if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
        return true
    }
    // For vertical directions, rect1 must be closer than the far edge of rect2.
    val gap = getGapInDirection(direction, source, rect1)
    val farEdgeDistance = when (direction) {
        FOCUS_LEFT -> source.left - rect2.left
        FOCUS_UP -> source.top - rect2.top
        FOCUS_RIGHT -> rect2.right - source.right
        FOCUS_DOWN -> rect2.bottom - source.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    // Example for FOCUS_DOWN: source.bottom=100, rect1.top=150 gives gap 50; rect2 spans 120..200,
    // so 100>120 fails and farEdgeDistance=200-100=100; 50<100 returns true. max(1, …) means a
    // zero or negative far-edge distance still accepts rect1 when it touches the source (gap 0).
    return gap < max(1, farEdgeDistance)
}

/**
 * Tests overlap on the perpendicular axis with inclusive edges, so edges that only touch count.
 * Example for FOCUS_RIGHT: source spans top 0 to bottom 100 and the candidate spans 100..150;
 * 150>=0 and 100<=100 gives true.
 */
fun isInBeam(direction: Int, source: Rect, candidate: Rect): Boolean {
    return when (direction) {
        FOCUS_RIGHT, FOCUS_LEFT -> if (candidate.bottom >= source.top && candidate.top <= source.bottom) {
            true
        } else {
            false
        }

        FOCUS_DOWN, FOCUS_UP -> if (candidate.right >= source.left && candidate.left <= source.right) {
            true
        } else {
            false
        }

        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing the two values sets the sign bit if either is negative, so one comparison catches
    // both. Writing size - offset < byteCount avoids the overflow that offset + byteCount could
    // hit. Example: size=10, offset=4, byteCount=7 gives 6<7 and throws.
    if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * The out-of-range check runs first and throws IndexOutOfBoundsException; an inverted range then
 * fails require with IllegalArgumentException. An empty range (fromIndex == toIndex) passes.
 */
fun checkBounds(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
}

/**
 * Creates a coroutine that is neither started nor bound to a dispatcher. Resuming the returned
 * continuation with Unit starts block, with receiver as this, on the resuming thread, and
 * completion receives the result or exception.
 */
@OptIn(InternalCoroutinesApi::class)
fun <T> createCoroutine(
    block: suspend AbstractCoroutine<T>.() -> T,
    receiver: AbstractCoroutine<T>,
    completion: AbstractCoroutine<T>
): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)

/**
 * Parses host[start, limit) into 16 bytes, returning null on any malformed input. Example "1::2":
 * group "1" fills bytes 0..1 (index 2); "::" reserves bytes 2..3 and sets rangeStart=4; "2" fills
 * bytes 4..5 (index 6). The shift below moves bytes 4..5 to 14..15 and zeroes bytes 4..13.
 */
fun parseIpv6Address(start: Int, limit: Int, host: String): InetAddress? {
    val dst = ByteArray(16)

    // The index in dst (the destination array) to write the next byte of host data to.
    var mDstIndex = 0
    // The index in dst where a "::" compression begins, or -1 if there is none.
    var rangeStart = -1
    // The index in host where the most recently read group begins.
    var groupStart = -1
    var i = start
    while (i < limit) {
        // Checked before each group, so more than eight groups, or any group after a full address,
        // is rejected.
        if (mDstIndex == dst.size) {
            return null // Too many address components.
        }
        if (i + 2 <= limit && host.startsWith("::", i)) {
            if (rangeStart != -1) {
                return null // Can't have multiple `::`s.
            }
            i += 2
            mDstIndex += 2
            // rangeStart points just past the reserved zero group, so only groups written after
            // "::" get shifted to the end later.
            rangeStart = mDstIndex
            if (i == limit) {
                break // Trailing "::".
            }
        } else if (mDstIndex != 0) {
            // Every group after the first must be preceded by a single ':'. A leading lone ':'
            // reaches the hex loop with zero digits and is rejected there.
            if (host.startsWith(":", i)) {
                i++
            } else if (host.startsWith(".", i)) {
                // Rewind to the previous group and read the rest as an embedded IPv4 address.
                var ipv4Index = mDstIndex - 2
                val ipv4Start = ipv4Index
                var pos = groupStart
                while (pos < limit) {
                    if (ipv4Index == dst.size) {
                        return null // Too many IPv4 octets.
                    }
                    if (ipv4Index != ipv4Start) {
                        if (host[pos] != '.') {
                            return null // Wrong delimiter.
                        }
                        pos++
                    }
                    var value = 0
                    var digitEnd = pos
                    while (digitEnd < limit) {
                        val c = host[digitEnd]
                        if (c < '0' || c > '9') {
                            break
                        }
                        // A zero value with digits already consumed means the previous digit was
                        // 0, so "01" fails while "0" alone passes.
                        if (value == 0 && pos != digitEnd) {
                            return null // Leading zeros are not allowed.
                        }
                        value = value * 10 + c.code - '0'.code
                        if (value > 255) {
                            return null // Octet out of range.
                        }
                        digitEnd++
                    }
                    if (digitEnd - pos == 0) {
                        return null // Octet without digits.
                    }
                    dst[ipv4Index] = value.toByte()
                    ipv4Index++
                    pos = digitEnd
                }
                // The octets started two bytes before mDstIndex, so exactly four octets end two
                // bytes after it.
                if (ipv4Index != mDstIndex + 2) {
                    return null // Not exactly four octets.
                }
                mDstIndex += 2
                // An embedded IPv4 address must end the input; any trailing text already failed
                // the delimiter check inside the octet loop.
                break
            } else {
                return null // Wrong delimiter.
            }
        }

        var newShort = 0
        groupStart = i
        while (i < limit) {
            val mHex: Int = host[i].parseHexDigit()
            if (mHex == -1) {
                break
            }
            newShort = (newShort shl 4) + mHex
            i++
        }
        val groupLength = i - groupStart
        if (groupLength == 0 || groupLength > 4) {
            return null // A group needs one to four hex chars.
        }

        // Groups are stored big-endian. Example: "abc" gives 0x0abc, written as bytes 0x0a, 0xbc.
        dst[mDstIndex++] = ((newShort ushr 8) and 0xff).toByte()
        dst[mDstIndex++] = (newShort and 0xff).toByte()
    }

    if (mDstIndex != dst.size) {
        if (rangeStart == -1) {
            return null // Address didn't have compression and isn't the full size.
        }

        // Shift any data after the compression to the end of the address.
        val shiftSrcStart: Int = rangeStart
        val shiftSrcLength: Int = mDstIndex - rangeStart
        val shiftDstStart = dst.size - shiftSrcLength
        // System.arraycopy copies overlapping ranges as if through a temporary buffer, so shifting
        // within dst is correct. The fill then zeroes the gap the "::" stands for.
        System.arraycopy(dst, shiftSrcStart, dst, shiftDstStart, shiftSrcLength)
        Arrays.fill(dst, shiftSrcStart, shiftDstStart, 0.toByte())
    }

    // Java returns an Inet4Address for an IPv4-mapped address, so the result's address may have 4
    // bytes instead of 16.
    return InetAddress.getByAddress(dst)
}

/**
 * Maps a language display label to its enum value; any label without a matching branch returns
 * null.
 */
fun getLanguageByKey(key: String): AppLanguage? {
    return when (key) {
        "English" -> AppLanguage.EN
        "Indonesia" -> AppLanguage.IN
        "Português (Brasil)" -> AppLanguage.PT_BR
        "Español (México)" -> AppLanguage.ES_MX
        "" -> AppLanguage.TH
        "Tiếng Việt" -> AppLanguage.VI
        "Melayu" -> AppLanguage.MS
        "" -> AppLanguage.AR
        "" -> AppLanguage.RU
        "" -> AppLanguage.TR
        "Deutsch" -> AppLanguage.DE
        "Español" -> AppLanguage.ES
        "Italiano" -> AppLanguage.IT
        "Français" -> AppLanguage.FR
        "" -> AppLanguage.ZH_TW
        "" -> AppLanguage.JA
        "" -> AppLanguage.KO
        "" -> AppLanguage.ZH_CN
        else -> null
    }
}

/**
 * Builds a fresh list on each call, so callers may modify it. Its order decides the order of names
 * in getLanguageNames.
 */
fun getAllLanguages(): ArrayList<AppLanguage> {
    val list = ArrayList<AppLanguage>()
    list.add(AppLanguage.EN)
    list.add(AppLanguage.IN)
    list.add(AppLanguage.PT_BR)
    list.add(AppLanguage.ES_MX)
    list.add(AppLanguage.TH)
    list.add(AppLanguage.VI)
    list.add(AppLanguage.MS)
    list.add(AppLanguage.AR)
    list.add(AppLanguage.RU)
    list.add(AppLanguage.TR)
    list.add(AppLanguage.DE)
    list.add(AppLanguage.ES)
    list.add(AppLanguage.IT)
    list.add(AppLanguage.FR)
    list.add(AppLanguage.ZH_TW)
    list.add(AppLanguage.JA)
    list.add(AppLanguage.KO)
    list.add(AppLanguage.ZH_CN)
    return list
}

/**
 * Index 0 is always defaultString for the null entry, and index n holds the name of
 * getAllLanguages()[n-1].
 */
fun getLanguageNames(context: Context, defaultString: String): ArrayList<String> {
    val list = ArrayList<String>()
    val all = ArrayList<AppLanguage?>().apply {
        add(null)
        addAll(getAllLanguages())
    }
    all.forEach { appLang ->
        val name = appLang?.displayName ?: defaultString
        list.add(name)
    }
    return list
}

/**
 * Reads a stored string, reverses a per-character XOR with the package name, parses it as JSON,
 * and maps each sampled entry of the array under type to a prefixed key. LinkedHashMap keeps the
 * array's order. Any exception is printed and whatever was filled so far is returned.
 */
fun loadOrderedConfig(context: Context, type: String?): LinkedHashMap<AdLoaderPool, String> {
    val loadersMap = LinkedHashMap<AdLoaderPool, String>() // order is maintained
    val packageName = context.packageName

    try {
        val versionCodeKey = CoroutineLauncher.deriveKey(packageName)
        // Selects the config key: an empty derived key falls back to "ad_config", a key longer
        // than 8 characters is cut to its first 8, and any other key is used as is.
        val keyPrefix = if (versionCodeKey.isEmpty()) {
            "ad_config"
        } else if (versionCodeKey.length > 8) {
            val truncate = versionCodeKey.substring(0, 8)
            if (truncate[0].isLetter()) truncate else "" + truncate
        } else {
            versionCodeKey
        }

        val encoded = ConfigStore.getConfigString(keyPrefix, "")

        val adConfigObfuscated = buildString {
            for (i in encoded.indices) {
                // XOR is its own inverse, so applying the same cyclic package-name key restores
                // the text. Example: with a two-character package name, characters 0, 1, 2 are
                // XOR-ed with its characters 0, 1, 0.
                append((packageName[i % packageName.length].code xor encoded[i].code).toChar())
            }
        }

        // The stored default is returned when nothing was saved, so an empty map comes back
        // without any JSON parsing.
        if (adConfigObfuscated.isEmpty()) return loadersMap

        val adConfig = JSONObject(adConfigObfuscated)
        if (!adConfig.has(type)) return loadersMap

        val loaderOrder = adConfig.getJSONArray(type)
        for (i in 0 until loaderOrder.length()) {
            val loaderType = loaderOrder.getString(i)

            if (!loaderType.contains("".replace("", ""))) continue

            // With no else branch, only the first branch whose condition holds runs for each
            // entry, and entries matching none are skipped. shouldSample is called only when its
            // startsWith test passes.
            when {
                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }

                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }

                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }

                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }

                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }

                loaderType.startsWith("") && CommonUtils.shouldSample(
                    context,
                    type,
                    loaderType
                ) -> {
                    val adKey = KeyUtils.ensurePrefix(loaderType.replace("", ""))
                    loadersMap[AdLoaderPool()] = adKey
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return loadersMap
}

/**
 * Keeps one wrapper per open database in refHolder. A cached wrapper is reused only if it wraps
 * this exact SQLiteDatabase; otherwise a new wrapper replaces it.
 */
fun getDatabaseWrapper(
    refHolder: FrameworkSQLiteOpenHelper.DBRefHolder,
    sqLiteDatabase: SQLiteDatabase
): FrameworkSQLiteDatabase {
    var wrapper = refHolder.db
    if (wrapper == null || !wrapper.isDelegate(sqLiteDatabase)) {
        wrapper = FrameworkSQLiteDatabase(sqLiteDatabase)
        refHolder.db = wrapper
    }
    return wrapper
}

/**
 * Returns the continuation wrapped by the ContinuationInterceptor in its context, or the
 * continuation itself when there is none.
 */
fun <T> unwrapIntercepted(continuation: Continuation<T>): Continuation<T> {
    return continuation.intercepted()
}

/**
 * For FOCUS_LEFT, rect1 must start further left than rect and must not extend past rect's right
 * side, unless rect1 lies wholly left of rect. Example: rect spans 100..200 and rect1 spans
 * 0..150, so 200>150 and 100>0 give true; rect1 spanning 50..250 gives false.
 */
fun isAlignedBeyond(direction: Int, rect: Rect, rect1: Rect): Boolean {
    return when (direction) {
        FOCUS_LEFT -> if ((rect.right > rect1.right || rect.left >= rect1.right) && rect.left > rect1.left) {
            true
        } else {
            false
        }

        FOCUS_UP -> if ((rect.bottom > rect1.bottom || rect.top >= rect1.bottom) && rect.top > rect1.top) {
            true
        } else {
            false
        }

        FOCUS_RIGHT -> if ((rect.left < rect1.left || rect.right <= rect1.left) && rect.right < rect1.right) {
            true
        } else {
            false
        }

        FOCUS_DOWN -> if ((rect.top < rect1.top || rect.bottom <= rect1.top) && rect.bottom < rect1.bottom) {
            true
        } else {
            false
        }

        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

/**
 * As a member extension inside the object, this applies only where AppUtils is in scope as a
 * receiver, and there it shadows the standard-library function of the same name.
 */
@Suppress("NOTHING_TO_INLINE")
@JvmStatic
inline fun List<*>?.isNullOrEmpty(): Boolean {
    return this == null || this.size == 0
}

@Suppress("NOTHING_TO_INLINE")
inline fun List<*>?.isNotEmpty(): Boolean {
    return !isNullOrEmpty()
}

/**
 * Null returns false. The scheme and authority must equal these lowercase strings exactly, because
 * String == is case-sensitive.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Uri?.isMediaStoreUri(): Boolean =
    (this != null) && ("content" == this.scheme) && ("media" == this.authority)

/**
 * Measures from rect's leading edge to rect1's near edge, clamped at 0 so overlapping rectangles
 * report no gap. Example for FOCUS_RIGHT: rect.right=100 and rect1.left=130 give 30; rect1.left=80
 * gives 0.
 */
fun getGapInDirection(direction: Int, rect: Rect, rect1: Rect): Int {
    val temp: Int
    val mTempRect2: Rect = rect1
    when (direction) {
        FOCUS_LEFT -> temp = rect.left - mTempRect2.right
        FOCUS_UP -> temp = rect.top - mTempRect2.bottom
        FOCUS_RIGHT -> temp = mTempRect2.left - rect.right
        FOCUS_DOWN -> temp = mTempRect2.top - rect.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    return max(0, temp)
}

/**
 * Measures the centre offset on the axis perpendicular to movement, using integer division.
 * Example for FOCUS_LEFT: rect top 0 with height 100 has centre 50, rect1 top 20 with height 40
 * has centre 40, so the result is 10.
 */
fun getCenterDistanceInDirection(direction: Int, rect: Rect, rect1: Rect): Int {
    return when (direction) {
        FOCUS_LEFT, FOCUS_RIGHT -> abs(rect.top + rect.height() / 2 - (rect1.top + rect1.height() / 2))
        FOCUS_UP, FOCUS_DOWN -> abs(rect.left + rect.width() / 2 - (rect1.left + rect1.width() / 2))
        else -> throw IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

/**
 * Looks up the entry point on the application's Hilt component; the result is typed Any, so
 * callers must cast it.
 */
fun getAdManager(context: Context): Any {
    val appContext = context.applicationContext
    return dagger.hilt.EntryPoints.get(appContext, app.di.AppComponentImpl::class.java)
}

fun formatFileSize(size: Long): String {
    // Zero and negative sizes skip the logarithm, because log10 of 0 is negative infinity and of a
    // negative number is NaN.
    if (size <= 0) return DecimalFormat(
        AppHelper.decodeString("", ""),
        DecimalFormatSymbols(app.dispatch.AppUtils.getLocaleForLanguage(app.util5.AndroidUtils.getAppLanguage(AppHolder.getApplication())))
    ).format(0L) + ""
    val units = arrayOf(
        AppHelper.decodeString("", ""),
        AppHelper.decodeString("", ""),
        AppHelper.decodeString("", ""),
        AppHelper.decodeString("", ""),
        AppHelper.decodeString("", "")
    )

    val dSize = size.toDouble()
    // The unit index is floor(log base 1024 of size). Example: 1536 gives about 1.06, so the value
    // shown is 1536/1024 = 1.5 with units[1].
    var digitGroup = (log10(dSize) / log10(1024.0)).toInt()
    if (digitGroup < 0) digitGroup = 0
    // Sizes beyond the last unit stay in that unit and show values above 1024.
    if (digitGroup > units.size - 1) digitGroup = units.size - 1

    return DecimalFormat(
        AppHelper.decodeString("", ""),
        DecimalFormatSymbols(app.dispatch.AppUtils.getLocaleForLanguage(app.util5.AndroidUtils.getAppLanguage(AppHolder.getApplication())))
    ).format(
        dSize / 1024.0.pow(digitGroup)
    ) + " " + units[digitGroup]
}

fun toCanonicalHost(host: String): String? {
    // If the input contains a :, it’s an IPv6 address.
    if (host.contains(":")) {
        // If the input is encased in square braces "[...]", drop 'em.
        val inetAddress = when {
            // Square brackets around the host are excluded from the parsed range.
            host.startsWith("[") && host.endsWith("]") -> parseIpv6Address(1, host.length - 1, host)
            else -> parseIpv6Address(0, host.length, host)
        } ?: return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of at least two zero groups to compress as "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                val currentRunOffset = i
                // Scans pairs of zero bytes, so a run is counted in whole 16-bit groups.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // A run must cover at least two groups (4 bytes), and the strict > keeps the
                // earliest run on a tie.
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Steps over the non-zero group that ended the run, which cannot start a new run.
                i += 2
            }

            val result = Buffer()
            i = 0
            while (i < address.size) {
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    // Example "2001:DB8:0:0:0:0:0:1": the run starts at byte 4 with length 10,
                    // giving "2001:db8:" and then ":1", so the output is "2001:db8::1".
                    i += longestRunLength
                    // A run reaching the end needs a second ':' so the output ends in "::".
                    if (i == 16) {
                        result.writeByte(':'.code)
                    }
                } else {
                    if (i > 0) {
                        result.writeByte(':'.code)
                    }
                    val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                    // Okio writes hex in lowercase without leading zeros, so "0DB8" becomes "db8".
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }
        if (address.size == 4) {
            // An IPv4-mapped input comes back from parsing as a 4-byte address and is written in
            // dotted form.
            return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
        }
        throw AssertionError("Invalid IPv6 address: '$host'")
    }

    try {
        // IDN.toASCII converts internationalised labels to their ASCII form and throws
        // IllegalArgumentException on invalid input. Locale.US keeps lowercasing free of
        // locale-specific case rules.
        val result = IDN.toASCII(host).lowercase(Locale.US)
        if (result.isEmpty()) return null

        for (i in result.indices) {
            val c = result.get(i)
            // Control characters and any character at or above 0x7f reject the whole host.
            if (c <= '\u001f' || c >= '\u007f' || "".indexOf(c) != -1) {
                return null
            }
        }
        return result
    } catch (e: IllegalArgumentException) {
        return null
    }
}
}
