package permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseBooleanArray
import androidx.fragment.app.Fragment
import permissioncallback.PermissionCallback

// Headless fragment that asks for the permissions in its arguments ("request_permissions") under
// its "request_code" and hands the answer to its callback, then removes itself.
class PermissionFragment : Fragment() {

    var callback: PermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        val permissions = args.getStringArrayList("request_permissions") ?: return
        @Suppress("DEPRECATION")
        requestPermissions(permissions.toTypedArray(), args.getInt("request_code"))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestCodes.delete(requestCode)
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        val permanentlyDenied = !granted && permissions.any { !shouldShowRequestPermissionRationale(it) }
        callback?.onResult(granted, permanentlyDenied)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        // Request codes in use, so that two requests never share one
        @JvmField
        val requestCodes = SparseBooleanArray()
    }
}
