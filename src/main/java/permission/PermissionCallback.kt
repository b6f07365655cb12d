package permission

/** Told which way the user left the permission prompt. */
interface PermissionCallback {
    fun navigateToSettings()

    fun requestPermission()
}
