/*
 * Combines an abstract base, which links a dots indicator to a pager and declares drag and
 * item-touch hooks, with a companion of static helpers. setupIndicator calls the subclass hooks in
 * a fixed order: it reads the pager adapter, attaches a dispatcher, gives the indicator a wrapped
 * adapter and redraws the dots. The companion covers reflective Glide module loading, trimmed
 * analytics logging, one wait step of an okio AsyncTimeout queue, a permission check that joins
 * runtime permissions and app ops, SVG path-data parsing, country and locale lookup, and range
 * checks. Two mutable companion fields cache the analytics switch and the package-name check for
 * the process.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u6

import app.overlay.ActionDispatcher
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Path
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.MiscUtils
import com.bumptech.glide.module.GlideModule
import com.google.firebase.analytics.FirebaseAnalytics
import app.dispatch.AppUtils as LocaleMapper
import app.dialog.ConfigStore
import J.AppOpsApi
import J.AppOpsApi as AppOpsCompat
import okio.AsyncTimeout
import androidx.core.graphics.PathParser.PathDataNode
import o3.AdManager
import app.util5.AndroidUtils as LanguageStore
import S8.Config
import app.application.AppHolder
import androidx.core.os.ConfigurationCompat
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.services.WorkAccessibilityService
import app.util7.AppUtils as LanguageSupport
import app.text.AppHelper as TextDecoder
import app.dotsindicator.BaseDotsIndicator
import app.handle.AdapterHandle as DotsPagerAdapter
import androidx.recyclerview.widget.RecyclerView as TaskCompletion
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ViewInfo
import language.AppLanguage
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply how one kind of pager is read, observed and wrapped, and how views react to
 * drag and item-touch events; the base class supplies only the indicator setup order and a few
 * no-op or zero defaults.
 */
abstract class AppUtils {
    abstract fun getPagerAdapter(group: ViewGroup): Any?
    abstract fun attachPager(group: ViewGroup, pagerAdapter: Any, dispatcher: ActionDispatcher)

    open fun setupIndicator(baseDotsIndicator: BaseDotsIndicator, group: ViewGroup) {
        // A group with no adapter stops setup with IllegalStateException before anything is
        // attached. Otherwise the dispatcher is attached first, then the wrapped adapter is set,
        // then the dots are redrawn, so refreshDots runs only after the indicator has its pager.
        val pagerAdapter = getPagerAdapter(group)
            ?: throw IllegalStateException(TextDecoder.decode("", ""))
        attachPager(group, pagerAdapter, ActionDispatcher(baseDotsIndicator, 13))
        baseDotsIndicator.setPager(createPagerAdapter(group, pagerAdapter))
        baseDotsIndicator.refreshDots()
    }

    /**
     * Default does nothing; subclasses override it only if they must react when a page index is
     * bound to a view.
     */
    open fun bindView(view: View, i: Int) {}

    /**
     * Both defaults return 0 unless a subclass overrides them.
     */
    open fun getPageWidth(view: View) = 0
    open fun getDefaultCount() = 0

    abstract fun createPagerAdapter(
        group: ViewGroup, pagerAdapter: Any?,
    ): DotsPagerAdapter

    abstract fun clampHorizontal(view: View, i: Int): Int
    abstract fun clampVertical(view: View, i: Int): Int
    abstract fun canDragView(view: View, touchSlop: Int): Boolean
    abstract fun canHandleMove(task: TaskCompletion, viewStyle1: ViewInfo, viewStyle2: ViewInfo): Boolean
    abstract fun canHandleContent(task: TaskCompletion, object1: Any, object2: Any): Boolean
    abstract fun canHandleSwipe(task: TaskCompletion, viewStyle1: ViewHolder, viewStyle2: ViewHolder): Boolean
    abstract fun onItemChanged(touch: ViewHolder, position: ViewHolder)
    abstract fun onDragStateChanged(status: Int)
    abstract fun onViewCaptured(view: View, pad: Int, virtualPointerId: Int)
    abstract fun onViewReleased(view1: View, yDir: Float, yDir1: Float)
    abstract fun onThreadChanged(viewHolder: ViewHolder, view: Thread)

