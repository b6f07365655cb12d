/*
 * Chooses a device-specific strategy for the battery-protection and auto-start permission screens,
 * keeps the intents it yields, and opens either a web guide or the settings page for them. The
 * manufacturer key is resolved once, in the constructor. setupPermissions then builds the
 * strategy, fills protectInfo, protectPermission, autoStartPermission and settingsIntentInfo, and
 * posts true to initState. updateLanguageAndInit records the system language and calls
 * startPermissionInit, which needs decoder set beforehand and may start a background
 * PermissionInitTask. The support checks read the stored fields, so before setup they report no
 * protect or auto-start intent, and requestPermissionGuide reports through guideState whether the
 * guide was shown.
 */
package app.keepalive

import config.KeepAliveConfig
import android.ab.cf.ac.AppGuideActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import dev.bravavia.decode.Decoder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import util.DeviceUtils
import base.BaseActivity
import app.bridge.DispatchHolder
import log.LogUtil
import permission.ActivityResultData
import permission.ProviderHolder
import strategy.BrandStrategy
import strategy.ForcedStrategy
import strategy.HuaweiStrategy
import strategy.OppoStrategy

class KeepAliveManager {

    /**
     * Posted true when the guide activity is launched, and false when the settings page is opened
     * directly instead.
     */
    @JvmField
    val guideState = MutableLiveData<Boolean>()

    @JvmField
    val pendingState = MutableLiveData<Boolean>()

    /**
     * False from construction until setupPermissions posts true.
     */
    @JvmField
    val initState = MutableLiveData<Boolean>()

    @JvmField
    var channelTag = "lp"

    /**
     * Only whether it is null matters here: non-null turns on logDebug output.
     */
    @JvmField
    var logger : KeepAliveConfig? = null
    /**
     * Must be non-null before startPermissionInit, or that method throws. It also gates asset
     * reading in readDecodedAsset.
     */
    @JvmField
    var decoder : KeepAliveConfig? = null

    /**
     * Fixed at construction as a lowercase parent-brand key. setupPermissions and
     * openPermissionSettings match on it.
     */
    @JvmField
    val manufacturer : String

    @JvmField
    var protectPermission : ActivityResultData? = null
    @JvmField
    var autoStartPermission: ActivityResultData? = null
    @JvmField
    var protectInfo: ActivityResultData? = null
    @JvmField
    var settingsIntentInfo : ActivityResultData? = null

    /**
     * Stored by startPermissionInit and copied onto the info handed to the guide activity.
     */
    @JvmField
    var secret : String? = null
    /**
     * In-memory copy of the saved preference; null until it is first loaded or saved.
     */
    @JvmField
    var lastCheckTime : Long? = null


    init {
        // setValue is only allowed on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            // Off the main thread the value arrives asynchronously, so a reader right after
            // construction may not see it yet.
            initState.value = false
        } else {
            initState.postValue(false)
        }

