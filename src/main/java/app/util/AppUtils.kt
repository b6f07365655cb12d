/*
 * Provides an abstract base whose subclasses supply readiness, queries, enable, orientation and
 * mode state, and start/stop, plus a companion of static helpers for unrelated tasks. The helpers
 * cover sRGB-aware colour blending, edge-effect pulls that differ by API level, bitmap scaling,
 * throwable reports and ad-revenue accumulation that logs analytics events once a stored total
 * reaches 0.01. They also cover installed-app listing, a brand and system-property check, string
 * trimming, HTTP date parsing built on findTokenEnd, and reading Room foreign-key and index
 * metadata. Shared state sits in the companion fields and in AppPrefs, whose cached editor and pro
 * flag trackAdRevenue fills on first use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.content.Context
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.widget.EdgeEffect
import com.google.firebase.analytics.FirebaseAnalytics
import ads.AdRevenueConfig
import app.model.AppItem
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.core.widget.EdgeEffectCompat
import enums.EntryList
import events.EventStore
import app.util4.AppHelper
import http.WindowCallbackHelper
import logging.Logger
import mathutil.MathHelper
import app.ui.ParserException as ContainerException
import net.ProxyUtils
import prefs.AppPrefs
import report.RevenueReporter
import androidx.room.util.TableInfo.ForeignKeyWithSequence
import androidx.room.util.TableInfo.Index
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TreeMap
import kotlin.math.pow

/**
 * Subclasses must supply isReady, query and the state setters; isSupported defaults to false, and
 * onReset and onEnabledChanged default to doing nothing.
 */
abstract class AppUtils {

    abstract val isReady: Boolean

    abstract fun query(
        query: String,
        options: List<String>?
    ): List<String>

    abstract fun setEnabled(enabled: Boolean)
    abstract fun setOrientation(orientation: Int)
    abstract fun setMode(mode: Int)
    abstract fun onStateChanged(state: Int)
    abstract fun start()
    abstract fun stop()
    open fun isSupported() = false
    open fun onReset() {}

    open fun onEnabledChanged(enabled: Boolean) {

    }

