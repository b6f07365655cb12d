package guide

/** Hears that the accessibility permission guide (variant 2) was closed. */
interface PermissionGuideCallback {
    fun onDismiss()
}
