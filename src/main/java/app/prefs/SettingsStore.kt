/*
 * Keeps in-memory copies of stored settings and writes changes through to the PreferenceStore
 * passed in. Most fields are nullable caches: null means not read yet, a getter fills the field
 * from the store with a default on first use, and a setter updates the field and saves in the same
 * call. Four int arrays and a list of package names are each saved as one joined string under its
 * own key. A load function parses that string, falling back to AndroidUtils defaults when the part
 * count is wrong, and a cached flag keeps it from parsing again until resetItems clears the flag.
 * The companion object holds the key names.
 */
package app.prefs

import app.report.ErrorReporter
import app.dialog2.PanelDialog
import app.prefs.PreferenceStore
import app.text.AppHelper
import app.util5.AndroidUtils
import app.utils.ScreenUtils
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.R

// Caches the app's stored settings and writes changes back to the preference store.
class SettingsStore(val app: AppApplication, val prefs: PreferenceStore) {

    // The callers read the store under this name too
    val sharedPreferences: PreferenceStore
        get() = prefs

    /**
     * Fields that no method here reads or writes stay null until code outside this class sets
     * them.
     */
    var boolU : Boolean? = null
    var boolE : Boolean? = null
    var intOpacityA : Int? = null
    var intColorN : Int? = null
    /**
     * Each load function sets its flag before parsing, so the matching getter parses at most once.
     * resetItems clears the four array flags but not packageNamesLoaded.
     */
    var packageNamesLoaded = false
    var gridSizesCached = false
    var cellSizesCached = false
    var gridPositionsCached = false
    var cellPositionsCached = false
    /**
     * Filled by loadPackageNames and padded to at least 11 entries, so setPackageName can replace
     * by index.
     */
    val packageNames = ArrayList<String>()
    /**
     * The JvmName renames the property getter to gridSizesArray. Without it, the getter would have
     * the same JVM signature as the getGridSizes function below, which loads before it returns.
     */
    @get:JvmName("gridSizesArray") val gridSizes = IntArray(9)
    @get:JvmName("cellSizesArray") val cellSizes = IntArray(12)
    @get:JvmName("gridPositionsArray") val gridPositions = IntArray(9)
    @get:JvmName("cellPositionsArray") val cellPositions = IntArray(12)
    var boolA0 : Boolean? = null
    /**
     * Skips the write only when v is true and the cache already holds true. False is always
     * written. Because the cache starts null, the first call with true also writes, for example
     * null then true stores true under keyOption26.
     */
    fun setFlagZ(v : Boolean) {
        if (v && boolA0 == true) {
            return
        }
        boolA0 = v
        PreferenceStore.putBoolean(prefs, keyOption26, v)
    }
    var boolK : Boolean? = null
    /**
     * Same rule as setFlagZ, for boolK under keyFlagK.
     */
    fun setFlagK(v : Boolean) {
        if (v && boolK == true) {
            return
        }
        boolK = v
        PreferenceStore.putBoolean(prefs, keyFlagK, v)
    }
    var boolB : Boolean? = null
    /**
     * Same rule as setFlagZ, for boolB under keyFlagB. The flagB property below changes boolB
     * without saving.
     */
    fun setFlagB(v : Boolean) {
        if (v && boolB == true) {
            return
        }
        boolB = v
        PreferenceStore.putBoolean(prefs, keyFlagB, v)
    }
    var boolM : Boolean? = null
    /**
     * Same rule as setFlagZ, for boolM under keyFlagM.
     */
    fun setFlagM(v : Boolean) {
        if (v && boolM == true) {
            return
        }
        boolM = v
        PreferenceStore.putBoolean(prefs, keyFlagM, v)
    }
    var boolOption : Boolean? = null
    var boolOption2 : Boolean? = null
    var boolOption3 : Boolean? = null
    var intSizeQ : Int? = null
    var boolR : Boolean? = null
    var boolS : Boolean? = null
    var boolT : Boolean? = null
    var boolBooleanU : Boolean? = null
    var boolV : Boolean? = null
    var boolW : Boolean? = null
    var boolX : Boolean? = null
    var boolY : Boolean? = null
    var boolZ : Boolean? = null
    var boolZ2 : Boolean? = null
    /**
     * Writes false every time with no check. setIntD0 calls it whenever it stores zero.
     */
    fun disableFlagZ() {
        boolZ2 = false
        PreferenceStore.putBoolean(prefs, keyFlagZ, false)
    }
    var boolFlagA0 : Boolean? = null
    /**
     * One way only: nothing in this class sets boolFlagA0 back to false, so after the first call
     * later calls return before writing.
     */
    fun enableFlagA0() {
        if (boolFlagA0 == true) {
            return
        }
        boolFlagA0 = true
        PreferenceStore.putBoolean(prefs, keyFlagA0, true)
    }
    var counterB0 : Int? = null
    var counterC0 : Int? = null
    var boolC : Boolean? = null
    var intD0 : Int? = null
    /**
     * Caches and saves the value first, then ties keyFlagZ to it. For example, setIntD0(0) stores
     * 0 and then writes false under keyFlagZ. setIntD0(5) leaves that flag as it is.
     */
    fun setIntD0(v : Int) {
        intD0 = v
        PreferenceStore.putInt(prefs, keyIntD0, v)
        if (intD0 != null && intD0!! == 0) {
            disableFlagZ()
        }
    }
    var boolD : Boolean? = null
    var boolEnabled : Boolean? = null
    /**
     * Sets the cache and the store to false every time. No getter in this class reads boolEnabled.
     */
    fun disableFlagE() {
        boolEnabled = false
        PreferenceStore.putBoolean(prefs, keyFlagE, false)
    }
    var boolE0 : Boolean? = null
    var boolF : Boolean? = null
    var boolF0 : Boolean? = null
    var boolG : Boolean? = null
    var boolG0 : Boolean? = null
    var boolH : Boolean? = null
    var intH0 : Int? = null
    var scale : Int? = null
    var boolI0 : Boolean? = null
    var intJ : Int? = null
    var intJ0 : Int? = null
    /**
     * JvmField exposes intK to Java as a plain field, with no getter or setter.
     */
    @JvmField
    var intK : Int? = null
    var intK0 : Int? = null
    var intL : Int? = null
    private var stringL0 : String? = null
    /**
     * A null argument is saved as an empty string while the cache keeps null. Unlike the other
     * setters, this one writes to the store returned by PreferenceStore.get(app) rather than
     * prefs.
     */
    fun setStringL0(v : String?) {
        stringL0 = v
        PreferenceStore.putString(PreferenceStore.get(app), keyStringL0, v ?: "")
    }
    /**
     * Loads the list first, so the entries already saved are kept when the list is rewritten.
     * Indexes at or past the list size are ignored; after padding, 0 to 10 are always accepted.
     * For example, idx 3 on a fresh list replaces entry 3, and the whole list is saved again.
     */
    fun setPackageName(idx : Int, packageName : String) {
        if (!packageNamesLoaded) {
            loadPackageNames()
        }
        if (idx >= packageNames.size) {
            return
        }
        packageNames[idx] = packageName
        // The separator goes only between entries, so n entries give n-1 separators. Splitting on
        // the same separator in loadPackageNames gives back n parts.
        val sb = StringBuilder()
        val dlen2 = packageNames.size
        for (i in 0 until dlen2) {
            sb.append(packageNames[i])
            if (i != packageNames.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        PreferenceStore.putString(prefs, keyPackageNames, sb.toString())
    }
    /**
     * Not nullable and not read from the store here; it starts at 0.
     */
    var intM0 : Int = 0
    var opacityA : Int? = null
    var colorN : Int? = null
    var opacityO : Int? = null
    var colorP : Int? = null
    var sizeQ : Int? = null
    /**
     * Renamed getters for the same reason as the arrays: getStringW, getStringX and getStringY
     * below would otherwise clash with the property getters.
     */
    @get:JvmName("stringWValue") var stringW : String? = null
    @get:JvmName("stringXValue") var stringX : String? = null
    @get:JvmName("stringYValue") var stringY : String? = null
    /**
     * Reads once, with default 230, and then clamps to 0..255 on every call. The clamp is not
     * written back, so a stored 300 returns 255 while the cache keeps 300. PreferenceStore.getInt
     * takes the default before the key.
     */
    fun getOpacityA() : Int {
        if (opacityA == null) {
            opacityA = prefs.getInt(230, keyOpacityA)
        }
        var r = opacityA ?: 230
        if (r > 255) {
            r = 255
        }
        if (r < 0) {
            r = 0
        }
        return r as Int
    }
    /**
     * The default is the floating_icon_default color resource, resolved through app.getColor. The
     * same lookup is repeated if the cache is still null.
     */
    fun getColorN() : Int {
        if (colorN == null) {
            colorN = prefs.getInt(app.getColor(R.color.floating_icon_default), keyColorN)
        }
        return colorN ?: app.getColor(R.color.floating_icon_default)
    }
    /**
     * Default 1, with no range check.
     */
    fun getScale() : Int {
        if (scale == null) {
            scale = prefs.getInt(1, keyScale)
        }
        return scale ?: 1
    }
    /**
     * After saving, marks the open PanelDialog instance, if there is one, for relayout. With no
     * instance the ?. call does nothing.
     */
    fun setScale(v : Int) {
        scale = v
        PreferenceStore.putInt(prefs, keyScale, v)
        PanelDialog.instance?.needsRelayout = true
    }
    /**
     * Same scheme as getOpacityA, with default 204, clamped to 0..255.
     */
    fun getOpacityO() : Int {
        if (opacityO == null) {
            opacityO = prefs.getInt(204, keyOpacityO)
        }
        var r = opacityO ?: 204
        if (r > 255) {
            r = 255
        }
        if (r < 0) {
            r = 0
        }
        return r as Int
    }
    /**
     * Same scheme as getColorN, under keyColorP.
     */
    fun getColorP() : Int {
        if (colorP == null) {
            colorP = prefs.getInt(app.getColor(R.color.floating_icon_default), keyColorP)
        }
        return colorP ?: app.getColor(R.color.floating_icon_default)
    }
    /**
     * Default 60, clamped to 30..90. A stored 20 gives 30, and a stored 120 gives 90.
     */
    fun getSizeQ() : Int {
        if (sizeQ == null) {
            sizeQ = prefs.getInt(60, keySizeQ)
        }
        var r = sizeQ ?: 60
        if (r > 90) {
            r = 90
        }
        if (r < 30) {
            r = 30
        }
        return r as Int
    }
    /**
     * Replaces all 9 entries with AndroidUtils.primaryIds(), which must hold at least 9 values,
     * and then saves them joined. It does not set gridSizesCached, so a later getGridSizes parses
     * the string just saved and gets the same values.
     */
    fun saveGridSizes() {
        val dlen = gridSizes.size
        val src = AndroidUtils.primaryIds()
        for (i in 0 until dlen) {
            gridSizes[i] = src[i]
        }
        val sb = StringBuilder()
        val dlen2 = gridSizes.size
        for (i in 0 until dlen2) {
            sb.append(gridSizes[i])
            if (i != gridSizes.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        PreferenceStore.putString(prefs, keyGridSizes, sb.toString())
    }
    /**
     * Same as saveGridSizes for the 12 cell sizes, from AndroidUtils.secondaryIds().
     */
    fun saveCellSizes() {
        val dlen = cellSizes.size
        val src = AndroidUtils.secondaryIds()
        for (i in 0 until dlen) {
            cellSizes[i] = src[i]
        }
        val sb = StringBuilder()
        val dlen2 = cellSizes.size
        for (i in 0 until dlen2) {
            sb.append(cellSizes[i])
            if (i != cellSizes.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        PreferenceStore.putString(prefs, keyCellSizes, sb.toString())
    }
    /**
     * Same as saveGridSizes for the 12 cell positions, from AndroidUtils.tertiaryIds().
     */
    fun saveCellPositions() {
        val dlen = cellPositions.size
        val src = AndroidUtils.tertiaryIds()
        for (i in 0 until dlen) {
            cellPositions[i] = src[i]
        }
        val sb = StringBuilder()
        val dlen2 = cellPositions.size
        for (i in 0 until dlen2) {
            sb.append(cellPositions[i])
            if (i != cellPositions.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        PreferenceStore.putString(prefs, keyCellPositions, sb.toString())
    }
    /**
     * Same as saveGridSizes for the 9 grid positions, from AndroidUtils.quaternaryIds().
     */
    fun saveGridPositions() {
        val dlen = gridPositions.size
        val src = AndroidUtils.quaternaryIds()
        for (i in 0 until dlen) {
            gridPositions[i] = src[i]
        }
        val sb = StringBuilder()
        val dlen2 = gridPositions.size
        for (i in 0 until dlen2) {
            sb.append(gridPositions[i])
            if (i != gridPositions.size - 1) {
                sb.append(AppHelper.decodeString("", ""))
            }
        }
        PreferenceStore.putString(prefs, keyGridPositions, sb.toString())
    }
    /**
     * Returns the live array, not a copy. A caller's writes into it change what later reads
     * return, but the store is not changed.
     */
    fun getGridPositions() : IntArray {
        if (!gridPositionsCached) {
            loadGridPositions()
        }
        return gridPositions
    }
    fun getCellPositions() : IntArray {
        if (!cellPositionsCached) {
            loadCellPositions()
        }
        return cellPositions
    }
    /**
     * Reads the stored count once, with default 0, then saves and caches v+1. For example, a
     * stored 4 becomes 5. The next call starts from the cached 5 and saves 6 without reading the
     * store.
     */
    fun incrementC0() {
        if (counterC0 == null) {
            counterC0 = prefs.getInt(0, keyCounterC0)
        }
        counterC0 = if (counterC0 != null) {
            val v = counterC0 as Int
            PreferenceStore.putInt(prefs, keyCounterC0, v + 1)
            Integer.valueOf(v + 1)
        } else {
            null
        }
    }
    /**
     * Same counting as incrementC0, under keyCounterB0.
     */
    fun incrementB0() {
        if (counterB0 == null) {
            counterB0 = prefs.getInt(0, keyCounterB0)
        }
        counterB0 = if (counterB0 != null) {
            val v = counterB0 as Int
            PreferenceStore.putInt(prefs, keyCounterB0, v + 1)
            Integer.valueOf(v + 1)
        } else {
            null
        }
    }
    /**
     * Parses the saved sizes on the first call after construction or resetItems, then returns the
     * same array.
     */
    fun getGridSizes() : IntArray {
        if (!gridSizesCached) {
            loadGridSizes()
        }
        return gridSizes
    }
    fun getCellSizes() : IntArray {
        if (!cellSizesCached) {
            loadCellSizes()
        }
        return cellSizes
    }
    /**
     * Default true. getBoolean takes the key before the default, the reverse of getInt.
     */
    fun getBooleanU() : Boolean {
        if (boolBooleanU == null) {
            boolBooleanU = prefs.getBoolean(keyBooleanU, true)
        }
        return boolBooleanU == true
    }
    /**
     * Caches the value stored under keyNightMode in boolC, with default false.
     */
    fun getBooleanC() : Boolean {
        if (boolC == null) {
            boolC = prefs.getBoolean(keyNightMode, false)
        }
        return boolC == true
    }
    /**
     * Both the store default and the null fallback come from AppHelper.decodeString.
     */
    fun getStringX() : String {
        if (stringX == null) {
            stringX = prefs.getString(keyStringX, AppHelper.decodeString("", ""))
        }
        return stringX ?: AppHelper.decodeString("", "")
    }
    fun getStringY() : String {
        if (stringY == null) {
            stringY = prefs.getString(keyStringY, AppHelper.decodeString("", ""))
        }
        return stringY ?: AppHelper.decodeString("", "")
    }
    /**
     * The default is ScreenUtils.getWidthLabel(app), computed again if the cache is still null.
     */
    fun getStringW() : String {
        if (stringW == null) {
            stringW = prefs.getString(keyStringW, ScreenUtils.getWidthLabel(app))
        }
        return stringW ?: ScreenUtils.getWidthLabel(app)
    }
    /**
     * Cached in boolE0, with default true. shouldShowSoundDialog returns this value.
     */
    fun getBooleanE() : Boolean {
        if (boolE0 == null) {
            boolE0 = prefs.getBoolean(keyBooleanE, true)
        }
        return boolE0 == true
    }
    fun getIntD0() : Int {
        if (intD0 == null) {
            intD0 = prefs.getInt(0, keyIntD0)
        }
        return intD0 ?: 0
    }
    /**
     * Sets the flag first, so a failed parse is not retried until resetItems. When the saved
     * string does not split into exactly 9 parts, all 9 defaults come from quaternaryIds.
     * Otherwise each part is parsed on its own: a part that is not a number is reported and stored
     * as -1, and the other parts keep their parsed values.
     */
    fun loadGridPositions() {
        gridPositionsCached = true
        val dstore = prefs.getString(keyGridPositions, "")
        val arr = dstore.split(AppHelper.decodeString("", ""))
        if (gridPositions.size != arr.size) {
            val dlen = gridPositions.size
            val src = AndroidUtils.quaternaryIds()
            for (i in 0 until dlen) {
                gridPositions[i] = src[i]
            }
        } else {
            val dlen = gridPositions.size
            for (i in 0 until dlen) {
                var vint : Int = 0

                try {
                    vint = arr[i].toInt()
                } catch (e : Exception) {
                    ErrorReporter.reportException(AppHelper.decodeString("", ""), e)
                    vint = -1
                }
                gridPositions[i] = vint
            }
        }
    }
    /**
     * Same scheme as loadGridPositions for 12 entries, with defaults from tertiaryIds.
     */
    fun loadCellPositions() {
        cellPositionsCached = true
        val dstore = prefs.getString(keyCellPositions, "")
        val arr = dstore.split(AppHelper.decodeString("", ""))
        if (cellPositions.size != arr.size) {
            val cellSizesStr = prefs.getString(keyCellSizes, "")
            val dlen = cellPositions.size
            val src = AndroidUtils.tertiaryIds()
            for (i in 0 until dlen) {
                cellPositions[i] = src[i]
            }
        } else {
            val dlen = cellPositions.size
            for (i in 0 until dlen) {
                var vint : Int = 0

                try {
                    vint = arr[i].toInt()
                } catch (e : Exception) {
                    ErrorReporter.reportException(AppHelper.decodeString("", ""), e)
                    vint = -1
                }
                cellPositions[i] = vint
            }
        }
    }
    /**
     * Adds the split parts to packageNames, then pads with empty strings to 11 entries. For
     * example, 3 saved parts get 8 empty entries added. 13 parts stay 13, and setPackageName still
     * accepts all 13 indexes.
     */
    fun loadPackageNames() {
        packageNamesLoaded = true
        val dstore = prefs.getString(keyPackageNames, "")
        val arr = dstore.split(AppHelper.decodeString("", ""))
        packageNames.addAll(arr)
        // pad the list up to 11 slots
        while (packageNames.size < 9 + 1 + 1) {
            packageNames.add("")
        }
    }
    /**
     * Same scheme as loadGridPositions for the 9 grid sizes, with defaults from primaryIds.
     */
    fun loadGridSizes() {
        gridSizesCached = true
        val dstore = prefs.getString(keyGridSizes, "")
        val arr = dstore.split(AppHelper.decodeString("", ""))
        if (gridSizes.size != arr.size) {
            val dlen = gridSizes.size
            val src = AndroidUtils.primaryIds()
            for (i in 0 until dlen) {
                gridSizes[i] = src[i]
            }
        } else {
            val dlen = gridSizes.size
            for (i in 0 until dlen) {
                var vint : Int = 0

                try {
                    vint = arr[i].toInt()
                } catch (e : Exception) {
                    ErrorReporter.reportException(AppHelper.decodeString("", ""), e)
                    vint = -1
                }
                gridSizes[i] = vint
            }
        }
    }
    /**
     * On a part count other than 12, the secondaryIds defaults are copied only when nothing is
     * saved under keyCellPositions. When positions are saved, the empty source copies nothing, and
     * cellSizes keeps its current contents, which are zeros on a first load.
     */
    fun loadCellSizes() {
        cellSizesCached = true
        val dstore = prefs.getString(keyCellSizes, "")
        val arr = dstore.split(AppHelper.decodeString("", ""))
        if (cellSizes.size != arr.size) {
            val cellPositionsStr = prefs.getString(keyCellPositions, "")
            val src = if (cellPositionsStr.isNotEmpty()) {
                IntArray(0)
            } else {
                AndroidUtils.secondaryIds()
            }
            for (i in src.indices) {
                cellSizes[i] = src[i]
            }
        } else {
            val dlen = cellSizes.size
            for (i in 0 until dlen) {
                var vint : Int = 0

                try {
                    vint = arr[i].toInt()
                } catch (e : Exception) {
                    ErrorReporter.reportException(AppHelper.decodeString("", ""), e)
                    vint = -1
                }
                cellSizes[i] = vint
            }
        }
    }

    // Home screen state, loaded by its callers on first use and written back under the KEY_ names below
    val store: PreferenceStore
        get() = prefs

    /**
     * Like store, the context, preferences and application properties return the constructor's app
     * and prefs, so all of them reach the same objects.
     */
    val context: AppApplication
        get() = app

    /**
     * refresh resets six of these to null: showPermissionDialog, homeGuideEnabled, guideShown,
     * guideFinished, updateDialogCount and notificationRequested.
     */
    var showPermissionDialog: Boolean? = null
    var homeGuideEnabled: Boolean? = null
    var showAdOnStart: Boolean? = null
    var showAdOnAction: Boolean? = null
    var updateDialogCount: Int? = null
    var updateVersionCode: Int? = null
    var fingerHintHidden: Boolean? = null
    var updateMarker: Int? = null
    var pendingUpdateVersion: String? = null
    var notificationRequested: Boolean? = null
    var guideShowCount: Int? = null
    var guideSkipCount: Int? = null
    var updateGuideSeen: Boolean? = null
    var guideShown: Boolean? = null
    var guideFinished: Boolean? = null
    var settingBadgeSeen: Boolean? = null
    var optionT: Boolean? = null
    var optionS: Boolean? = null
    var optionC: Boolean? = null
    // Set once the user saved a language in the picker; whether the new-user guide is still to come
    var languageChosen: Boolean? = null
    var showGuide: Boolean? = null
    /**
     * Alias for boolB that sets only the cache. Unlike setFlagB, it saves nothing.
     */
    var flagB: Boolean?
        get() = boolB
        set(value) {
            boolB = value
        }

    /**
     * Not cached: each get reads the store with default 0, and each set writes. So launchCount +=
     * 1 is a read followed by a write.
     */
    var launchCount: Int
        get() = prefs.getInt(0, KEY_LAUNCH_COUNT)
        set(value) {
            PreferenceStore.putInt(prefs, KEY_LAUNCH_COUNT, value)
        }

    // The floating ball switch of the home screen
    fun isServiceEnabled(): Boolean = prefs.getBoolean(KEY_SERVICE_ENABLED, false)

    /**
     * Writes only. isServiceEnabled reads the store on every call, so it sees the new value at
     * once.
     */
    fun setServiceEnabled(enabled: Boolean) {
        PreferenceStore.putBoolean(prefs, KEY_SERVICE_ENABLED, enabled)
    }

    /**
     * Sets the cache and the store to false together, so a cached read and a fresh read after
     * refresh agree.
     */
    fun markPermissionDialogShown() {
        showPermissionDialog = false
        PreferenceStore.putBoolean(prefs, KEY_SHOW_PERMISSION_DIALOG, false)
    }

    /**
     * The property pendingUpdateVersion already has a JVM setter named setPendingUpdateVersion
     * with a String parameter. This JvmName gives the function a different JVM name so the two do
     * not clash.
     */
    @JvmName("savePendingUpdateVersion")
    fun setPendingUpdateVersion(version: String) {
        pendingUpdateVersion = version
        PreferenceStore.putString(prefs, KEY_PENDING_UPDATE_VERSION, version)
    }

    // One more keep-alive guide shown; KeepAliveService starts the skip count again when it skips a guide
    fun recordGuideShown() {
        // Starts from the cache if it is set, otherwise from the stored value with default 0, then
        // adds one. With nothing stored the result is 1, and it is both cached and saved.
        val count = (guideShowCount ?: prefs.getInt(0, KEY_GUIDE_SHOW_COUNT)) + 1
        guideShowCount = count
        PreferenceStore.putInt(prefs, KEY_GUIDE_SHOW_COUNT, count)
    }

    /**
     * Same counting as recordGuideShown, under KEY_GUIDE_SKIP_COUNT.
     */
    fun recordGuideAttempt() {
        val count = (guideSkipCount ?: prefs.getInt(0, KEY_GUIDE_SKIP_COUNT)) + 1
        guideSkipCount = count
        PreferenceStore.putInt(prefs, KEY_GUIDE_SKIP_COUNT, count)
    }

    // Drops the cached home values so that the next reads come from the store
    fun refresh() {
        // Only these six fields are reset. The other home fields keep their cached values.
        showPermissionDialog = null
        homeGuideEnabled = null
        guideShown = null
        guideFinished = null
        updateDialogCount = null
        notificationRequested = null
    }

    /**
     * Writes true with no cache field, so nothing in this class reads it back.
     */
    fun markCleanClicked() {
        PreferenceStore.putBoolean(prefs, KEY_CLEAN_CLICKED, true)
    }

    // Set once the user opened the permission page from the settings screen; hides its badge there
    var openPermission: Boolean
        get() = prefs.getBoolean(OPEN_PERMISSION_KEY, false)
        set(value) {
            // The getter reads the store each time with default false, so a set is seen at once.
            PreferenceStore.putBoolean(prefs, OPEN_PERMISSION_KEY, value)
        }

    val preferences: PreferenceStore
        get() = prefs

    val application: AppApplication
        get() = app

    // Shown progress of a Play update download, in tenths of a percent
    var upgradeProgress: Int? = null

    // Play update flow chosen for the pending update: "1" flexible, "2" immediate, "" none
    fun setUpdateMode(mode: String) {
        // Writes only. No method in this class reads KEY_UPDATE_MODE.
        PreferenceStore.putString(prefs, KEY_UPDATE_MODE, mode)
    }

    // Floating ball state, loaded by its callers on first use and written back under the KEY_ names below
    var savedX: Int? = null
    /**
     * None of these are read from the store in this class. The KEY_POSITION_X and KEY_POSITION_Y
     * names in the companion match savedX and savedY.
     */
    var savedY: Int? = null
    var firstRunPopup: Boolean? = null
    var shouldShowGridTip: Boolean? = null
    var featureBadgeSeen: Boolean? = null

    // The "new" badge of the clean item shows until it has been seen
    fun isFeatureBadgeEnabled(): Boolean = true

    // Drops the cached menu items, so that a switch of layout reads the saved ones again
    fun resetItems() {
        // Only the flags are cleared. The arrays keep their values until the next getter parses
        // and overwrites them, except in the loadCellSizes case that copies nothing.
        gridSizesCached = false
        cellSizesCached = false
        gridPositionsCached = false
        cellPositionsCached = false
    }

    // The gesture picker offers the clean function (25) only when unlocked; this version never unlocks it
    fun isSfxPlusUnlocked(): Boolean = false

    /**
     * A null cache counts as false. Nothing in this class loads boolV from the store.
     */
    fun isBoolV(): Boolean = boolV == true

    // The recorder's "ask each time" audio source setting
    fun shouldShowSoundDialog(): Boolean = getBooleanE()

    // No purchase is made in this build (billing answers unpaid), so the user is never pro
    fun isPro(): Boolean = false

    // Whether the clean screen was ever opened and ever left, saved under KEY_CLEAN_OPENED / KEY_CLEAN_EXITED
    var cleanOpened: Boolean?
        get() = prefs.getBoolean(KEY_CLEAN_OPENED, false)
        set(value) {
            // Null is saved as false, and the getter reads the store with default false, so it
            // never returns null.
            PreferenceStore.putBoolean(prefs, KEY_CLEAN_OPENED, value == true)
        }
    var cleanExited: Boolean?
        get() = prefs.getBoolean(KEY_CLEAN_EXITED, false)
        set(value) {
            // Same handling as cleanOpened, under KEY_CLEAN_EXITED.
            PreferenceStore.putBoolean(prefs, KEY_CLEAN_EXITED, value == true)
        }

    // 1 while the clean screen may still ask for a rating
    fun getRateState(): Int = prefs.getInt(1, KEY_CLEAN_RATE_STATE)

    /**
     * The const keys are compile-time literals. The other keys are computed by
     * AppHelper.decodeString when the companion is initialized, in the order they are declared.
     */
    companion object {
        const val OPEN_PERMISSION_KEY = "setting_open_permission"
        const val KEY_CLEAN_OPENED = "clean_opened"
        const val KEY_CLEAN_EXITED = "clean_exited"
        const val KEY_CLEAN_RATE_STATE = "clean_rate_state"
        const val KEY_POSITION_X = "float_position_x"
        const val KEY_POSITION_Y = "float_position_y"
        const val KEY_FIRST_RUN_POPUP = "float_first_run_popup"
        const val KEY_SHOW_GRID_TIP = "panel_show_grid_tip"
        const val KEY_FEATURE_BADGE_SEEN = "panel_feature_badge_seen"
        const val KEY_SERVICE_ENABLED = "main_service_enabled"
        const val KEY_LANGUAGE_CHOSEN = "language_chosen"
        // The same flag that the splash screen reads as "app first launch"
        const val KEY_SHOW_GUIDE = "app_first_launch"
        const val KEY_SHOW_PERMISSION_DIALOG = "main_show_permission_dialog"
        const val KEY_HOME_GUIDE_ENABLED = "main_home_guide_enabled"
        const val KEY_SHOW_AD_ON_START = "main_show_ad_on_start"
        const val KEY_SHOW_AD_ON_ACTION = "main_show_ad_on_action"
        const val KEY_LAUNCH_COUNT = "main_launch_count"
        const val KEY_UPDATE_DIALOG_COUNT = "main_update_dialog_count"
        const val KEY_UPDATE_VERSION_CODE = "main_update_version_code"
        const val KEY_FINGER_HINT_HIDDEN = "main_finger_hint_hidden"
        const val KEY_UPDATE_MARKER = "main_update_marker"
        const val KEY_PENDING_UPDATE_VERSION = "main_pending_update_version"
        const val KEY_NOTIFICATION_REQUESTED = "main_notification_requested"
        const val KEY_GUIDE_SHOW_COUNT = "main_guide_show_count"
        const val KEY_GUIDE_SKIP_COUNT = "main_guide_skip_count"
        const val KEY_UPDATE_GUIDE_SEEN = "main_update_guide_seen"
        const val KEY_GUIDE_SHOWN = "main_guide_shown"
        const val KEY_GUIDE_FINISHED = "main_guide_finished"
        const val KEY_SETTING_BADGE_SEEN = "main_setting_badge_seen"
        const val KEY_CLEAN_CLICKED = "main_clean_clicked"
        const val KEY_OPTION_T = "main_option_t"
        const val KEY_OPTION_S = "main_option_s"
        const val KEY_OPTION_C = "main_option_c"
        // Not const, because keyFlagB is only known at run time. KEY_FLAG_B and keyFlagB always
        // give the same key.
        val KEY_FLAG_B: String
            get() = keyFlagB
        const val KEY_UPDATE_MODE = "update_mode"
        const val KEY_UPGRADE_PROGRESS = "upgrade_progress"
        val keyNightMode = AppHelper.decodeString("", "")
        val keyOpacityTheme = AppHelper.decodeString("", "")
        val keyFlagE = AppHelper.decodeString("", "")
        val keyOption21 = AppHelper.decodeString("", "")
        val keyOption22 = AppHelper.decodeString("", "")
        val keyOption23 = AppHelper.decodeString("", "")
        val keyScale = AppHelper.decodeString("", "")
        val keyPackageNames = AppHelper.decodeString("", "")
        val keyGridSizes = AppHelper.decodeString("", "")
        val keyCellSizes = AppHelper.decodeString("", "")
        val keyGridPositions = AppHelper.decodeString("", "")
        val keyCellPositions = AppHelper.decodeString("", "")
        val keyOption26 = AppHelper.decodeString("", "")
        val keyFlagK = AppHelper.decodeString("", "")
        val keyFlagB = AppHelper.decodeString("", "")
        val keyFlagM = AppHelper.decodeString("", "")
        val keyOption31 = AppHelper.decodeString("", "")
        // JvmField makes keyOption32 a static field on SettingsStore for Java, so it is read
        // without going through the Companion getter.
        @JvmField
        val keyOption32 = AppHelper.decodeString("", "")
        val keyOption33 = AppHelper.decodeString("", "")
        val keyOpacityA = AppHelper.decodeString("", "")
        val keyColorN = AppHelper.decodeString("", "")
        val keyOpacityO = AppHelper.decodeString("", "")
        val keyColorP = AppHelper.decodeString("", "")
        val keySizeQ = AppHelper.decodeString("", "")
        val keyOption40 = AppHelper.decodeString("", "")
        val keyOption41 = AppHelper.decodeString("", "")
        val keyStringW = AppHelper.decodeString("", "")
        val keyStringX = AppHelper.decodeString("", "")
        val keyStringY = AppHelper.decodeString("", "")
        val keyFlagZ = AppHelper.decodeString("", "")
        val keyOption45 = AppHelper.decodeString("", "")
        val keyOption46 = AppHelper.decodeString("", "")
        val keyOption47 = AppHelper.decodeString("", "")
        val keyOption48 = AppHelper.decodeString("", "")
        val keyOption49 = AppHelper.decodeString("", "")
        val keyOption50 = AppHelper.decodeString("", "")
        val keyOption51 = AppHelper.decodeString("", "")
        val keyOption52 = AppHelper.decodeString("", "")
        val keyOption53 = AppHelper.decodeString("", "")
        val keyOption54 = AppHelper.decodeString("", "")
        val keyOption55 = AppHelper.decodeString("", "")
        val keyBooleanU = AppHelper.decodeString("", "")

        // Runs during companion initialization, after keyBooleanU is set and before keyOption57.
        // Its result is discarded.
        init {
            AppHelper.decodeString("", "")
        }

        val keyOption57 = AppHelper.decodeString("", "")
        val keyOption58 = AppHelper.decodeString("", "")
        val keyOption59 = AppHelper.decodeString("", "")
        val keyOption60 = AppHelper.decodeString("", "")
        val keyOption61 = AppHelper.decodeString("", "")
        val keyFlagA0 = AppHelper.decodeString("", "")
        val keyCounterB0 = AppHelper.decodeString("", "")
        val keyCounterC0 = AppHelper.decodeString("", "")
        val keyIntD0 = AppHelper.decodeString("", "")
        val keyBooleanE = AppHelper.decodeString("", "")
        val keyOption68 = AppHelper.decodeString("", "")
        val keyOption69 = AppHelper.decodeString("", "")
        val keyOption70 = AppHelper.decodeString("", "")
        val keyOption71 = AppHelper.decodeString("", "")
        val keyOption72 = AppHelper.decodeString("", "")
        val keyStringL0 = AppHelper.decodeString("", "")
    }

}
