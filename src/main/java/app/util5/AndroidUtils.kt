/*
 * Collects static Android helpers in one companion object. They cover screen and display
 * measurements, app language selection backed by a cached preference, map builders, integer
 * converters for work scheduling values, keep-alive permission checks, an okio option trie
 * builder, key event dispatch for releases before API 28, and file copying. The language flows
 * from the "ps_lc" preference into cachedLanguage through getStoredLanguage, falls back to the
 * system locale in getAppLanguage, and reaches resources through wrapContextWithLocale, which
 * setStoredLanguage calls after each write. Key dispatch keeps its reflection lookups in companion
 * fields that are filled once per process and reused by every later event. buildOptions sorts and
 * prunes its inputs before handing them to the recursive buildTrie, which needs a sorted,
 * prefix-pruned, non-empty range.
 */
package app.util5

import actions.Action
import app.core.BaseActivity
import app.keepalive.KeepAliveManager
import app.keepalive.MultiRoleHolder as KeepAlivePrefs
import language.AppLanguage
import app.util7.AppUtils as LanguageConfig
import logging.DebugLog
import okhttp3.Headers
import okhttp3.HttpUrl
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import app.prefs.PreferenceStore
import app.prefs.PreferenceStore as SharedStore
import app.text.AppHelper as StringDecoder
import touch.assistivetouch.easytouch.AppApplication

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.regex.Pattern
import touch.assistivetouch.easytouch.R

abstract class AndroidUtils : Action {

