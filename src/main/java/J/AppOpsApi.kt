package J

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat

/** App-ops calls for the permission check of AppUtils (API 23 and up; the op check of API 29 and up). */
object AppOpsApi {
    fun permissionToOp(permission: String): String? = AppOpsManagerCompat.permissionToOp(permission)

    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)

    fun noteProxyOp(manager: AppOpsManager?, op: String, packageName: String): Int =
        manager?.noteProxyOpNoThrow(op, packageName) ?: AppOpsManager.MODE_IGNORED

    @RequiresApi(Build.VERSION_CODES.Q)
    fun getAppOpsManager(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    @RequiresApi(Build.VERSION_CODES.Q)
    fun checkOp(manager: AppOpsManager?, op: String, uid: Int, packageName: String): Int =
        manager?.unsafeCheckOpNoThrow(op, uid, packageName) ?: AppOpsManager.MODE_IGNORED

    @RequiresApi(Build.VERSION_CODES.Q)
    fun getOpPackageName(context: Context): String = context.opPackageName
}