    companion object {
        // Despite its name, this caches the "enable_analytics" config value read in
        // logAnalyticsEvent; -1 means it has not been read yet, and events are sent only while it
        // equals 1.
        @JvmField
        var sdkVersion = -1

        @JvmField
        var accessibilityService: WorkAccessibilityService? = null

        // Null or false until ensureAdConfig passes its package check; after that it is true and
        // the check is skipped.
        @JvmField
        var configValid: Boolean? = null

        @JvmStatic
        fun instantiateGlideModule(className: String?): GlideModule {
            // Loads the module class by name and builds it through its no-argument constructor. A
            // missing class becomes IllegalArgumentException, and each reflective failure becomes
            // the RuntimeException from throwModuleError.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any
            try {
                val constructor: Constructor<*> = clazz.getDeclaredConstructor()
                module = constructor.newInstance()
            } catch (e: InstantiationException) {
                // throwModuleError always throws, so the caller receives its RuntimeException with
                // the reflective exception as the cause.
                throwModuleError(clazz, e)
                throw NullPointerException()
            } catch (e: IllegalAccessException) {
                throwModuleError(clazz, e)
                throw NullPointerException()
            } catch (e: NoSuchMethodException) {
                throwModuleError(clazz, e)
                throw NullPointerException()
            } catch (e: InvocationTargetException) {
                throwModuleError(clazz, e)
                throw NullPointerException()
            }
            // A class that loads and builds but does not implement GlideModule is rejected with
            // the created instance in the message.
            if (module !is GlideModule) throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            return module
        }

        @JvmStatic
        fun mergeOptions(
            adManager: AdManager?,
            constraint: Array<String>?,
            funcCache: Map<String, AdManager?>,
        ): AdManager? {
            // Looks up each name in funcCache, merging the results into one AdManager. With no
            // adManager, one name returns that lookup directly (null if the key is missing), and
            // several names return a fresh AdManager holding every lookup, null ones included.
            // With an adManager, the lookups are appended to it and the same instance is returned.
            // A null or empty array returns adManager unchanged, which is null in the first
            // branch.
            if (adManager == null) {
                if (constraint == null)
                    return null
                if (constraint.size == 1)
                    return funcCache[constraint[0]]
                if (constraint.size > 1) {
                    return AdManager().also {
                        for (i in constraint.indices) {
                            it.add(funcCache[constraint[i]])
                        }
                    }
                }
            } else {
                if (constraint != null && constraint.size == 1) {
                    adManager.add(funcCache[constraint[0]])
                    return adManager
                }
                if (constraint != null && constraint.size > 1) {
                    for (i in constraint.indices) {
                        adManager.add(funcCache[constraint[i]])
                    }
                }
            }
            return adManager
        }

        @JvmStatic
        fun clampToInt(i: Long): Int {
            // Saturates instead of wrapping: 3_000_000_000L gives Int.MAX_VALUE (2147483647), and
            // -3_000_000_000L gives Int.MIN_VALUE.
            return when {
                i > Int.MAX_VALUE -> Int.MAX_VALUE
                i < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> i.toInt()
            }
        }

        @JvmStatic
        @Synchronized
        fun logAnalyticsEvent(context: Context?, event: String?, params: Bundle?, fallback: Boolean) {
            // @Synchronized on the companion means concurrent first calls read the config only
            // once before sdkVersion is set.
            if (context == null) return
            if (sdkVersion == -1) {
                sdkVersion = ConfigStore.getIntConfig(context, null, "enable_analytics", 1)
            }
            // Any cached value other than 1, including 0, turns analytics off for the rest of the
            // process.
            if (sdkVersion != 1) return
            try {
                val copy = Bundle()
                // Only String, Int, Long, Float, Double and Boolean values are copied; other types
                // are dropped silently. Strings are cut to 100 characters and keys to 40. A null
                // params bundle throws here and is caught below, so no event is logged.
                for (key in params!!.keySet()) {
                    when (val value = params[key]) {
                        is String -> {
                            copy.putString(truncateKey(key), value.substring(0, value.length.coerceAtMost(100)))
                        }
                        is Int -> {
                            copy.putInt(truncateKey(key), value)
                        }
                        is Long -> {
                            copy.putLong(truncateKey(key), value)
                        }
                        is Float -> {
                            copy.putFloat(truncateKey(key), value)
                        }
                        is Double -> {
                            copy.putDouble(truncateKey(key), value)
                        }
                        is Boolean -> {
                            copy.putBoolean(truncateKey(key), value)
                        }
                    }
                }
                FirebaseAnalytics.getInstance(context).logEvent(truncateKey(event)!!, copy)
                // With fallback set, the extra MiscUtils call runs only when the stored timestamp
                // is -1 or at least 10 * 60 * 1000 = 600000 ms old. The timestamp is updated
                // before the call, so a failing call still waits ten minutes before the next try.
                if (fallback && (-1L == MiscUtils.d || System.currentTimeMillis() - MiscUtils.d >= 10 * 60 * 1000)) {
                    MiscUtils.d = System.currentTimeMillis()
                    MiscUtils.F(context, "")
                }
            } catch (e: Throwable) {
                // Every Throwable is caught here, so logging never throws to the caller; failures
                // only show up as a printed stack trace.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun truncateKey(key: String?): String? {
            // Null stays null; a 50-character key keeps its first 40 characters, and shorter keys
            // pass through unchanged.
            return key?.substring(0, key.length.coerceAtMost(40))
        }

        @JvmStatic
        fun throwModuleError(clazz: Class<*>, cause: ReflectiveOperationException) {
            // Never returns normally; every path through it throws.
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", cause)
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): AsyncTimeout? {
            // Object.wait needs the AsyncTimeout class monitor, so callers must hold that lock;
            // without it the wait throws IllegalMonitorStateException. The head node is a
            // sentinel, and head.next is the earliest deadline.
            val head = AsyncTimeout.head!!
            val node = head.next
            if (node == null) {
                // With an empty queue, it waits up to IDLE_TIMEOUT_MILLIS. It returns the head
                // sentinel only if the queue is still empty and the full idle time has passed;
                // otherwise it returns null so the caller checks again.
                val startNanos = System.nanoTime()
                (AsyncTimeout::class.java as java.lang.Object).wait(AsyncTimeout.IDLE_TIMEOUT_MILLIS)
                val headAfterWait = AsyncTimeout.head!!
                return if (headAfterWait.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) AsyncTimeout.head else null
            }
            val startNanos = System.nanoTime()
            val waitNanos = node.timeoutAt - startNanos
            if (waitNanos > 0L) {
                // The remaining time is split into millis and leftover nanos for wait. For
                // example, waitNanos 2_500_000 gives 2 ms plus 500000 ns. It returns null because
                // the deadline may have moved or a node may have been added while waiting.
                val waitMillis = waitNanos / 1000000L
                (AsyncTimeout::class.java as java.lang.Object).wait(waitMillis, (waitNanos - 1000000L * waitMillis).toInt())
                return null
            }
            // The deadline has passed, so the node is unlinked from the head and its next is
            // cleared before the caller handles its timeout.
            val currentHead = AsyncTimeout.head!!
            currentHead.next = node.next
            node.next = null
            return node
        }

        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                // A null message is allowed and gives an exception with no detail text.
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; any negative value throws with no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun Context.ensureAdConfig() {
            // The check runs until it first passes. It compares the runtime package name with the
            // package_name string resource and throws "ad config error" on a mismatch.
            if (configValid == true) return
            if (packageName != getString(R.string.package_name)) throw RuntimeException(
                "ad config error"
            ) else configValid = true
        }

        @JvmStatic
        fun checkSelfPermission(context: Context, permString: String): Int {
            val pid = android.os.Process.myPid()
            val uid = android.os.Process.myUid()
            var packageName = context.packageName
            // The runtime permission is checked first; a denial returns PERMISSION_DENIED (-1)
            // without looking at app ops. A permission with no matching app op counts as granted.
            return if (context.checkPermission(permString, pid, uid) == PackageManager.PERMISSION_DENIED) {
                PackageManager.PERMISSION_DENIED
            } else {
                val op = AppOpsCompat.permissionToOp(permString) ?: return PackageManager.PERMISSION_GRANTED

                // If the context reports no package name, the first package for this uid is used;
                // a uid with no packages is treated as denied.
                if (packageName == null) {
                    val packages = context.packageManager.getPackagesForUid(uid) ?: return PackageManager.PERMISSION_DENIED
                    if (packages.isEmpty()) return PackageManager.PERMISSION_DENIED
                    packageName = packages[0]
                }

                val mode = if (android.os.Process.myUid() == uid && context.packageName == packageName) {
                    // On Q and later, the op is checked for the calling uid first; only if that is
                    // allowed is it checked again for this uid with the context's op package name.
                    // Both checks must allow the op.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val opsManager = AppOpsApi.getAppOpsManager(context)
                        var m = AppOpsApi.checkOp(opsManager, op, Binder.getCallingUid(), packageName)
                        if (m == AppOpsManager.MODE_ALLOWED) {
                            m = AppOpsApi.checkOp(opsManager, op, uid, AppOpsApi.getOpPackageName(context))
                        }
                        m
                    } else {
                        AppOpsCompat.noteProxyOp(AppOpsCompat.getSystemService(context, AppOpsManager::class.java), op, packageName)
                    }
                } else {
                    AppOpsCompat.noteProxyOp(AppOpsCompat.getSystemService(context, AppOpsManager::class.java), op, packageName)
                }

                // Any mode other than MODE_ALLOWED returns -2. This keeps a denial by app op apart
                // from a denial of the runtime permission (-1).
                if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED
                else -2
            }
        }

        @JvmStatic
        fun Int.clampMaxSize(minimum: Int): Int {
            // The upper bound is fixed at 1073741823. A minimum above it throws; otherwise the
            // value is clamped, e.g. 5.clampMaxSize(10) gives 10 and 2_000_000_000.clampMaxSize(0)
            // gives 1073741823.
            if (minimum > 1073741823) {
                throw IllegalArgumentException(
                    String.format(
                        "min (%s) must be less than or equal to max (%s)",
                        minimum, 1073741823
                    )
                )
            }
            return min(max(this, minimum), 1073741823)
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            // The value is narrowed and widened back. 2147483648L narrows to -2147483648, which
            // does not equal the input, so it throws "Out of range".
            if (value.toInt().toLong() != value) {
                throw IllegalArgumentException(String.format("Out of range: %s", value))
            }
            return value.toInt()
        }

        @JvmStatic
        fun Int.clampInt(minVal: Int, maxVal: Int) = when {
            this < minVal -> minVal
            this > maxVal -> maxVal
            else -> this
        }

        @JvmStatic
        fun copyFloatArray(floats: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) {
                throw IllegalArgumentException()
            }
            if (floats.size < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // Builds a new array of newSize and copies as much as fits, so it can shrink or grow.
            // Copying a 3-element array to size 5 leaves the last two entries 0f, and a newSize of
            // 0 gives an empty array.
            val copy = FloatArray(newSize)
            System.arraycopy(floats, 0, copy, 0, min(newSize, floats.size))
            return copy
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex is an exclusive end, so toIndex == size passes and only toIndex > size
            // throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun deepCopyPathData(source: Array<PathDataNode>): Array<PathDataNode> {
            // Returns a new array of the same length and order, with a new PathDataNode built from
            // each source node.
            return Array(source.size) { i ->
                PathDataNode(source[i])
            }
        }

        @JvmStatic
        fun Float.floatsNearlyEqual(b: Float): Boolean {
            // Tolerance is 0.001, with both ends inclusive: 1.0005f vs 1.0f is true, and 1.002f vs
            // 1.0f is false.
            return (this >= (b - (1.0f / 1000f))) && this <= (b + (1.0f / 1000f))
        }

        @JvmStatic
        fun parsePathData(pathData: String): Array<PathDataNode> {
            // Splits SVG path data at command letters and gives one PathDataNode per command with
            // its numbers. For "M10,20L30-5z", the outer loop gives M [10, 20] and L [30, -5], and
            // the trailing z is added by the check after the loop. Empty input returns an empty
            // array.
            val list = ArrayList<PathDataNode>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // advance to the next command letter; 'e'/'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // Each product is <= 0 only when c lies between the two letters, inclusive, so
                    // this stops at any ASCII letter except e/E.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end += 1
                }
                // The segment runs from the previous command letter up to, but not including, the
                // next one. Whitespace around it is trimmed, so a segment with only spaces is
                // skipped.
                val segment = pathData.substring(start, end).trim()
                if (segment.isNotEmpty()) {
                    // z/Z (close path) takes no numbers, so its node gets an empty array.
                    val values: FloatArray = if ((segment[0] == 'z') || (segment[0] == 'Z')) {
                        floatArrayOf()
                    } else {
                        try {
                            // Sized to the segment length because each number takes at least one
                            // character, so count can never run past the array; it is trimmed to
                            // count at the end.
                            val results = FloatArray(segment.length)
                            var count = 0
                            // Starts at 1 to skip the command letter. Each inner scan finds where
                            // the current number ends, and the outer loop moves past the
                            // separator.
                            var currentIndex = 1
                            while (currentIndex < segment.length) {
                                var eRefFound = false
                                var dotFound = false
                                var commaFound = false
                                var skipChar = false
                                var endPosition = currentIndex
                                while (endPosition < segment.length) {
                                    when (segment[endPosition]) {
                                        ' ' -> {
                                            eRefFound = false
                                            commaFound = true
                                        }
                                        'E', 'e' -> {
                                            eRefFound = true
                                        }
                                        ',' -> {
                                            eRefFound = false
                                            commaFound = true
                                        }
                                        '-' -> {
                                            // a minus not following an exponent starts a new number
                                            if (endPosition != currentIndex && !eRefFound) {
                                                commaFound = true
                                                skipChar = true
                                            }
                                            eRefFound = false
                                        }
                                        '.' -> {
                                            // a second dot starts a new number
                                            if (!dotFound) {
                                                dotFound = true
                                            } else {
                                                commaFound = true
                                                skipChar = true
                                            }
                                            eRefFound = false
                                        }
                                        else -> {
                                            eRefFound = false
                                        }
                                    }
                                    if (commaFound) {
                                        break
                                    }
                                    endPosition++
                                }
                                // Two separators in a row, such as ", " or a comma just after the
                                // letter, give an empty span, which adds no number.
                                if (currentIndex < endPosition) {
                                    results[count] = segment.substring(currentIndex, endPosition).toFloat()
                                    count++
                                }
                                currentIndex = if (skipChar) endPosition else endPosition + 1
                            }
                            copyFloatArray(results, count)
                        } catch (e: NumberFormatException) {
                            // Rethrown with the failing segment text so the bad command can be
                            // found in the input.
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    }
                    list.add(PathDataNode(segment[0], values))
                }
                start = end
                end += 1
            }
            // The loop emits a segment only when it finds a following command letter. A single
            // final command character, such as the closing z, is left over and added here with no
            // numbers.
            if ((end - start == 1) && start < pathData.length) {
                list.add(PathDataNode(pathData[start], floatArrayOf()))
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun isSameShape(pathA: Array<PathDataNode>?, pathB: Array<PathDataNode>?): Boolean {
            // Only the command types and the parameter counts are compared; the parameter values
            // may differ. A null on either side, or a different node count, returns false.
            if (pathA == null || pathB == null) {
                return false
            }
            if (pathA.size != pathB.size) {
                return false
            }
            for (i in pathA.indices) {
                val a = pathA[i]
                val b = pathB[i]
                if ((a.type) != (b.type) || a.params.size != b.params.size) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createPath(s: String): Path {
            // parsePathData runs before the try, so its errors keep their own "error in parsing"
            // message; only failures while building the Path are wrapped with the whole input
            // string.
            val path = Path()
            val pathData = parsePathData(s)
            try {
                PathDataNode.nodesToPath(pathData, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $s", e)
            }
            return path
        }

        @JvmStatic
        fun Context.isRtl(): Boolean {
            // Uses the app's chosen locale from getAppLocale rather than the system locale, so
            // direction follows the in-app language setting.
            return TextUtils.getLayoutDirectionFromLocale(getAppLocale(this)) == View.LAYOUT_DIRECTION_RTL
        }

        @JvmStatic
        fun String.matchesBlockedNames(): Boolean {
            val flag = Config.flag
            // Returns true at the first token found anywhere in the receiver, ignoring case; false
            // only if none of the decoded tokens appear.
            for (token in arrayOf(
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", "")
            )) {
                if (this.contains(token, ignoreCase = true))
                    return true
            }
            return false
        }

        @JvmStatic
        fun String.matchesExcludedNames(): Boolean {
            val flag = Config.flag
            // Same case-insensitive contains-any test as matchesBlockedNames, over a separate
            // token list.
            for (token in arrayOf(
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", "")
            )) {
                if (this.contains(token, ignoreCase = true))
                    return true
            }
            return false
        }

        @JvmStatic
        fun String.matchesIgnoredNames(): Boolean {
            val flag = Config.flag
            // Same case-insensitive contains-any test, over a third token list.
            for (token in arrayOf(
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", ""),
                TextDecoder.decode("", "")
            )) {
                if (this.contains(token, ignoreCase = true))
                    return true
            }
            return false
        }

        @JvmStatic
        fun String.containsIgnoreCase(): Boolean {
            // Case-insensitive substring test against a single decoded token.
            return this.contains(TextDecoder.decode("", ""), ignoreCase = true)
        }

        @JvmStatic
        fun Context.getCountryCode(): String {
            // Tries the sources in order: the "ad_country_code" config value, the SIM country, the
            // first system resource locale, then the default locale. The first non-empty result
            // wins. It is logged with its source and upper-cased; for example, an empty config and
            // SIM "us" give "US".
            var countryCode = ""

            // firebase
            if (TextUtils.isEmpty(countryCode)) {
                // A null config value is turned into "", so the next source is tried.
                countryCode = ConfigStore.getConfigString("ad_country_code", "") ?: ""
                if (TextUtils.isEmpty(countryCode)) countryCode = ""
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", "$countryCode, firebase")
                return countryCode.uppercase(Locale.getDefault())
            }

            // sim card
            if (TextUtils.isEmpty(countryCode)) {
                try {
                    // A missing service or a thrown exception leaves the code empty, so the lookup
                    // moves on to the system locale.
                    val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    countryCode = tm?.simCountryIso ?: ""
                    if (TextUtils.isEmpty(countryCode)) countryCode = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    countryCode = ""
                }
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", "$countryCode, sim")
                return countryCode.uppercase(Locale.getDefault())
            }

            // locale
            if (TextUtils.isEmpty(countryCode)) {
                try {
                    // Uses the device-wide configuration from Resources.getSystem(), not the
                    // app's, and takes only the first locale. A blank country is treated as
                    // missing.
                    countryCode = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                        .let {
                            if (it.size() > 0) {
                                val country1 = it.get(0)!!.country
                                if (TextUtils.isEmpty(country1)) null else country1
                            } else null
                        } ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    countryCode = ""
                }
            }
            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", "$countryCode, sysLocal")
                return countryCode.uppercase(Locale.getDefault())
            }

            // default locale
            if (TextUtils.isEmpty(countryCode)) {
                val country0 = Locale.getDefault()?.country
                if (!TextUtils.isEmpty(country0)) countryCode = country0!!
            }
            Log.e("country_code", "$countryCode, local")

            // If every source is empty, it returns "" rather than null.
            if (TextUtils.isEmpty(countryCode)) return ""
            return countryCode.uppercase(Locale.getDefault())
        }

        @JvmStatic
        fun getAppLocale(context: Context): Locale {
            // The stored language is used as is unless the running application is AppApplication.
            // In that case a language outside getAllLanguages falls back to AppLanguage.EN before
            // it is mapped to a Locale.
            var pref = LanguageStore.getAppLanguage(context)
            val application = AppHolder.getApplication()
            if (application is AppApplication) {
                if (!LanguageSupport.getAllLanguages().toList().contains(pref)) {
                    pref = AppLanguage.EN
                }
            }
            return LocaleMapper.getLocaleForLanguage(pref)
        }
    }
}
