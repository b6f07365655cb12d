package permissionhelper

// Entry of the runtime permission requests made through a headless fragment
object PermissionHelper {

    @JvmStatic
    fun get(): PermissionHelper = this
}