        // Reads closeLabel at this moment, so a later change to closeLabel does not change
        // manufacturer.
        manufacturer= detectManufacturer()
    }

    companion object {
        @JvmField
        var instance: KeepAliveManager? = null

        @JvmField
        val strategyOptions: List<String> = Arrays.asList("全部下载", "只有自启", "只有电池优化", "电池优化+下载自启", "电池优化+直跳自启", "关闭")

        /**
         * While it keeps its initial value or is empty, detection and matching run normally. Any
         * other non-empty value forces ForcedStrategy in setupPermissions and a fixed brand key in
         * detectManufacturer.
         */
        @JvmField
        var closeLabel = "关闭"

        @JvmField
        val sharedState = MutableLiveData<Any>()

        @JvmStatic
        @Synchronized
        fun getInstance(): KeepAliveManager{
            // Synchronized lazy creation. The constructor detects the manufacturer, so closeLabel
            // must be set before the first call for it to affect that key.
            if (instance == null) {
                instance = KeepAliveManager()
            }
            return instance!!
        }

        @JvmStatic
        fun getSystemLanguage() : String {
            // Falls back to en. From API 24 it takes the first entry of the configuration's locale
            // list, and below that the single locale. If reading throws, English is used.
            var tag = "en"
            val locale: Locale? = try {
                if(Build.VERSION.SDK_INT >= 24)
                    Resources.getSystem().getConfiguration().locales.get(0)
                else
                    Resources.getSystem().getConfiguration().locale;
            } catch (throwable: Throwable) {
                throwable.printStackTrace();
                Locale.ENGLISH
            }
            try {
                tag = locale!!.getLanguage();
                // Four languages also get their country. For example, zh with CN gives zh_CN,
                // while fr stays fr. A null locale throws inside the try, leaving en.
                if (TextUtils.equals("zh", locale.getLanguage())
                    || TextUtils.equals("pt", locale.getLanguage())
                    || TextUtils.equals("in", locale.getLanguage())
                    || TextUtils.equals("bn", locale.getLanguage())
                ) {     //locale:zh-CN
                    tag += "_" + locale.getCountry();
                }
            } catch (ignore: Exception) {
            }
            return tag
        }

        @JvmStatic
        fun openPermissionSettings(activity: Activity, info: ActivityResultData?, requestCode: Int) : Boolean {
            try {
                if (info==null) return false
                if (info.permissionType == 2) {
                    if (TextUtils.equals("huawei", getInstance().manufacturer)) {
                        val intent = Intent()
                        intent.setClassName("com.android.settings", "com.android.settings.Settings\$AppAndNotificationDashboardActivity")
                        if (DeviceUtils.isIntentAvailable(
                                activity,
                                intent
                            )
                        ) {
                            //跳转到应用详情界面
                            if (requestCode != -1)
                                activity.startActivityForResult(intent, requestCode);
                            else
                                activity.startActivity(intent)
                        }
                        return true
                    }else if (TextUtils.equals("vivo", getInstance().manufacturer)) {
                        val intent = Intent();
                        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                        intent.putExtra("packagename", activity.getApplication().getPackageName());
                        if (DeviceUtils.isIntentAvailable(
                                activity,
                                intent
                            )
                        ) {
                            //跳转到应用详情界面
                            if (requestCode != -1)
                                activity.startActivityForResult(intent, requestCode);
                            else
                                activity.startActivity(intent)
                        }
                        return true
                    }
                }else if (info.permissionType == 3) {
                    // Set to null when unavailable, so the next availability check fails and
                    // nothing is launched.
                    var intent: Intent? = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    if (!DeviceUtils.isIntentAvailable(activity, intent)) {
                        intent = null
                    }
                    if (DeviceUtils.isIntentAvailable(activity, intent)) {
                        if (requestCode != -1)
                            activity.startActivityForResult(intent, requestCode);
                        else
                            activity.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // Any launch failure is logged and the method returns false.
                e.printStackTrace();
            }
            return false
        }

    }


    /**
     * detect the device manufacturer and map sub-brands to their master brand.
     */
    fun detectManufacturer() : String {
        // When the manufacturer reads unknown, the brand is used instead.
        val result = if ("unknown" == Build.MANUFACTURER) Build.BRAND; else Build.MANUFACTURER;
        // A customised closeLabel replaces the detected name with a fixed key.
        var originFactory =  if (closeLabel != "关闭" && !TextUtils.isEmpty(closeLabel)) "oppo" else result
        // Lowercased with English rules so matching does not depend on the device's default
        // locale. A null or empty name becomes empty.
        originFactory = if (TextUtils.isEmpty(originFactory)) "" else originFactory.lowercase(
            Locale.ENGLISH)
        logDebug("origin_manufacture:$originFactory")
        // Sub-brands map to a parent key. Some groups need an exact match, while the others match
        // by substring, so any name containing one of those tokens maps as well. Every other name,
        // including an empty one, passes through unchanged.
        var masterFactory = originFactory
        if (TextUtils.equals("realme", originFactory) || TextUtils.equals("oneplus", originFactory))
            masterFactory = "oppo"
        else if (TextUtils.equals("blackshark", originFactory) || TextUtils.equals("poco", originFactory) || TextUtils.equals("redmi", originFactory))
            masterFactory = "xiaomi"
        else if (originFactory.contains("hmd"))
            masterFactory = "nokia"
        else if (originFactory.contains("infinix") || originFactory.contains("tecno") || originFactory.contains("itel"))
            masterFactory = "infinix"
        else if (TextUtils.equals("honor", originFactory))
            masterFactory = "huawei"
        logDebug("master_manufacture:$masterFactory")
        return masterFactory
    }

    fun logDebug(msg: String) {
        // Silent unless a logger is configured; the logger object itself is not used for writing.
        if (logger != null)
            LogUtil.debug("KeepAliveUtil", msg);
    }

    /**
     * read an asset file and decode its content.
     */
    fun readDecodedAsset(context: Context, filePath: String) : String? {
        // The asset is read only when decoder is set. Otherwise the content is empty and is
        // returned as-is below.
        val content = if (decoder != null) {
            // make sure the shared helper instance exists
            DelegateHolder.getInstance()
            try {
                val inputStream = context.resources.assets.open(filePath)
                val outputStream = ByteArrayOutputStream()
                // Copied in 1024-byte chunks until read returns -1.
                val buff = ByteArray(1024)
                var n: Int
                // An IOException mid-read keeps whatever was copied so far, and that partial
                // content is still decoded.
                try {
                    while (inputStream.read(buff).also { n = it } != -1) {
                        outputStream.write(buff, 0, n)
                    }
                    outputStream.close()
                    inputStream.close()
                } catch (ignore: IOException) {
                }
                // Converted with the platform default charset. A failure to open the asset yields
                // empty content.
                outputStream.toString()
            } catch (ignore: java.lang.Exception) {
                ""
            }
        } else ""

        // Empty content (no decoder, a missing asset or an empty file) is returned without
        // decoding.
        if (TextUtils.isEmpty(content)) {
            return content
        }
        try {
            // Returns null when Decoder reports its library not loaded or when decoding throws.
            if (Decoder.libraryLoaded)
                return Decoder.dcs(content)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return null

    }

    /**
     * pick the permission strategy for the current device and load its permission intents.
     */
    fun setupPermissions(context: BaseActivity, provider: ProviderHolder) {

        // A customised closeLabel skips manufacturer matching entirely.
        val championPatch: DispatchHolder = if (closeLabel != "关闭" && !TextUtils.isEmpty(closeLabel))
            ForcedStrategy(provider, closeLabel)
        else {
            logDebug("mManufacture:$manufacturer")
            val matched: DispatchHolder? = when (manufacturer) {

                "huawei" -> {
                    val patch = HuaweiStrategy(provider, 16)
                    // The major version is parsed after the 10-character prefix. For example,
                    // EmotionUI_10.1.0 splits to 10, 1, 0 and gives 10. A missing prefix, nothing
                    // after it, or a parse failure leaves 0 as the flag.
                    val emuiVersion = DeviceUtils.getSystemProperty("ro.build.version.emui")
                    var version = 0
                    val index = emuiVersion.indexOf("EmotionUI_")
                    try {
                        if (index >= 0 && index + 10 < emuiVersion.length) {
                            val emuiv = emuiVersion.substring(index + 10).split(".")
                            version = emuiv[0].toFloat().toInt()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace();
                    }

                    // determine flag by emui version.
                    patch.flag = version
                    patch
                }
                "zte" -> BrandStrategy(provider, 9)
                "vivo" -> BrandStrategy(provider, 7)
                "xiaomi" -> BrandStrategy(provider, 8)
                "oppo" -> {
                    // This strategy always gets flag 0, whatever the system version.
                    val patch = OppoStrategy(provider, 16)

                    patch.flag = 0
                    patch
                }

                "meizu" -> BrandStrategy(provider, 2)
                "samsung" -> BrandStrategy(provider, 5)
                "lenovo" -> BrandStrategy(provider, 1)
                "motorola" -> BrandStrategy(provider, 3)
                "nokia" -> BrandStrategy(provider, 4)
                "sony" -> BrandStrategy(provider, 6)
                "infinix" -> BrandStrategy(provider, 0)
                else -> null
            }

            // An unmatched key, or a strategy reporting itself not applicable to this activity,
            // falls back to the generic DispatchHolder with 16.
            if (matched == null || !matched.isApplicable(context)) {
                DispatchHolder(provider, 16)
            } else matched
        }

        // The usage-access info (type 3) is built independently of the chosen strategy.
        val settingsInfo = ActivityResultData(3);

        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (DeviceUtils.isIntentAvailable(context, intent)) {
            settingsInfo.intent = intent;
        }
        // Package data is attached only when the intent was available. Otherwise the intent stays
        // null and the call is skipped.
        settingsInfo.intent?.setData(Uri.parse("package:${context.packageName}"));
        settingsIntentInfo = settingsInfo
        protectInfo = championPatch.getProtectInfo(context);
        protectPermission = championPatch.getProtectPermission(context);
        autoStartPermission = championPatch.getAutoStartPermission(context);
        protectPermission?.run {
            logDebug(String.format("Protect, intentType:%d, tag:%s", intentType, tag))
        }
        autoStartPermission?.run {
            logDebug(String.format("AutoStart, intentType:%d, tag:%s", intentType, tag))
        }

        // postValue delivers asynchronously, after every field above has been assigned.
        initState.postValue(true)
    }


    fun saveLastCheckTime(context: Context, time: Long) {
        // Memory is updated first, so the value holds for this run even if saving fails. commit
        // writes synchronously.
        lastCheckTime = time
        try {
            val sharedPreferences = MultiRoleHolder.getInstance().getPrefs(context)
            val e = sharedPreferences.edit()
            e.putLong("last_check_time", time)
            e.commit()
        } catch (e: Throwable) {
            e.printStackTrace();
        }
    }

    fun getLastCheckTime(context: BaseActivity): Long {
        // Loaded once. A failed read caches 0, so the preference is not retried. 0 formats as a
        // day that never matches today's date.
        if (lastCheckTime == null) {
            try {
                val sharedPreferences = MultiRoleHolder.getInstance().getPrefs(context)
                lastCheckTime= sharedPreferences.getLong("last_check_time", 0)
            } catch (e: Exception) {
                lastCheckTime= 0L
            }
        }
        return lastCheckTime!!
    }

    fun updateLanguageAndInit(context: BaseActivity, secret : String) {

        var isLongOsChanged = false
        // A failed read counts as empty, so any current language then counts as changed.
        var lastLangOs = try {
            val shpref = MultiRoleHolder.getInstance().getPrefs(context)
            shpref.getString("LangOs", "")
        } catch (e: Exception) {
            ""
        }

        val currOs = getSystemLanguage()
        // For example, stored en and current zh_CN counts as changed: zh_CN is saved and
        // startPermissionInit runs without the skip checks.
        isLongOsChanged = !TextUtils.equals(lastLangOs, currOs)
        if (isLongOsChanged) {
            // save new os language
            MultiRoleHolder.getInstance().putPreference(context, "LangOs", currOs)
        }
        isLongOsChanged.apply { logDebug("initPermission, isLongOsChanged:$this") }
        startPermissionInit(context, secret, isLongOsChanged)
    }


    /**
     * start permission init process.
     * @param context activity used for the checks.
     * @param isLongOsChanged has lang/os info changed
     */
    fun startPermissionInit(context: BaseActivity, secret: String, isLongOsChanged: Boolean) {
        // Runs before any other step, so a missing decoder stops the whole init.
        if (decoder == null) {
            throw RuntimeException("Please invoke setZoeDecode in advance and config customSecret = \"StoneA\" in DynamicEncryptExt")
        }
        val netAvailable = DeviceUtils.isNetworkAvailable(context);
        netAvailable.apply { logDebug("initPermission, isNetAvailable:$this") }
        this.secret = secret
        var perfer = netAvailable
        // Skipping applies only when the language is unchanged and setupPermissions already filled
        // both infos. Then the init is skipped when offline, or when online and the last check
        // fell on the same calendar day.
        if (!isLongOsChanged && settingsIntentInfo != null && protectInfo != null) {

            if (!perfer) {
                logDebug("Do not repeat init permission");
                return
            }

            // check at most once a day
            val currTime = System.currentTimeMillis()
            // Both dates are formatted in the default time zone, so the daily limit follows local
            // calendar days.
            val realDate = SimpleDateFormat("yyyy-MM-dd").format(Date(currTime))
            val lastCheckDate = SimpleDateFormat("yyyy-MM-dd").format(Date(getLastCheckTime(context)))
            if (TextUtils.equals(realDate, lastCheckDate)) {
                logDebug("Do not repeat init permission");
                return
            }
        }

        // Every call that gets past the checks starts its own new thread.
        Thread(PermissionInitTask(this, context, netAvailable, isLongOsChanged, secret)).start()

    }

    /**
     * battery optimization switch.
     */
    fun isBatteryOptimizationIgnored(context: Context?) : Boolean {
        // With no protect intent, or a null context, this returns true, so the permission counts
        // as granted when it cannot be requested. An exception from the power service counts as
        // not ignored.
        return if (hasProtectIntent() && context != null) {
            try {
                val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
                powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.applicationContext.packageName)
            } catch (ignore: Exception) {
                false
            }
        } else true
    }

    // The checks above under the names AndroidUtils calls them by
    fun isSupportProtectPermission(): Boolean = hasProtectIntent()

    fun isSupportAutoStartPermission(): Boolean = hasAutoStartIntent()

    fun canCheckProtectPermission(): Boolean = isProtectIntentMissing()

    fun hasProtectPermission(context: Context?): Boolean = isBatteryOptimizationIgnored(context)

    fun log(msg: String) = logDebug(msg)

    /**
     * detect if there is intent to launch
     */
    fun hasAutoStartIntent() : Boolean{
        return autoStartPermission != null && autoStartPermission!!.intent != null
    }

    /**
     * detect if there is intent to launch
     */
    fun hasProtectIntent() : Boolean{
        // A guide URL alone is enough, even when the intent is null.
        return protectPermission != null &&(protectPermission!!.intent != null||!TextUtils.isEmpty(protectPermission?.guideUrl))
    }

    /**
     * the protect permission exists but its intent type is -1.
     */
    fun isProtectIntentMissing() : Boolean {
        // Checks hasProtectIntent first, so the non-null assertion on protectPermission cannot
        // fail.
        return hasProtectIntent() && protectPermission!!.intentType == -1
    }

    /**
     * open the web guide for the permission, or its settings page directly.
     */
    fun requestPermissionGuide(activity: Activity, info: ActivityResultData?, requestCode: Int) {
        if (info == null) {
            return
        }
        val permissionType = info.permissionType
        logDebug(String.format("permissionType:%s, intentType:%d", permissionType, info.intentType))
        logDebug("guideUrl:${if (TextUtils.isEmpty(info.guideUrl)) "" else info.guideUrl}")
        // intentType -2 needs only a guide URL. Any other type uses the guide only for permission
        // types 1 and 2 that have a tag and a URL, and only while the network is available.
        val filterPre = if (info.intentType == -2) {
            !TextUtils.isEmpty(info.guideUrl)
        } else {
            (permissionType == 1 || permissionType == 2) && !TextUtils.isEmpty(info.tag) && !TextUtils.isEmpty(info.guideUrl) && DeviceUtils.isNetworkAvailable(activity)
        }
        val valid = if (filterPre) {
            try {
                // check devices support WebView Guide Activity.
                CookieManager.getInstance()
                true
            } catch (ignore: Exception) {
                // With intentType -2 there is no fallback: it returns without posting guideState
                // or opening settings.
                if (info.intentType == -2) {
                    return
                } else false
            }
        } else {
            false
        }
        val state =  guideState
        if (valid) {
            // The stored secret is copied onto the info before the info is passed as an extra.
            info.secret = secret
            val intent = Intent(activity, AppGuideActivity::class.java)
            intent.putExtra("permissionIntent", info)
            if (requestCode == -1)
                activity.startActivity(intent)
            else
                activity.startActivityForResult(intent, requestCode)
            state.postValue(true)
        } else {
            // The permission is recorded as applied in preferences before its settings page is
            // opened directly. Other types record nothing.
            if (permissionType == 1) {
                try {
                    val sharedPreferences = MultiRoleHolder.getInstance().getPrefs(activity)
                    val e = sharedPreferences.edit()
                    e.putBoolean("has_apply_protect_permission", true)
                    e.commit()
                } catch (e: Throwable) {
                    e.printStackTrace();
                }
            } else if (permissionType == 2) {
                try {
                    val sharedPreferences = MultiRoleHolder.getInstance().getPrefs(activity)
                    val e = sharedPreferences.edit()
                    e.putBoolean("has_apply_auto_permission", true)
                    e.commit()
                } catch (e: Throwable) {
                    e.printStackTrace();
                }
            }

            state.postValue(false)

            // If launching the info's own intent throws, for example because no activity handles
            // it, openPermissionSettings tries the brand or usage-access screen instead.
            try {
                // apply permission directly.
                activity.startActivityForResult(info.intent, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
                openPermissionSettings(activity, info, requestCode)
            }
        }
    }

}
