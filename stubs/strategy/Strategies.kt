/* Stand-in for the keep-alive permission SDK's brand strategies (the SDK is not served): for each
 * maker, the system pages where the user lets the app run in the background (auto start) and
 * keeps it out of battery saving (protection). Each entry opens the maker's page when the device
 * has it, else the generic one of app.bridge.DispatchHolder. */
package strategy

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.bridge.DispatchHolder
import permission.ActivityResultData
import permission.ProviderHolder
import util.DeviceUtils

/** The strategy of one maker: [brand] 0 infinix, 1 lenovo, 2 meizu, 3 motorola, 4 nokia, 5 samsung, 6 sony, 7 vivo, 8 xiaomi, 9 zte. */
open class BrandStrategy(@JvmField val provider: ProviderHolder?, @JvmField val brand: Int) : DispatchHolder(provider, brand) {
    // Version flag of the maker's system (for example the EMUI major version), 0 when unknown
    @JvmField
    var flag = 0

    /** The maker's auto-start pages, the first that the device has wins. */
    open fun autoStartComponents(): List<ComponentName> = when (brand) {
        0 -> listOf(ComponentName("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"))
        1 -> listOf(ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"))
        2 -> listOf(ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"))
        7 -> listOf(
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
        )
        8 -> listOf(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
        9 -> listOf(ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"))
        else -> emptyList()
    }

    /** The maker's battery protection pages. */
    open fun protectComponents(): List<ComponentName> = when (brand) {
        4 -> listOf(ComponentName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"))
        5 -> listOf(
            ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"),
        )
        else -> emptyList()
    }

    fun firstAvailable(context: Context, components: List<ComponentName>): Intent? =
        components.map { Intent().setComponent(it) }.firstOrNull { DeviceUtils.isIntentAvailable(context, it) }

    override fun getAutoStartPermission(context: Context): ActivityResultData? {
        val intent = firstAvailable(context, autoStartComponents()) ?: return super.getAutoStartPermission(context)
        val data = ActivityResultData(2)
        DispatchHolder.prepareIntent(data, intent, null, null, 2)
        return data
    }

    override fun getProtectPermission(context: Context): ActivityResultData? {
        val intent = firstAvailable(context, protectComponents()) ?: return super.getProtectPermission(context)
        val data = ActivityResultData(1)
        DispatchHolder.prepareIntent(data, intent, null, null, 1)
        return data
    }
}

class HuaweiStrategy(provider: ProviderHolder?, kind: Int) : BrandStrategy(provider, kind) {
    override fun autoStartComponents(): List<ComponentName> = listOf(
        ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
    )

    // EMUI before 8 keeps its apps alive through the "protected apps" page
    override fun protectComponents(): List<ComponentName> =
        if (flag in 1..7) listOf(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
        else emptyList()
}

class OppoStrategy(provider: ProviderHolder?, kind: Int) : BrandStrategy(provider, kind) {
    override fun autoStartComponents(): List<ComponentName> = listOf(
        ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
        ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
    )
}

/** Used when the configuration names the close label of a page itself: the generic pages, whatever the maker. */
class ForcedStrategy(@JvmField val provider: ProviderHolder?, @JvmField val closeLabel: String) : DispatchHolder(provider, 16)