    /**
     * Every helper and every piece of shared state lives here, so callers reach them through the
     * class name. The var fields are process-wide and outlive any single activity.
     */
    companion object {

        // Analytics and ad-placement name of a clean type: 1 similar photos, 2 videos, 3 screenshots
        fun getSizeClassName(cleanType: Int): String {
            // Only 1, 2 and 3 have names; 0, negatives and anything above 3 all give "other".
            return when (cleanType) {
                1 -> "photo"
                2 -> "video"
                3 -> "screenshot"
                else -> "other"
            }
        }

        /**
         * Alias of getSizeClassName, so both return the same string for the same type.
         */
        fun typeName(cleanType: Int): String = getSizeClassName(cleanType)

        // Whether the context shows the night (dark) theme
        fun isDarkTheme(context: Context): Boolean =
            (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        /**
         * Gives the configuration's orientation constant, whereas getScreenOrientation derives its
         * result from the display rotation.
         */
        fun getDeviceOrientation(context: Context): Int = context.resources.configuration.orientation

        fun getDisplayMetrics2(context: Context): DisplayMetrics = context.resources.displayMetrics

        fun getStatusBarHeight(context: Context): Int {
            // getIdentifier returns 0 when the system has no such dimen, so the id > 0 test turns
            // a missing resource into a height of 0 instead of a lookup exception.
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        fun getNavigationBarHeight(context: Context): Int {
            // Same guarded lookup as getStatusBarHeight, with 0 for a missing resource; it reads
            // only the system dimen and does not check whether a bar is currently shown.
            val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        var sharedStore: SharedStore? = null

        var savedValue: String? = null


        /**
         * Reads key as a Parcelable and returns it only when it is a k.a_2; a missing key or a
         * value of any other class gives null.
         */
        fun getParcelableCompat(
            bundle: Bundle,
            key: String,
        ): Any? {
            // On API 34 and up the typed BundleCompat lookup is used. Older releases read an
            // untyped Parcelable and filter it with isInstance, so a value of another class yields
            // null instead of a cast failure.
            return if (Build.VERSION.SDK_INT >= 34) {
                androidx.core.os.BundleCompat.getParcelable(
                    bundle,
                    key,
                    k.a_2::class.java,
                )
            } else {
                val parcelable = bundle.getParcelable<Parcelable>(key)
                if (k.a_2::class.java.isInstance(parcelable)) parcelable else null
            }
        }


        /**
         * Set after the first onMenuKeyEvent lookup whether or not the method was found, so a
         * failed lookup is never retried. In that case menuKeyMethod stays null and menu keys skip
         * the action bar.
         */
        var menuKeyMethodChecked: Boolean = false

        /**
         * Cached reflected ActionBar.onMenuKeyEvent method.
         */
        var menuKeyMethod: Method? = null

        /**
         * Cached mOnKeyListener field from Dialog.
         */
        var dialogListenerChecked: Boolean = false
        /**
         * Stays null when Dialog has no mOnKeyListener field; dialogListenerChecked keeps the
         * lookup from running again.
         */
        var dialogListenerField: Field? = null


        /**
         * Tries the getprop shell command first and reads only its first output line. An
         * IOException, or no output line, falls through to calling SystemProperties.get by
         * reflection, whose result is returned as is. A failure in that call returns an empty
         * string.
         */
        fun getSystemProperty(name: String): String? {
            var result: String? = null
            var reader: BufferedReader? = null
            try {
                val process: Process =
                    Runtime.getRuntime().exec("getprop " + name)
                reader = BufferedReader(
                    InputStreamReader(process.inputStream),
                    1024,
                )
                val line = reader.readLine()
                reader.close()
                result = line
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                reader?.let {
                    try {
                        it.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
            // A null here means getprop produced no line or failed, and only then is the
            // reflective path tried.
            if (result != null) {
                return result
            }
            try {
                val propertiesClass: Class<*> =
                    Class.forName("android.os.SystemProperties")
                val get: Method =
                    propertiesClass.getDeclaredMethod("get", String::class.java)
                return get.invoke(propertiesClass, name) as String?
            } catch (ex: Exception) {
                ex.printStackTrace()
                return ""
            }
        }


        /**
         * Returns the first capturing group of the first match as an Int. No match, a null group
         * or text that is not a valid Int all give 0. The regex needs at least one capturing
         * group, because group(1) is read outside the try. Example: property "12.5" with pattern
         * (\d+) gives 12.
         */
        fun parseSystemPropertyInt(key: String, regex: Pattern): Int {
            val property = getSystemProperty(key)
            val matcher = regex.matcher(property)
            if (matcher.find()) {
                val s = matcher.group(1)
                try {
                    return s!!.toInt()
                } catch (ignored: Throwable) {
                }
            }
            return 0
        }

        /**
         * Reads the application context's display metrics and returns them height first, as
         * [height, width], so callers index 0 for height and 1 for width.
         */
        fun getScreenSizeByWindow(context: Context): IntArray {
            val screenWidth: Int = context.applicationContext.resources.getDisplayMetrics().widthPixels
            val screenHeight: Int = context.applicationContext.resources.getDisplayMetrics().heightPixels
            val message = "ScreenHelper getScreenHwByWindow screenWidth = " + screenWidth + ", screenHeight = " + screenHeight
            val properties = intArrayOf(screenHeight, screenWidth)
            DebugLog.log(message)
            return properties
        }

        /**
         * Returns [height, width] like getScreenSizeByWindow, but of the whole screen. On API 30
         * and up it uses the maximum window bounds, otherwise getRealSize of the default display.
         * The service name comes from StringDecoder and the service is cast to WindowManager. When
         * that gives null, the application resource metrics are used instead.
         */
        fun getRealScreenSize(context: Context): IntArray {
            var screenWidth = 0
            var screenHeight = 0
            val wm = context.applicationContext.getSystemService(StringDecoder.decode("", "")) as WindowManager?
            if (wm != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        val bounds = wm.maximumWindowMetrics.bounds
                        screenWidth = bounds.width()
                        screenHeight = bounds.height()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val size = Point()
                        val defaultDisplay: Display? = wm.defaultDisplay
                        if (defaultDisplay != null) {
                            defaultDisplay.getRealSize(size)
                        }
                        screenWidth = size.x
                        screenHeight = size.y
                    }
                } else {
                    val size = Point()
                    val defaultDisplay: Display? = wm.defaultDisplay
                    if (defaultDisplay != null) {
                        defaultDisplay.getRealSize(size)
                    }
                    screenWidth = size.x
                    screenHeight = size.y
                }
            } else {
                screenWidth = context.applicationContext.resources.getDisplayMetrics().widthPixels
                screenHeight = context.applicationContext.resources.getDisplayMetrics().heightPixels
            }
            DebugLog.log("ScreenHelper getScreenHwRealByWindow screenWidth = $screenWidth, screenHeight = $screenHeight",)
            val properties = intArrayOf(screenHeight, screenWidth)
            return properties
        }


        /**
         * Uses this context's own resources rather than the application context, so the figure
         * follows this context's configuration. Example: 1080 by 2340 gives 2340.
         */
        fun getLongerScreenSide(context: Context): Int {
            val screenHeight = context.resources.displayMetrics.heightPixels
            val screenWidth = context.resources.displayMetrics.widthPixels
            return if (screenHeight < screenWidth) screenWidth else screenHeight
        }


        /**
         * Takes the smaller side of the application metrics, so the result does not change with
         * rotation. Example: [2340, 1080] gives 1080.
         */
        fun getShorterScreenSide(context: Context): Int {
            val properties = getScreenSizeByWindow(context)
            val screenHeight = properties[0]
            val screenWidth = properties[1]
            return if (screenHeight > screenWidth) screenWidth else screenHeight
        }


        /**
         * Same as getShorterScreenSide but built on getRealScreenSize; it gives 0 when no display
         * could be read.
         */
        fun getShorterRealScreenSide(context: Context): Int {
            val properties = getRealScreenSize(context)
            val screenHeight = properties[0]
            val screenWidth = properties[1]
            return if (screenHeight > screenWidth) screenWidth else screenHeight
        }

        /**
         * Process-wide cache of the stored language. getStoredLanguage fills it and
         * setStoredLanguage replaces it, so while a language is stored the preference is read at
         * most once.
         */
        var cachedLanguage: AppLanguage? = null

        var privacyPolicyUrl: String? = "https://policy.example/privacypolicy.html"


        /**
         * Returns the cached language or loads it from the "ps_lc" preference. An empty value
         * leaves the cache null, so the preference is read again on the next call. A name that is
         * no AppLanguage constant makes valueOf throw; the throw is caught and also leaves null.
         */
        fun getStoredLanguage(context: Context): AppLanguage? {
            if (cachedLanguage == null) {
                try {
                    val name = PreferenceStore.getInstance(context).getString("ps_lc", "")
                    if (name.length > 0) {
                        cachedLanguage = AppLanguage.valueOf(name)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return cachedLanguage
        }


        /**
         * A stored choice wins; otherwise the first system locale picks the language. Most cases
         * look only at the language code, while Bengali, Spanish, Portuguese and Chinese also
         * check the country. The derived value is neither cached nor saved, so it follows system
         * locale changes until a language is stored.
         */
        fun getAppLanguage(context: Context): AppLanguage {
            var stored = getStoredLanguage(context)
            if (stored == null) {
                val systemConfig = Resources.getSystem().configuration
                val primaryLocale: Locale
                // API 24 added the locale list; older releases expose a single locale field.
                if (Build.VERSION.SDK_INT >= 24) {
                    primaryLocale = systemConfig.locales.get(0)
                } else {
                    primaryLocale = systemConfig.locale
                }
                val language = primaryLocale.language.lowercase()
                val country = primaryLocale.country.lowercase()
                stored = if (language == "en") {
                    AppLanguage.EN
                } else if (language == "ar") {
                    AppLanguage.AR
                } else if (language == "bn" && country == "bd") {
                    AppLanguage.BN_BD
                } else if (language == "bn" && country == "in") {
                    AppLanguage.BN_IN
                } else if (language == "de") {
                    AppLanguage.DE
                } else if (language == "es" && country == "mx") {
                    AppLanguage.ES_MX
                } else if (language == "es") {
                    AppLanguage.ES
                } else if (language == "fa") {
                    AppLanguage.FA
                } else if (language == "fil") {
                    AppLanguage.FIL
                } else if (language == "fr") {
                    AppLanguage.FR
                } else if (language == "hi") {
                    AppLanguage.HI
                } else if (language == "in") {
                    AppLanguage.IN
                } else if (language == "it") {
                    AppLanguage.IT
                } else if (language == "iw") {
                    AppLanguage.IW
                } else if (language == "ja") {
                    AppLanguage.JA
                } else if (language == "ko") {
                    AppLanguage.KO
                } else if (language == "ms") {
                    AppLanguage.MS
                } else if (language == "nl") {
                    AppLanguage.NL
                } else if (language == "pl") {
                    AppLanguage.PL
                } else if (language == "pt" && country == "br") {
                    AppLanguage.PT_BR
                } else if (language == "pt") {
                    AppLanguage.PT
                } else if (language == "ro") {
                    AppLanguage.RO
                } else if (language == "ru") {
                    AppLanguage.RU
                } else if (language == "sv") {
                    AppLanguage.SV
                } else if (language == "th") {
                    AppLanguage.TH
                } else if (language == "tr") {
                    AppLanguage.TR
                } else if (language == "ur") {
                    AppLanguage.UR
                } else if (language == "vi") {
                    AppLanguage.VI
                } else if (language == "zh") {
                    // Every Chinese locale except country cn, including one with no country, maps
                    // to ZH_TW. Example: zh_HK gives ZH_TW.
                    if (country == "cn") {
                        AppLanguage.ZH_CN
                    } else {
                        AppLanguage.ZH_TW
                    }
                } else {
                    // Any language not listed falls back to EN.
                    AppLanguage.EN
                }
            }
            return stored
        }


        /**
         * Tries counters 0 to 99 on a name built from the process id and thread id, for example
         * ".font1234-5678-0". createNewFile returns false when the name already exists, and an
         * IOException just moves on to the next counter. Returns null when there is no cache
         * directory or all 100 names are taken.
         */
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.getCacheDir() ?: return null
            val prefix =
                ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0..99) {
                val file =
                    File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (ignored: IOException) {
                }
            }
            return null
        }


        /**
         * Sizes the map with calculateHashCapacity so the pairs fit without a resize. When two
         * pairs share a key, the later value wins, because putAllPairs puts them in order.
         */
        fun <K, V> createHashMap(vararg pairs: Pair<K, V>): HashMap<K, V> {
            val map = HashMap<K, V>(calculateHashCapacity(pairs.size))
            putAllPairs(map, pairs)
            return map
        }


        /**
         * Same as createHashMap, but iteration follows the pair order; a repeated key keeps its
         * first position and takes the later value.
         */
        fun <K, V> createLinkedHashMap(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> {
            val map = LinkedHashMap<K, V>(calculateHashCapacity(pairs.size))
            putAllPairs(map, pairs)
            return map
        }


        /**
         * Also accepts a LinkedHashMap, since it extends HashMap.
         */
        fun <K, V> putAllPairs(map: HashMap<in K, in V>, pairs: Array<out Pair<K, V>>) {
            for (pair in pairs) {
                map.put(pair.first, pair.second)
            }
        }


        /**
         * Maps 0 to 1 and 1 to 2; any other input throws IllegalArgumentException rather than
         * picking a default.
         */
        fun convertBackoffPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(
                    "Could not convert $value to BackoffPolicy"
                )
            }
        }


        /**
         * Same two-value mapping as convertBackoffPolicy, with its own error message.
         */
        fun convertOutOfQuotaPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(
                    "Could not convert $value to OutOfQuotaPolicy"
                )
            }
        }


        /**
         * Shifts 0 to 4 up by one. 5 becomes 6 only on API 30 and up and throws on older releases.
         * Any value outside 0 to 5 also throws.
         */
        fun convertNetworkType(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 ->
                    if (Build.VERSION.SDK_INT >= 30) {
                        6
                    } else {
                        throw IllegalArgumentException(
                            "Could not convert $value to NetworkType"
                        )
                    }
                else -> throw IllegalArgumentException(
                    "Could not convert $value to NetworkType"
                )
            }
        }


        /**
         * Shifts 0 to 5 onto 1 to 6. convertWorkStateToInt undoes this, so the two round-trip for
         * 0 to 5.
         */
        fun convertWorkState(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }


        /**
         * Uses the active network's connected flag. A missing ConnectivityManager, no active
         * network or any exception all report false.
         */
        fun isNetworkConnected(activity: Activity): Boolean {
            var isConnected = false
            try {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    val activeNwInfo = connectivityManager.activeNetworkInfo
                    if (activeNwInfo != null && activeNwInfo.isConnected) {
                        isConnected = true
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return isConnected
        }


        /**
         * Checks the layout direction of the first locale in this context's configuration, so the
         * answer follows whatever locale that context carries.
         */
        fun isRtlLayout(context: Context): Boolean {
            return TextUtils.getLayoutDirectionFromLocale(if (Build.VERSION.SDK_INT >= 24) context.resources.configuration.locales.get(0) else context.resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL
        }


        /**
         * Hex MD5 of the URL text.
         */
        fun urlKey(url: HttpUrl): String {
            // MD5 gives 16 bytes, which hex() writes as 32 characters, so the same URL text always
            // maps to the same fixed-length key.
            return url.toString().encodeUtf8().md5().hex()
        }


        /**
         * Returns the URI read from [uri] mapped read-only into memory, or null when it cannot be opened.
         */
        fun mapUriToMemory(context: Context, uri: Uri): MappedByteBuffer? {
            // The use blocks close the descriptor and the stream on exit, but a mapping made from
            // a FileChannel stays valid after the channel closes, so the returned buffer remains
            // readable. The whole file is mapped from offset 0. Any IOException, including a file
            // that cannot be opened, gives null.
            val contentResolver = context.contentResolver
            try {
                contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                    if (descriptor == null) {
                        return null
                    }
                    FileInputStream(descriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }


        /**
         * Returns true when the device supports a keep-alive permission that has not been granted.
         * The protect permission counts as granted when unsupported; it is checked directly when
         * the manager can check it, and otherwise taken from the has_apply_protect_permission
         * flag. Auto-start is known only from has_apply_auto_permission. A preference read that
         * throws counts as not granted.
         */
        fun shouldRequestKeepAlivePermissions(wrapper: ContextWrapper): Boolean {
            val supportsProtect = KeepAliveManager.getInstance().isSupportProtectPermission()
            val supportsAutoStart = KeepAliveManager.getInstance().isSupportAutoStartPermission()
            val manager = KeepAliveManager.getInstance()
            val hasProtect: Boolean
            if (manager.isSupportProtectPermission()) {
                if (manager.canCheckProtectPermission()) {
                    hasProtect = KeepAliveManager.getInstance().hasProtectPermission(wrapper)
                } else {
                    val prefs = KeepAlivePrefs.getInstance()
                    var applied = false
                    try {
                        applied = prefs.getPreferences(wrapper).getBoolean("has_apply_protect_permission", false)
                    } catch (ignored: Throwable) {
                    }
                    hasProtect = applied
                }
            } else {
                hasProtect = true
            }
            val autoStartManager = KeepAliveManager.getInstance()
            val autoStartSupported = autoStartManager.isSupportAutoStartPermission()
            autoStartManager.log("isSupportAutoStartPermission:" + autoStartSupported)
            val hasAutoStart: Boolean
            if (autoStartSupported) {
                val prefs = KeepAlivePrefs.getInstance()
                var applied = false
                try {
                    applied = prefs.getPreferences(wrapper).getBoolean("has_apply_auto_permission", false)
                } catch (ignored: Throwable) {
                }
                autoStartManager.log("isApplyedAutoRunPermissionFromSp:" + applied)
                hasAutoStart = applied
            } else {
                hasAutoStart = true
            }
            // Protect is tested first; auto-start decides only when protect is unsupported or
            // already granted. Example: protect supported but not checkable, with its flag false,
            // gives true whatever auto-start is.
            if (supportsProtect && !hasProtect) {
                return true
            }
            return supportsAutoStart && !hasAutoStart
        }


        /**
         * No preference flag is consulted here. Auto-start support alone returns true; otherwise
         * protect counts when it cannot be checked or is reported missing. hasProtectPermission is
         * called before support is known, so it runs on every call.
         */
        fun shouldShowPermissionGuide(context: Context): Boolean {
            val supportsProtect = KeepAliveManager.getInstance().isSupportProtectPermission()
            val canCheckProtect = KeepAliveManager.getInstance().canCheckProtectPermission()
            val supportsAutoStart = KeepAliveManager.getInstance().isSupportAutoStartPermission()
            val hasProtect = KeepAliveManager.getInstance().hasProtectPermission(context)
            if (supportsAutoStart) {
                return true
            }
            return supportsProtect && (!canCheckProtect || !hasProtect)
        }


        /**
         * Builds the lookup trie for the given byte strings.
         */
        fun buildOptions(vararg byteStrings: ByteString): Options {
            // With no arguments an empty Options is returned before any sorting or checks.
            if (byteStrings.isEmpty()) {
                return Options.of()
            }
            // list is sorted byte-wise, and indexes[k] records which caller position the k-th
            // sorted string came from, so the trie can report caller indexes. Example: callers
            // ["b", "a"] sort to ["a", "b"] with indexes [1, 0].
            val list = byteStrings.toMutableList()
            list.sort()
            val indexes = mutableListOf(*byteStrings.map { -1 }.toTypedArray())
            byteStrings.forEachIndexed { callerIndex, byteString ->
                val sortedIndex = list.binarySearch(byteString)
                indexes[sortedIndex] = callerIndex
            }
            // An empty string would sort first, so checking list[0] alone is enough to reject it.
            if (list[0].size <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // Drop entries that can never be selected because an earlier prefix wins.
            var i = 0
            // Strings that start with list[i] follow it directly in sorted order, so the inner
            // loop stops at the first one that doesn't. An equal string throws as a duplicate. A
            // longer string is removed when the caller listed it after the prefix, since the
            // prefix would match first. Example: callers ["ab", "abc"] drop "abc"; callers ["abc",
            // "ab"] keep both.
            while (i < list.size) {
                val prefix = list[i]
                var j = i + 1
                while (j < list.size) {
                    val byteString = list[j]
                    if (!byteString.startsWith(prefix)) {
                        break
                    }
                    if (byteString.size == prefix.size) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }
                    if (indexes[j] > indexes[i]) {
                        list.removeAt(j)
                        indexes.removeAt(j)
                    } else {
                        j++
                    }
                }
                i++
            }
            // The trie is laid out as 32-bit ints in a Buffer, then copied into an IntArray at one
            // int per four bytes.
            val trieBytes = Buffer()
            buildTrie(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.size / 4).toInt())
            var position = 0
            while (!trieBytes.exhausted()) {
                trie[position] = trieBytes.readInt()
                position++
            }
            return Options.of(*byteStrings)
        }


        /**
         * Writes one node for the sorted strings from fromIndex until toIndex, which all share
         * their first byteStringOffset bytes, then writes its children recursively. Offsets count
         * ints from the trie start: nodeOffset is where node begins, and node.size / 4 is how much
         * of it has been written. A child link is stored as a negative offset and a match as the
         * non-negative caller index, so the sign tells them apart.
         */
        fun buildTrie(
            nodeOffset: Long,
            node: Buffer,
            byteStringOffset: Int,
            byteStrings: List<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            indexes: List<Int>,
        ) {
            // Callers must pass a non-empty range in which every string is at least
            // byteStringOffset bytes long.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size >= byteStringOffset)
            }
            var start = fromIndex
            var from = byteStrings[start]
            val to = byteStrings[toIndex - 1]
            var prefixIndex = -1
            // A string that ends exactly here sorts first in the range. It becomes this node's
            // prefixIndex, the result when input stops at this point, and is skipped for
            // branching; otherwise prefixIndex stays -1.
            if (byteStringOffset == from.size) {
                prefixIndex = indexes[start]
                start++
                from = byteStrings[start]
            }
            // If the first and last strings differ at this byte, the sorted range splits and a
            // select node is written; otherwise every string shares the byte and a scan node is
            // written.
            if (from[byteStringOffset] != to[byteStringOffset]) {
                // Select node: one branch per distinct byte at this offset.
                var selectChoiceCount = 1
                for (i in start + 1 until toIndex) {
                    if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }
                // Children begin after the two header ints plus one byte int and one link int per
                // choice. Example: a node started at int 0 with 3 choices takes 2 + 6 ints, so its
                // children start at 8.
                val childNodesOffset = selectChoiceCount * 2 + (node.size / 4 + nodeOffset + 2)
                // Header order is the choice count, then the prefix index.
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)
                // The distinct bytes go out in ascending order, masked to 0..255 so bytes above
                // 127 are not negative.
                for (i in start until toIndex) {
                    val rangeByte = byteStrings[i][byteStringOffset]
                    if (i == start || rangeByte != byteStrings[i - 1][byteStringOffset]) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = Buffer()
                var rangeStart = start
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart][byteStringOffset]
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A single string that ends right after this byte needs no child node, so its
                    // caller index is written in place of a link.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // Otherwise a negative link to where this child will start is written, and
                        // the child goes into childNodes. childNodes begins at childNodesOffset
                        // and is appended only after the whole select node.
                        node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                node.writeAll(childNodes)
            } else {
                // Scan node: all remaining strings share the next bytes.
                var scanByteCount = 0
                // Counts the bytes from this offset that the first and last strings share; in a
                // sorted range every string in between shares them too.
                val min = Math.min(from.size, to.size)
                var i = byteStringOffset
                while (i < min && from[i] == to[i]) {
                    scanByteCount++
                    i++
                }
                // Children begin after the two header ints, one int per scanned byte and a single
                // link or result int.
                val childNodesOffset = node.size / 4 + nodeOffset + 2 + scanByteCount + 1L
                // A negative first int marks a scan node and gives its length, which separates it
                // from a select node's positive choice count.
                node.writeInt(-scanByteCount)
                node.writeInt(prefixIndex)
                val end = byteStringOffset + scanByteCount
                for (index in byteStringOffset until end) {
                    node.writeInt(from[index].toInt() and 0xff)
                }
                // With one string left, that string must end right after the scanned bytes, and
                // its caller index is the result. Several strings continue into one child node,
                // reached through a negative link.
                if (start + 1 == toIndex) {
                    check(end == byteStrings[start].size)
                    node.writeInt(indexes[start])
                } else {
                    val childNodes = Buffer()
                    node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                    buildTrie(childNodesOffset, childNodes, end, byteStrings, start, toIndex, indexes)
                    node.writeAll(childNodes)
                }
            }
        }


        /**
         * Reads a non-negative decimal Int that must fill the rest of its line. Example: "42\n"
         * gives 42, while "42x\n", "-1\n" or "3000000000\n" throw IOException with the read text
         * in the message. readUtf8LineStrict throws EOFException, also an IOException, when no
         * line terminator follows. Input with no digits turns its NumberFormatException into an
         * IOException.
         */
        @Throws(IOException::class)
        fun readDecimalInt(source: BufferedSource): Int {
            try {
                val result = source.readDecimalLong()
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                if (result < 0L || result > Int.MAX_VALUE || line.length > 0) {
                    throw IOException("expected an int but was \"" + result + line + "\"")
                }
                return result.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }


        /**
         * Decodes a blob written as an int count followed by a UTF URI string and a descendants
         * flag per trigger. A null blob gives an empty set. An IOException part way keeps the
         * triggers read so far. The LinkedHashSet keeps them in decoding order.
         */
        fun parseUriTriggers(bytes: ByteArray?): MutableSet<androidx.work.Constraints.ContentUriTrigger> {
            val triggers = LinkedHashSet<androidx.work.Constraints.ContentUriTrigger>()
            if (bytes == null) {
                return triggers
            }
            val inputStream = ByteArrayInputStream(bytes)
            var objectStream: ObjectInputStream? = null
            try {
                objectStream = ObjectInputStream(inputStream)
                var count = objectStream.readInt()
                // A zero or negative count reads nothing.
                while (count > 0) {
                    val uri = Uri.parse(objectStream.readUTF())
                    val triggeredForDescendants = objectStream.readBoolean()
                    triggers.add(androidx.work.Constraints.ContentUriTrigger(uri, triggeredForDescendants))
                    count--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (objectStream != null) {
                    try {
                        objectStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return triggers
        }


        /**
         * Stores owner under R.id.tag_lifecycle_owner, or clears the tag when owner is null. As a
         * member extension of the companion, it can be called only where the companion is in
         * scope, for example inside with(AndroidUtils).
         */
        fun View.setOwnerTag(owner: androidx.savedstate.SavedStateRegistryOwner?) {
            setTag(R.id.tag_lifecycle_owner, owner)
        }


        /**
         * A null context, package manager or intent gives false. Otherwise the result is true when
         * at least one activity matches, queried with no flags.
         */
        fun canResolveActivity(context: Context?, intent: Intent?): Boolean {
            var found = false
            if (context != null && context.packageManager != null && intent != null) {
                val list: List<ResolveInfo>? = context.packageManager.queryIntentActivities(intent, 0)
                if (list != null && list.size > 0) {
                    found = true
                }
            }
            return found
        }


        /**
         * Sums the elevation of all parent views into the drawable when its elevation overlay is on.
         */
        fun updateParentElevation(view: View, drawable: com.google.android.material.shape.MaterialShapeDrawable) {
            // The walk stops at the first parent that is not a View, so only elevations from the
            // view hierarchy are added. With the overlay off, nothing is read or set.
            if (drawable.isElevationOverlayEnabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    elevation += androidx.core.view.ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // Redraws only when the summed elevation changed
                drawable.setParentAbsoluteElevation(elevation)
            }
        }


        /**
         * Only IOException is swallowed; a null closeable does nothing.
         */
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }


        /**
         * Overwrites file with the whole stream, 1 KB at a time. StrictMode allows disk writes for
         * the call, and the previous policy is restored in finally, also on failure. The input
         * stream is left open for the caller. On IOException it logs and returns false, which can
         * leave a partly written file.
         */
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var bytesRead = inputStream.read(buffer)
                while (bytesRead != -1) {
                    out.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                return true
            } catch (e: IOException) {
                Log.e(
                    "TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.message
                )
                return false
            } finally {
                closeQuietly(out)
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }


        /**
         * The resource stream is closed after the copy whether it succeeded or not. A missing
         * resource id throws from openRawResource, and that throw is not caught here.
         */
        fun copyRawResourceToFile(file: File, resources: Resources, rawResId: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = resources.openRawResource(rawResId)
                return copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }


        /**
         * Inverse of convertWorkState: 1 to 6 become 0 to 5, and every other value throws
         * IllegalArgumentException.
         */
        fun convertWorkStateToInt(state: Int): Int {
            // state is the 1-based index of the work state
            return when (state - 1) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw IllegalArgumentException(
                    "Could not convert " + (when (state) {
                        1 -> "ENQUEUED"
                        2 -> "RUNNING"
                        3 -> "SUCCEEDED"
                        4 -> "FAILED"
                        5 -> "BLOCKED"
                        6 -> "CANCELLED"
                        else -> "null"
                    }) + " to int"
                )
            }
        }


        /**
         * Only 1 picks o4.d_2; 0 and every other value build o4.i_2, so an unknown source gets the
         * same choice as 0.
         */
        fun createRequestStrategy(loadSource: Int): F4.b_2 {
            when (loadSource) {
                0 -> return o4.i_2()
                1 -> return o4.d_2()
                else -> return o4.i_2()
            }
        }

        /**
         * Creates an immutable map containing the single key/value pair.
         */
        fun <K, V> toSingletonMap(pair: Pair<K, V>): Map<K, V> {
            // The returned map cannot be modified, so callers that need to add entries must copy
            // it first.
            return Collections.singletonMap(pair.first, pair.second)
        }

        /**
         * Creates a map from the pairs of the passed list; a later pair replaces an earlier one with the same key.
         */
        fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
            // The result type depends on the size: empty and single-pair lists give read-only
            // maps, while two or more give a LinkedHashMap in insertion order. Callers must
            // therefore not rely on being able to change the result.
            return when (size) {
                0 -> emptyMap()
                1 -> toSingletonMap(this[0])
                else -> {
                    val result = LinkedHashMap<K, V>(calculateHashCapacity(size))
                    for (pair in this) {
                        result[pair.first] = pair.second
                    }
                    result
                }
            }
        }


        /** A copy of [map] in insertion order, typed as the caller needs. */
        @Suppress("UNCHECKED_CAST")
        @JvmName("copyToLinkedHashMap")
        fun <K, V> toLinkedHashMap(map: Map<*, *>): LinkedHashMap<K, V> = LinkedHashMap(map as Map<K, V>)

        /**
         * Returns an initial capacity that holds capacity entries under a 0.75 load factor.
         * Examples: 2 gives 3; 10 gives 10 / 0.75 + 1 = 14.33, truncated to 14. Values from 1 shl
         * 30 up give Int.MAX_VALUE, because the division would exceed the Int range.
         */
        fun calculateHashCapacity(capacity: Int): Int {
            return when {
                capacity < 0 -> capacity // leave it as is, we shall crash on allocation
                capacity < 3 -> capacity +  1
                capacity < (1 shl 30) ->  (capacity / 0.75F + 1.0F).toInt()
                else ->  Int.MAX_VALUE
            }
        }


        /**
         * Always returns a new mutable copy in the source's iteration order. The unchecked-cast
         * toLinkedHashMap above carries its own JvmName because on the JVM this extension also
         * takes one Map argument, and the two would clash.
         */
        fun <K, V> Map<out K, V>.toLinkedHashMap(): LinkedHashMap<K, V> {
            return LinkedHashMap(this)
        }


        /**
         * Takes whichever entry the map iterates first; an empty map makes next() throw
         * NoSuchElementException.
         */
        fun <K, V> Map<out K, V>.firstEntryAsSingletonMap(): Map<K, V> {
            val entry = entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }


        /**
         * Gathers the field names from every Vary header, splitting on commas and trimming. The
         * set ignores case, so "Accept-Encoding" and "accept-encoding" count once. Example: "Vary:
         * Accept-Encoding, User-Agent" gives both names, and no Vary header gives an empty set.
         */
        fun getVaryFields(headers: Headers): Set<String> {
            var result: MutableSet<String>? = null
            for (i in 0 until headers.size) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)
                    if (result == null) {
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    for (varyField in value.split(',')) {
                        result.add(varyField.trim())
                    }
                }
            }
            return result ?: emptySet()
        }


        /**
         * Runs only below API 28 and always returns false from 28 up. Per-view key state lives in
         * the R.id.tag_view_state tag, created on first use: a weak reference to the last event
         * seen and a key-code map of weak references to target views. Weak references keep the tag
         * from holding events or views alive.
         */
        fun handleKeyEventTracking(view: View, event: KeyEvent): Boolean {
            var handled = false
            if (Build.VERSION.SDK_INT < 28) {
                var tagState = view.getTag(R.id.tag_view_state) as V.V_2?
                var reference: Reference<*>? = null
                if (tagState == null) {
                    tagState = V.V_2()
                    tagState.a = null
                    tagState.b = null
                    tagState.c = null
                    view.setTag(R.id.tag_view_state, tagState)
                }
                val lastEventRef = tagState.c
                // The same event may be dispatched more than once; only the first pass is tracked.
                if (lastEventRef == null || lastEventRef.get() !== event) {
                    tagState.c = WeakReference(event)
                    if (tagState.b == null) {
                        tagState.b = SparseArray()
                    }
                    val keyMap = tagState.b
                    // A key-up ends the press, so its entry is removed from the map after being
                    // read; other actions only look it up.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = keyMap.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = keyMap.valueAt(index) as WeakReference<*>?
                            keyMap.removeAt(index)
                        }
                    }
                    if (reference == null) {
                        reference = keyMap.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(R.id.tag_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // The stored listener cannot be cast to a handler type.
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Handled means a target had been recorded for this key code, whether or
                        // not that view is still attached.
                        handled = true
                    }
                }
            }
            return handled
        }


        fun dispatchKeyEventCompat(
            dispatcher: androidx.core.view.KeyEventDispatcher.Component?,
            focusedView: View?,
            callback: Window.Callback?,
            event: KeyEvent,
        ): Boolean {
            // A null dispatcher means nothing can handle the event. From API 28 the dispatcher's
            // own super dispatch does everything; the rest rebuilds the order for older releases.
            if (dispatcher == null) return false
            if (Build.VERSION.SDK_INT >= 28) {
                return dispatcher.superDispatchKeyEvent(event)
            }
            // For an activity, each stage ends the chain when it handles the event. The order is
            // the user-interaction notice, the action bar menu key, the window, the decor's
            // before-hierarchy listeners, and finally the activity's key callbacks through
            // KeyEvent.dispatch.
            if (callback is Activity) {
                val activity = callback
                activity.onUserInteraction()
                val win: Window = activity.getWindow()
                if (tryDispatchKeyEventToMenu(activity, win, event)) return true
                if (win.superDispatchKeyEvent(event)) return true
                val decor: View? = win.getDecorView()
                if (decor != null && androidx.core.view.KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) return true
                return event.dispatch(activity, decor?.getKeyDispatcherState(), activity)
            }
            // A dialog runs the same chain with its key listener in place of the menu step; the !!
            // makes a dialog without a window throw.
            if (callback is Dialog) {
                val dialog = callback
                if (tryDispatchKeyEventToDialog(dialog, event)) return true
                val win: Window = dialog.getWindow()!!
                if (win.superDispatchKeyEvent(event)) return true
                val decor: View? = win.getDecorView()
                if (decor != null && androidx.core.view.KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) return true
                return event.dispatch(dialog, decor?.getKeyDispatcherState(), dialog)
            }
            // Any other callback gets only the focused view's before-hierarchy listeners, then the
            // dispatcher's super dispatch.
            if ((focusedView != null && androidx.core.view.KeyEventDispatcher.dispatchBeforeHierarchy(focusedView, event)) ||
                dispatcher.superDispatchKeyEvent(event)
            ) {
                return true
            }
            return false
        }

        /**
         * Lets the dialog's own key listener, read by reflection, handle the event first.
         */
        private fun tryDispatchKeyEventToDialog(
            dialog: Dialog,
            event: KeyEvent,
        ): Boolean {
            // The field is looked up once per process. The flag is set even when the field is
            // missing, so later calls skip reflection and treat the dialog as having no listener.
            if (!dialogListenerChecked) {
                try {
                    val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    dialogListenerField = field
                    field.setAccessible(true)
                } catch (ignored: NoSuchFieldException) {
                }
                dialogListenerChecked = true
            }

            val field = dialogListenerField
            val listener: DialogInterface.OnKeyListener?
            if (field != null) {
                listener = try {
                    field.get(dialog) as DialogInterface.OnKeyListener?
                } catch (ignored: IllegalAccessException) {
                    null
                }
            } else {
                listener = null
            }
            // True only when a listener exists and reports that it consumed the key.
            return listener != null && listener.onKey(dialog, event.getKeyCode(), event)
        }

        /**
         * Offers the menu key to the action bar's onMenuKeyEvent, found by reflection.
         */
        private fun tryDispatchKeyEventToMenu(activity: Activity, win: Window, event: KeyEvent): Boolean {
            // The action bar is offered only the menu key, and only on a window with the action
            // bar feature and an existing action bar.
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar: ActionBar? = activity.getActionBar()
                if (event.keyCode == KeyEvent.KEYCODE_MENU &&
                    actionBar != null
                ) {
                    // The method is looked up on the first action bar class seen and cached, and
                    // later calls reuse that Method whatever class their action bar has.
                    if (!menuKeyMethodChecked) {
                        try {
                            menuKeyMethod =
                                actionBar.javaClass.getMethod(
                                    "onMenuKeyEvent",
                                    KeyEvent::class.java,
                                )
                        } catch (ex: NoSuchMethodException) {
                        }
                        menuKeyMethodChecked = true
                    }
                    var handled = false
                    val method = menuKeyMethod
                    if (method != null) {
                        try {
                            // A null return or a reflective failure counts as not handled.
                            val dispatched: Any? = method.invoke(actionBar, event)
                            if (dispatched != null) {
                                handled = dispatched as Boolean
                            }
                        } catch (ignored: IllegalAccessException) {
                        } catch (ignored: InvocationTargetException) {
                        }
                    }
                    if (handled) {
                        return true
                    }
                }
            }
            return false
        }


        /**
         * Drops every trigger whose name starts with room_fts_content_sync_. Names are collected
         * into a set first and the cursor is closed by use before any DROP runs, so no statement
         * runs while the query is open. IF EXISTS keeps a trigger that is already gone from
         * raising an error.
         */
        fun dropFtsSyncTriggers(db: androidx.sqlite.db.SupportSQLiteDatabase) {
            val triggers = buildSet {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggers) {
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
                }
            }
        }


        /**
         * Types 1 to 3 give text from StringDecoder; any other type, including 0, gives an empty
         * string.
         */
        fun getTypeText(type: Int): String {
            return when (type) {
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                else -> ""
            }
        }


        /**
         * Returns a new DisplayMetrics filled from the default display. When the service lookup or
         * the display gives null, the object keeps its default zero values.
         */
        fun getDisplayMetrics(context: Context): DisplayMetrics {
            val wm = context.getSystemService(StringDecoder.decode("", "")) as WindowManager?
            val metrics = DisplayMetrics()
            if (wm != null) {
                val defaultDisplay: Display? = wm.defaultDisplay
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics)
                }
            }
            return metrics
        }


        /**
         * Splits seconds into hours, minutes within the hour and seconds within the minute. The
         * hour part and its separator appear only from 3600 seconds up. Example: 3725 gives hours
         * 1, minutes 2, seconds 5; 59 gives minutes 0 and seconds 59 with no hour part. Formats
         * and separators come from StringDecoder, and Locale.getDefault decides the digits.
         */
        @JvmStatic
        fun formatDuration(seconds: Int): String {
            val builder = StringBuilder(8)
            val hours = seconds / 3600
            val minutes = seconds % 3600 / 60
            val remainingSeconds = seconds % 60
            if (seconds >= 3600) {
                builder.append(String.format(Locale.getDefault(), StringDecoder.decode("", ""), hours))
                builder.append(StringDecoder.decode("", ""))
            }
            return builder.append(String.format(Locale.getDefault(), StringDecoder.decode("", ""), minutes))
                .append(StringDecoder.decode("", ""))
                .append(String.format(Locale.getDefault(), StringDecoder.decode("", ""), remainingSeconds))
                .toString()
        }


        /**
         * Starts from the locale for the app language. The country is appended after an underscore
         * only when it is non-empty and the language equals one of four codes from StringDecoder.
         * One final code is then replaced by another, and every other language returns its bare
         * code.
         */
        fun getLanguageCode(activity: Context): String {
            val locale = app.dispatch.AppUtils.getLocaleForLanguage(getAppLanguage(activity))
            var language = locale.language
            if (!TextUtils.isEmpty(locale.country) && (TextUtils.equals(StringDecoder.decode("", ""), language)
                        || TextUtils.equals(StringDecoder.decode("", ""), language)
                        || TextUtils.equals(StringDecoder.decode("", ""), language)
                        || TextUtils.equals(StringDecoder.decode("", ""), language))
            ) {
                language = language + "_" + locale.country
            }
            if (TextUtils.equals(StringDecoder.decode("", ""), language)) {
                language = StringDecoder.decode("", "")
            }
            return language
        }


        // Default function ids of the panel pages (EventTracker.getPageName): the main page
        // (grid sizes, the panel's DeviceGridView) 3x3 and 4x4; the device page (grid positions,
        // GridOverlayView) 4x4 with its back slot (-2) first, then 3x3 with it in the centre.
        fun primaryIds(): IntArray {
            // Each call returns a new array, so callers may change it without touching the
            // defaults; this one has 9 entries.
            return intArrayOf(6, 5, 7, 8, 1, 9, 4, 3, 2)
        }


        fun secondaryIds(): IntArray {
            // A new 12-entry array on each call.
            return intArrayOf(1, 3, 2, 6, 5, 4, 7, 8, 9, 25, 24, 12)
        }


        fun tertiaryIds(): IntArray {
            // A new 12-entry array on each call.
            return intArrayOf(-2, 10, 11, 13, 14, 15, 16, 17, 18, 19, 21, 22)
        }


        fun quaternaryIds(): IntArray {
            // A new 9-entry array on each call.
            return intArrayOf(10, 11, 16, 15, -2, 17, 18, 19, 21)
        }

        // The defaults under the names of the menu editor, as SettingsStore loads them
        fun getDefaultGridSizes(): IntArray = primaryIds()

        /**
         * Grid sizes take the primary list, grid positions the quaternary, cell sizes the
         * secondary and cell positions the tertiary, so a change to one default must go to its
         * matching list.
         */
        fun getDefaultGridPositions(): IntArray = quaternaryIds()

        fun getDefaultCellSizes(): IntArray = secondaryIds()

        fun getDefaultCellPositions(): IntArray = tertiaryIds()


        /**
         * A null context gives 0. Otherwise the dimen is found by a name, type and package that
         * all come from StringDecoder.
         */
        fun getSystemDimension(context: Context?): Int {
            if (context == null) {
                return 0
            }
            val resources = context.resources
            return resources.getDimensionPixelSize(
                resources.getIdentifier(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                )
            )
        }


        /**
         * Returns 1 when the display rotation is 0 or 2, otherwise 2.
         */
        fun getScreenOrientation(context: Context): Int {
            var rotation = 0
            // Context.getDisplay throws for a context with no display, such as an application
            // context. On API 30 and up that failure therefore falls back to the window manager's
            // default display.
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    val display: Display? = context.display
                    if (display != null) {
                        rotation = display.rotation
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val wm = context.getSystemService(StringDecoder.decode("", "")) as WindowManager?
                    if (wm != null) {
                        val defaultDisplay: Display? = wm.defaultDisplay
                        if (defaultDisplay != null) {
                            rotation = defaultDisplay.rotation
                        }
                    }
                }
            } else {
                val wm = context.getSystemService(StringDecoder.decode("", "")) as WindowManager?
                if (wm != null) {
                    val defaultDisplay: Display? = wm.defaultDisplay
                    if (defaultDisplay != null) {
                        rotation = defaultDisplay.rotation
                    }
                }
            }
            if (rotation != 0) {
                if (rotation != 2) {
                    return 2
                }
            }
            return 1
        }


        /**
         * The cache is set before the write, so the new language applies for the rest of the
         * process even if saving throws. Null stores an empty string, which getStoredLanguage
         * reads as no choice, and commit writes synchronously. The context returned by
         * wrapContextWithLocale is dropped, so what remains is its in-place update of this
         * context's resource configuration.
         */
        fun setStoredLanguage(context: Context, eLanguage: AppLanguage?) {
            try {
                cachedLanguage = eLanguage
                val edit = PreferenceStore.getInstance(context).preferences.edit()
                val value = if (eLanguage != null) eLanguage.name else ""
                edit.putString("ps_lc", value)
                edit.commit()
                context.wrapContextWithLocale()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Applies the app language to this context. Inside an AppApplication, a language missing
         * from LanguageConfig.getAllLanguages() is replaced by EN. The existing Configuration is
         * changed in place and pushed into these resources. On API 24 and up a configuration
         * context is also created and returned, while older releases return this context. Any
         * exception returns the original context.
         */
        fun Context.wrapContextWithLocale(): Context {
            var newContext: Context = this
            try {
                var language = getAppLanguage(newContext)
                if (newContext.applicationContext is AppApplication) {
                    val application = newContext.applicationContext as AppApplication
                    if (!LanguageConfig.getAllLanguages().toList().contains(language)) {
                        language = AppLanguage.EN
                    }
                }
                val configuration = newContext.resources.configuration
                configuration.setLocale(app.dispatch.AppUtils.getLocaleForLanguage(language))
                if (Build.VERSION.SDK_INT >= 24) {
                    newContext.resources.updateConfiguration(configuration, null)
                    newContext = newContext.createConfigurationContext(configuration)
                } else {
                    newContext.resources.updateConfiguration(configuration, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return newContext
        }
    }
}