    companion object {

        @JvmField
        var vibrator: Vibrator? = null

        @JvmField
        var helper: AppHelper? = null

        @JvmStatic
        val instance: AppHelper
            get() {
                // Creates the AppHelper on first read and keeps it in helper; anything assigned to
                // the public helper field is returned as is.
                if (helper == null) {
                    helper = AppHelper()
                }
                return helper!!
            }


        /**
         * blend
         * 线性混合处理
         *
         *
         * 根据给定的[ratio]，在 from[from] 和 to[to] 之间混合颜色。
         *
         */
        @JvmStatic
        fun blendColors(ratio: Float, from: Int, to: Int): Int {
            // Equal colours return at once, so the round trip through linear space cannot shift
            // them by rounding.
            if (from == to) return from
            // Channels are unpacked from ARGB into 0..1 floats; e.g. 0x80FF0000 gives a = 128/255
            // ≈ 0.502, r = 1, g = b = 0.
            val aFrom = (from shr 24 and 0xFF) / 255.0f
            var rFrom = (from shr 16 and 0xFF) / 255.0f
            var gFrom = (from shr 8 and 0xFF) / 255.0f
            var bFrom = (from and 0xFF) / 255.0f
            val aTo = (to shr 24 and 0xFF) / 255.0f
            var rTo = (to shr 16 and 0xFF) / 255.0f
            var gTo = (to shr 8 and 0xFF) / 255.0f
            var bTo = (to and 0xFF) / 255.0f
            // convert from sRGB to linear
            rFrom = srgbToLinear(rFrom)
            gFrom = srgbToLinear(gFrom)
            bFrom = srgbToLinear(bFrom)
            rTo = srgbToLinear(rTo)
            gTo = srgbToLinear(gTo)
            bTo = srgbToLinear(bTo)
            // interpolate
            var a = MathHelper.lerp(aTo, aFrom, ratio, aFrom)
            var r = MathHelper.lerp(rTo, rFrom, ratio, rFrom)
            var g = MathHelper.lerp(gTo, gFrom, ratio, gFrom)
            var b = MathHelper.lerp(bTo, bFrom, ratio, bFrom)
            // convert back to sRGB in the [0..255] range
            a *= 255.0f
            r = linearToSrgb(r) * 255.0f
            g = linearToSrgb(g) * 255.0f
            b = linearToSrgb(b) * 255.0f
            // Shifting an alpha above 127 left by 24 sets the sign bit, which is how opaque ARGB
            // colours appear as negative ints.
            return (Math.round(a) shl 24) or
                    (Math.round(r) shl 16) or
                    (Math.round(g) shl 8) or
                    Math.round(b)
        }

        /**
         * srgb To Linear 颜色 sRGB 转换为 Linear
         */
        @JvmStatic
        fun srgbToLinear(a: Float): Float {
            // Uses the linear segment up to 0.04045 and the 2.4 power curve above it; e.g. 0.5
            // becomes (0.555 / 1.055)^2.4 ≈ 0.214.
            return if (a <= 0.04045f) a / 12.92f else
                ((a + 0.055f) / 1.055f).pow(2.4f)
        }

        /**
         * linear线性 To Srgb
         */
        @JvmStatic
        fun linearToSrgb(a: Float): Float {
            // Inverts srgbToLinear: 0.214 maps back to about 0.5, and values at or below 0.0031308
            // use the linear segment.
            return if (a <= 0.0031308f) a * 12.92f else
                (a.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
        }

        /**
         * 枚举条目列表
         */
        @JvmStatic
        fun entriesOf(entries: Array<Enum<*>>): EntryList {
            return EntryList(entries)
        }

        /**
         * 对象是否相等
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // Kotlin == already handles null on either side, so two nulls are equal and one null
            // is unequal.
            return a === b || a == b
        }

        /**
         * 拉动边缘效果
         */
        @JvmStatic
        fun pullEdgeDistance(effect: EdgeEffect, distance: Float, displacement: Float): Float {
            // From API 31 the platform reports how much of the pull it consumed, and that amount
            // is returned; older versions apply the pull and report the full distance as consumed.
            return if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectCompat.onPullDistance(effect, distance, displacement)
            } else {
                EdgeEffectCompat.onPull(effect, distance, displacement)
                distance
            }
        }

        /**
         * 获取边缘距离
         */
        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            // Before API 31 there is no stretch distance to read, so 0 is reported.
            return if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectCompat.getDistance(effect)
            } else {
                0f
            }
        }

        /**
         * 缩放位图
         */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, sx: Float, sy: Float): Bitmap? {
            // The target size truncates toward zero; e.g. a 100×50 bitmap with sx = 0.5 and sy =
            // 0.4 gives 50×20.
            val canvasWidth = (bitmap.width * sx).toInt()
            val canvasHeight = (bitmap.height * sy).toInt()
            var pdfImage: Bitmap? = null
            var isExceptionInInit = false
            // A failed first attempt, including the IllegalArgumentException for a zero or
            // negative size, triggers garbage collection and one retry; if that also fails, null
            // is returned.
            try {
                pdfImage = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
            } catch (e: NullPointerException) {
                isExceptionInInit = true
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                isExceptionInInit = true
                e.printStackTrace()
            }

            if (pdfImage == null || isExceptionInInit) {
                System.gc()
                System.gc()
                try {
                    pdfImage = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
            if (pdfImage == null) return null
            val canvas = Canvas(pdfImage)
            // The draw filter adds anti-aliasing and bitmap filtering on the canvas, matching the
            // paint flags, so the scaled image is smoothed.
            val setDrawFilter = PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawFilter = setDrawFilter

            val scaleMatrix = Matrix()
            // Scaling from the origin by the same factors used for the canvas size makes the drawn
            // image fill the new bitmap.
            scaleMatrix.postScale(sx, sy)

            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            canvas.drawBitmap(bitmap, scaleMatrix, paint)

            // The source is recycled after drawing, so callers must not use it once a bitmap comes
            // back; on the null return it is left untouched.
            bitmap.recycle()

            return pdfImage
        }

        @JvmStatic
        fun describeThrowable(throwable: Throwable): List<String> {
            // The report holds the simple class name, toString, and the cause plus the full stack
            // trace joined with strings from AppPrefs.decode; the class name and message are also
            // logged at error level.
            val report = listOf(
                throwable.javaClass.simpleName,
                throwable.toString(),
                AppPrefs.decode("", "") + throwable.cause + AppPrefs.decode("", "") + Log.getStackTraceString(
                    throwable
                )
            )
            val msg = throwable.javaClass.simpleName + " " + throwable
            Log.e(AppPrefs.decode("", ""), msg)
            return report
        }

        /**
         * 广告收益上报，累计收益达到 0.01 后发送事件
         */
        @JvmStatic
        fun trackAdRevenue(context: Context, bundle: Bundle) {
            // The report is sent only when a configured ad unit id equals the bundle's adUnitId, a
            // listener is set and the event store lacks h_send; any failure is printed and the
            // revenue accumulation below still runs.
            try {
                if (AdRevenueConfig.adUnitId.isNotEmpty()
                    && AdRevenueConfig.adUnitId == bundle.getString("adUnitId")
                    && AdRevenueConfig.listener != null
                    && !EventStore.load(context).contains("h_send")
                ) {
                    try {
                        RevenueReporter.send(AppPrefs.decode("", ""), RevenueReporter.toPayload(bundle))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Each call adds the bundle's value to two stored running totals; e.g. three values of
            // 0.004 reach 0.012 on the third call, which logs one event carrying 0.012 and resets
            // that total to 0.
            val proRevenue = bundle.getDouble("value").toFloat()
            val proTotal = AppPrefs.get(context).getFloat("taichiTroasCachePro", 0.0f) + proRevenue
            val cachedProEnabled = AppPrefs.proEnabled
            val proEnabled: Boolean
            // The pro flag is read from preferences only while AppPrefs.proEnabled is null and
            // then cached there for later calls.
            if (cachedProEnabled != null) {
                proEnabled = cachedProEnabled
            } else {
                proEnabled = AppPrefs.get(context).getBoolean("taichi_pro_enable", false)
                AppPrefs.proEnabled = proEnabled
            }
            // With pro disabled, the pro total keeps accumulating but is not logged; the editor is
            // created once, kept in AppPrefs.editor, and writes with apply.
            if (proEnabled && proTotal.toDouble() >= 0.01) {
                (AppPrefs.editor ?: AppPrefs.get(context).edit().also { AppPrefs.editor = it })
                    .putFloat("taichiTroasCachePro", 0.0f).apply()
                val params = Bundle()
                params.putDouble("value", proTotal.toDouble())
                params.putString("currency", "USD")
                logEvent(context, params, "Total_Ads_Revenue_001_Pro")
            } else {
                (AppPrefs.editor ?: AppPrefs.get(context).edit().also { AppPrefs.editor = it })
                    .putFloat("taichiTroasCachePro", proTotal).apply()
            }

            val revenue = bundle.getDouble("value").toFloat()
            val total = AppPrefs.get(context).getFloat("taichiTroasCache", 0.0f) + revenue
            // The general total is handled whatever the pro flag; the early return skips storing
            // the total because it has just been reset to 0.
            if (total.toDouble() >= 0.01) {
                val params = Bundle()
                params.putDouble("value", total.toDouble())
                params.putString("currency", "USD")
                logEvent(context, params, "Total_Ads_Revenue_001")
                (AppPrefs.editor ?: AppPrefs.get(context).edit().also { AppPrefs.editor = it })
                    .putFloat("taichiTroasCache", 0.0f).apply()
                return
            }
            (AppPrefs.editor ?: AppPrefs.get(context).edit().also { AppPrefs.editor = it })
                .putFloat("taichiTroasCache", total).apply()
        }

        @JvmStatic
        fun logEvent(context: Context, bundle: Bundle, name: String) {
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
            bundle.toString()
        }

        /**
         * 条件不成立时抛出 [ContainerException]
         */
        @JvmStatic
        @Throws(ContainerException::class)
        fun checkArgument(message: String, condition: Boolean) {
            // Throws only when condition is false, passing message and a null second argument to
            // ContainerException.create.
            if (!condition) {
                throw ContainerException.create(message, null)
            }
        }


        @JvmStatic
        fun logMessage(msg: String) {
            Logger.log(AppPrefs.decode("", ""), msg)
        }

        /**
         * 已安装应用列表
         */
        @JvmStatic
        fun loadInstalledApps(context: Context, list: List<ResolveInfo>): ArrayList<AppItem> {
            val apps = ArrayList<AppItem>()
            val packageManager = context.packageManager
            // Entries keep the order of list, and several ResolveInfo entries for one app each
            // produce an AppItem because nothing removes duplicates.
            for (info in list) {
                val applicationInfo = info.activityInfo.applicationInfo
                // 0x800000: ApplicationInfo.FLAG_INSTALLED
                if ((applicationInfo.flags and 0x800000) > 0) {
                    val packageName = applicationInfo.packageName
                    val label = packageManager.getApplicationLabel(applicationInfo).toString()
                    val icon = packageManager.getApplicationIcon(applicationInfo)
                    apps.add(AppItem(packageName, label, icon))
                }
            }
            return apps
        }

        @JvmStatic
        fun isMiui(): Boolean {

            // Only brands containing redmi or xiaomi, in any case, are checked further; every
            // other brand returns false.
            if (Build.BRAND.contains("redmi", true) || Build.BRAND.contains("xiaomi", true)) {
                try {

                    // SystemProperties is reached by reflection, and true needs the version code
                    // property to parse as an integer of at least 10.
                    val prop = Class.forName("android.os.SystemProperties")

                    val get = prop.getMethod("get", String::class.java, String::class.java)

                    val miui = get.invoke(prop, "ro.miui.ui.version.code", "")!!.toString()

                    get.invoke(prop, "ro.miui.ui.version.name", "")!!.toString()

                    return miui.toInt() >= 10

                } catch (e: Exception) {

                    e.printStackTrace()

                }

                // Reached when reflection fails or the code is not numeric, because toInt throws
                // NumberFormatException; the fallback is true from API 29.
                return (Build.BRAND.contains("redmi", true) || Build.BRAND.contains("xiaomi", true)) && Build.VERSION.SDK_INT >= 29

            }

            return false

        }

        @JvmStatic
        fun trimmed(value: String): String {
            // Strings of 124 characters or more are cut to 124 plus an ellipsis, so exactly 124
            // characters becomes 127; shorter strings come back unchanged.
            return if (value.length >= 124) {
                value.substring(0, 124) + "..."
            } else {
                value
            }
        }

        /**
         * HTTP 日期时间
         */
        @JvmStatic
        fun parseHttpDate(limit: Int, input: String): Long {

            // -1 marks a field not yet found; only the first token that matches a field's pattern
            // sets it, and later matches are ignored.
            var year = -1
            var month = -1
            var day = -1
            var hour = -1
            var minute = -1
            var second = -1

            var pos = 0
            // Skips leading delimiters so pos lands on the first token character.
            pos = findTokenEnd(pos, limit, input, false)
            val matcher = WindowCallbackHelper.timePattern.matcher(input)

            while (pos < limit) {
                // end is the next delimiter, so region(pos, end) spans one token; e.g. "Sun, 06
                // Nov 1994 08:49:37 GMT" splits into Sun, 06, Nov, 1994, 08:49:37 and GMT.
                val end = findTokenEnd(pos + 1, limit, input, true)
                matcher
                    .region(pos, end)

                // Each token is tried as time, then day, then month, then year, and only against
                // fields still -1, so the first pattern that matches an unset field wins.
                when {
                    hour == -1
                            && matcher.usePattern(WindowCallbackHelper.timePattern).matches() -> {
                        hour = matcher
                            .group(1)
                            .toInt()
                        minute = matcher
                            .group(2)
                            .toInt()
                        second = matcher
                            .group(3)
                            .toInt()
                    }
                    day == -1
                            && matcher.usePattern(WindowCallbackHelper.dayPattern).matches() -> {
                        day = matcher
                            .group(1)
                            .toInt()
                    }
                    month == -1
                            && matcher.usePattern(WindowCallbackHelper.monthPattern).matches() -> {
                        val monthString = matcher
                            .group(1)
                        val lowercase = monthString.lowercase(Locale.US)
                        // The month index comes from where the lowercase name sits in
                        // monthPattern's source text, divided by the four characters each name
                        // takes.
                        val indexOf = WindowCallbackHelper.monthPattern.pattern().indexOf(lowercase)
                        // 每个月份名称在模式中占 4 个字符
                        month = indexOf / 4
                    }
                    year == -1
                            && matcher.usePattern(WindowCallbackHelper.yearPattern).matches() -> {
                        year = matcher
                            .group(1)
                            .toInt()
                    }
                }
                // The search resumes one past the delimiter; when end equals limit, the range is
                // empty, findTokenEnd returns limit and the loop stops.
                pos = findTokenEnd(
                    end + 1,
                    limit,
                    input,
                    false
                )
            }
            // Two-digit years widen to 1970..1999 for 70..99 and to 2000..2069 for 0..69; e.g. 94
            // gives 1994 and 5 gives 2005. After the first widening the year is at least 1970, so
            // the second never fires on it.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }

            // Each require throws IllegalArgumentException when a field is missing or out of
            // range; e.g. a string with no time token fails with hour still -1.
            require(year >= 1601)
            require(month != -1)
            require(day in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            val calendar = GregorianCalendar(
                ProxyUtils.timeZone
            )
            // A non-lenient calendar throws when timeInMillis is computed for impossible dates
            // such as 31 February, instead of rolling them over.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // Calendar.MONTH counts from 0, so the value from the pattern division is shifted down
            // by one.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /**
         * 返回第一个日期字符的位置；[containsDelimiter] 为 true 时返回第一个分隔符的位置
         */
        @JvmStatic
        fun findTokenEnd(
            startOffset: Int,
            endOffset: Int,
            input: String,
            containsDelimiter: Boolean
        ): Int {
            // Tab and printable ASCII other than letters, digits and ':' are delimiters, while
            // other control characters and non-ASCII count as date characters; endOffset is
            // returned when no match is found.
            for (i in startOffset until endOffset) {
                val c = input[i]
                val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                        c in '0'..'9' ||
                        c in 'a'..'z' ||
                        c in 'A'..'Z' ||
                        c == ':'
                if (dateCharacter == !containsDelimiter) {
                    return i
                }
            }
            return endOffset
        }

        /**
         * 读取外键列映射并排序
         */
        @JvmStatic
        fun readForeignKeySequences(cursor: Cursor): List<ForeignKeyWithSequence> {
            // Reads from the cursor's current position to its end and does not close it, unlike
            // readIndex, which closes its own cursor.
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            return buildList {
                while (cursor.moveToNext()) {
                    add(
                        ForeignKeyWithSequence(
                            cursor.getInt(idColumnIndex),
                            cursor.getInt(seqColumnIndex),
                            cursor.getString(fromColumnIndex),
                            cursor.getString(toColumnIndex)
                        )
                    )
                }
            }.sorted()
        }

        /**
         * 读取索引信息，缺少所需列时返回 null
         */
        @JvmStatic
        fun readIndex(database: SupportSQLiteDatabase, name: String, unique: Boolean): Index? {
            // use closes the cursor on both the normal path and the early null return.
            return database.query("PRAGMA index_xinfo(`$name`)").use { cursor ->
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                // TreeMaps keyed by seqno put columns in index order whatever order the rows
                // arrive in; e.g. rows (1, b, desc) and (0, a, asc) give columns [a, b] and orders
                // [ASC, DESC].
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // Rows with a negative cid are skipped, because index_xinfo uses -1 for the
                    // rowid and -2 for expressions.
                    if (cursor.getInt(cidColumnIndex) < 0) {
                        continue
                    }
                    val seq = cursor.getInt(seqnoColumnIndex)
                    val columnName = cursor.getString(nameColumnIndex)
                    val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                    columnsMap[seq] = columnName
                    ordersMap[seq] = order
                }
                val columns = columnsMap.values.toList()
                val orders = ordersMap.values.toList()
                Index(name, unique, columns, orders)
            }
        }
    }
}
