package app.prefs

import app.log.ErrorReporter
import app.dialog2.PanelDialog
import app.storage.PreferenceStore
import app.strings.StringSearch
import app.text.AppHelper
import app.util5.AndroidUtils
import app.utils.ScreenUtils
import touch.assistivetouch.easytouch.AppApplication

// Caches the app's stored settings and writes changes back to the preference store.
class SettingsStore(val app: AppApplication, val prefs: PreferenceStore) {

    private var boolU : Boolean? = null
    private var boolE : Boolean? = null
    private var intOpacityA : Int? = null
    private var intColorN : Int? = null
    var packageNamesLoaded = false
    var gridSizesCached = false
    var cellSizesCached = false
    var gridPositionsCached = false
    var cellPositionsCached = false
    private val packageNames = ArrayList<String>()
    private val gridSizes = IntArray(9)
    private val cellSizes = IntArray(12)
    private val gridPositions = IntArray(9)
    private val cellPositions = IntArray(12)
    private var boolA0 : Boolean? = null
    fun setFlagZ(v : Boolean) {
        if (v && boolA0 == true) {
            return
        }
        boolA0 = v
        PreferenceStore.putBoolean(prefs, keyOption26, v)
    }
    private var boolK : Boolean? = null
    fun setFlagK(v : Boolean) {
        if (v && boolK == true) {
            return
        }
        boolK = v
        PreferenceStore.putBoolean(prefs, keyFlagK, v)
    }
    private var boolB : Boolean? = null
    fun setFlagB(v : Boolean) {
        if (v && boolB == true) {
            return
        }
        boolB = v
        PreferenceStore.putBoolean(prefs, keyFlagB, v)
    }
    private var boolM : Boolean? = null
    fun setFlagM(v : Boolean) {
        if (v && boolM == true) {
            return
        }
        boolM = v
        PreferenceStore.putBoolean(prefs, keyFlagM, v)
    }
    private var boolOption : Boolean? = null
    private var boolOption2 : Boolean? = null
    private var boolOption3 : Boolean? = null
    private var intSizeQ : Int? = null
    private var boolR : Boolean? = null
    private var boolS : Boolean? = null
    private var boolT : Boolean? = null
    private var boolBooleanU : Boolean? = null
    private var boolV : Boolean? = null
    private var boolW : Boolean? = null
    private var boolX : Boolean? = null
    private var boolY : Boolean? = null
    private var boolZ : Boolean? = null
    var boolZ2 : Boolean? = null
    fun disableFlagZ() {
        boolZ2 = false
        PreferenceStore.putBoolean(prefs, keyFlagZ, false)
    }
    var boolFlagA0 : Boolean? = null
    fun enableFlagA0() {
        if (boolFlagA0 == true) {
            return
        }
        boolFlagA0 = true
        PreferenceStore.putBoolean(prefs, keyFlagA0, true)
    }
    private var counterB0 : Int? = null
    private var counterC0 : Int? = null
    private var boolC : Boolean? = null
    private var intD0 : Int? = null
    fun setIntD0(v : Int) {
        intD0 = v
        PreferenceStore.putInt(prefs, keyIntD0, v)
        if (intD0 != null && intD0!! == 0) {
            disableFlagZ()
        }
    }
    private var boolD : Boolean? = null
    private var boolEnabled : Boolean? = null
    fun disableFlagE() {
        boolEnabled = false
        PreferenceStore.putBoolean(prefs, keyFlagE, false)
    }
    private var boolE0 : Boolean? = null
    private var boolF : Boolean? = null
    private var boolF0 : Boolean? = null
    private var boolG : Boolean? = null
    private var boolG0 : Boolean? = null
    private var boolH : Boolean? = null
    private var intH0 : Int? = null
    private var scale : Int? = null
    private var boolI0 : Boolean? = null
    private var intJ : Int? = null
    private var intJ0 : Int? = null
    private var intK : Int? = null
    private var intK0 : Int? = null
    private var intL : Int? = null
    private var stringL0 : String? = null
    fun setStringL0(v : String?) {
        stringL0 = v
        PreferenceStore.putString(PreferenceStore.get(app), keyStringL0, v)
    }
    fun setPackageName(idx : Int, packageName : String) {
        if (!packageNamesLoaded) {
            loadPackageNames()
        }
        if (idx >= packageNames.size) {
            return
        }
        packageNames[idx] = packageName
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
    private var intM0 : Int = 0
    private var opacityA : Int? = null
    private var colorN : Int? = null
    private var opacityO : Int? = null
    private var colorP : Int? = null
    private var sizeQ : Int? = null
    private var stringW : String? = null
    private var stringX : String? = null
    private var stringY : String? = null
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
    fun getColorN() : Int {
        if (colorN == null) {
            colorN = prefs.getInt(app.getColor(2131034809), keyColorN)
        }
        return colorN ?: app.getColor(2131034809)
    }
    fun getScale() : Int {
        if (scale == null) {
            scale = prefs.getInt(1, keyScale)
        }
        return scale ?: 1
    }
    fun setScale(v : Int) {
        scale = v
        PreferenceStore.putInt(prefs, keyScale, v)
        PanelDialog.instance?.needsRelayout = true
    }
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
    fun getColorP() : Int {
        if (colorP == null) {
            colorP = prefs.getInt(app.getColor(2131034809), keyColorP)
        }
        return colorP ?: app.getColor(2131034809)
    }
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
    fun saveGridSizes() {
        val dlen = gridSizes.size
        val src = AndroidUtils.getDefaultGridSizes()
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
    fun saveCellSizes() {
        val dlen = cellSizes.size
        val src = AndroidUtils.getDefaultCellSizes()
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
    fun saveCellPositions() {
        val dlen = cellPositions.size
        val src = AndroidUtils.getDefaultCellPositions()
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
    fun saveGridPositions() {
        val dlen = gridPositions.size
        val src = AndroidUtils.getDefaultGridPositions()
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
    fun getBooleanU() : Boolean {
        if (boolBooleanU == null) {
            boolBooleanU = prefs.getBoolean(keyBooleanU, true)
        }
        return boolBooleanU == true
    }
    fun getBooleanC() : Boolean {
        if (boolC == null) {
            boolC = prefs.getBoolean(keyNightMode, false)
        }
        return boolC == true
    }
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
    fun getStringW() : String {
        if (stringW == null) {
            stringW = prefs.getString(keyStringW, ScreenUtils.getWidthLabel(app))
        }
        return stringW ?: ScreenUtils.getWidthLabel(app)
    }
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
    fun loadGridPositions() {
        gridPositionsCached = true
        val dstore = prefs.getString(keyGridPositions, "")
        val arr = StringSearch.split(dstore, arrayOf(AppHelper.decodeString("", "")))
        if (gridPositions.size != arr.size) {
            val dlen = gridPositions.size
            val src = AndroidUtils.getDefaultGridPositions()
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
    fun loadCellPositions() {
        cellPositionsCached = true
        val dstore = prefs.getString(keyCellPositions, "")
        val arr = StringSearch.split(dstore, arrayOf(AppHelper.decodeString("", "")))
        if (cellPositions.size != arr.size) {
            val cellSizesStr = prefs.getString(keyCellSizes, "")
            val dlen = cellPositions.size
            val src = AndroidUtils.getDefaultCellPositions()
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
    fun loadPackageNames() {
        packageNamesLoaded = true
        val dstore = prefs.getString(keyPackageNames, "")
        val arr = StringSearch.split(dstore, arrayOf(AppHelper.decodeString("", "")))
        packageNames.addAll(arr)
        // pad the list up to 11 slots
        while (packageNames.size < 9 + 1 + 1) {
            packageNames.add("")
        }
    }
    fun loadGridSizes() {
        gridSizesCached = true
        val dstore = prefs.getString(keyGridSizes, "")
        val arr = StringSearch.split(dstore, arrayOf(AppHelper.decodeString("", "")))
        if (gridSizes.size != arr.size) {
            val dlen = gridSizes.size
            val src = AndroidUtils.getDefaultGridSizes()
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
    fun loadCellSizes() {
        cellSizesCached = true
        val dstore = prefs.getString(keyCellSizes, "")
        val arr = StringSearch.split(dstore, arrayOf(AppHelper.decodeString("", "")))
        if (cellSizes.size != arr.size) {
            val cellPositionsStr = prefs.getString(keyCellPositions, "")
            val dlen = cellSizes.size
            val src = if (cellPositionsStr.isNotEmpty()) {
                IntArray(0)
            } else {
                AndroidUtils.getDefaultCellSizes()
            }
            for (i in 0 until dlen) {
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

    companion object {
        val keyNightMode = AppHelper.decodeString("", "")
        private val keyOpacityTheme = AppHelper.decodeString("", "")
        val keyFlagE = AppHelper.decodeString("", "")
        private val keyOption21 = AppHelper.decodeString("", "")
        private val keyOption22 = AppHelper.decodeString("", "")
        private val keyOption23 = AppHelper.decodeString("", "")
        private val keyScale = AppHelper.decodeString("", "")
        private val keyPackageNames = AppHelper.decodeString("", "")
        private val keyGridSizes = AppHelper.decodeString("", "")
        private val keyCellSizes = AppHelper.decodeString("", "")
        private val keyGridPositions = AppHelper.decodeString("", "")
        private val keyCellPositions = AppHelper.decodeString("", "")
        private val keyOption26 = AppHelper.decodeString("", "")
        val keyFlagK = AppHelper.decodeString("", "")
        val keyFlagB = AppHelper.decodeString("", "")
        val keyFlagM = AppHelper.decodeString("", "")
        val keyOption31 = AppHelper.decodeString("", "")
        val keyOption32 = AppHelper.decodeString("", "")
        val keyOption33 = AppHelper.decodeString("", "")
        private val keyOpacityA = AppHelper.decodeString("", "")
        private val keyColorN = AppHelper.decodeString("", "")
        private val keyOpacityO = AppHelper.decodeString("", "")
        private val keyColorP = AppHelper.decodeString("", "")
        private val keySizeQ = AppHelper.decodeString("", "")
        private val keyOption40 = AppHelper.decodeString("", "")
        private val keyOption41 = AppHelper.decodeString("", "")
        private val keyStringW = AppHelper.decodeString("", "")
        private val keyStringX = AppHelper.decodeString("", "")
        private val keyStringY = AppHelper.decodeString("", "")
        private val keyFlagZ = AppHelper.decodeString("", "")
        private val keyOption45 = AppHelper.decodeString("", "")
        private val keyOption46 = AppHelper.decodeString("", "")
        private val keyOption47 = AppHelper.decodeString("", "")
        private val keyOption48 = AppHelper.decodeString("", "")
        private val keyOption49 = AppHelper.decodeString("", "")
        private val keyOption50 = AppHelper.decodeString("", "")
        private val keyOption51 = AppHelper.decodeString("", "")
        private val keyOption52 = AppHelper.decodeString("", "")
        private val keyOption53 = AppHelper.decodeString("", "")
        private val keyOption54 = AppHelper.decodeString("", "")
        private val keyOption55 = AppHelper.decodeString("", "")
        val keyBooleanU = AppHelper.decodeString("", "")

        init {
            AppHelper.decodeString("", "")
        }

        private val keyOption57 = AppHelper.decodeString("", "")
        private val keyOption58 = AppHelper.decodeString("", "")
        private val keyOption59 = AppHelper.decodeString("", "")
        private val keyOption60 = AppHelper.decodeString("", "")
        private val keyOption61 = AppHelper.decodeString("", "")
        val keyFlagA0 = AppHelper.decodeString("", "")
        val keyCounterB0 = AppHelper.decodeString("", "")
        val keyCounterC0 = AppHelper.decodeString("", "")
        val keyIntD0 = AppHelper.decodeString("", "")
        val keyBooleanE = AppHelper.decodeString("", "")
        private val keyOption68 = AppHelper.decodeString("", "")
        private val keyOption69 = AppHelper.decodeString("", "")
        private val keyOption70 = AppHelper.decodeString("", "")
        private val keyOption71 = AppHelper.decodeString("", "")
        private val keyOption72 = AppHelper.decodeString("", "")
        val keyStringL0 = AppHelper.decodeString("", "")
    }

}
