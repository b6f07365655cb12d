package dialogs

import accessibility.dialog.DismissListener
import accessibility.dialog.PermissionGuideDialog
import android.content.Context
import app.accessibility.AccessibilityParam

/**
 * The accessibility sheet for a permission that is granted but whose service does not work
 * (PermissionGuideDialog, third variant): grant again, report the bug, or close.
 */
object GrantedPermissionDialog {
    @JvmStatic
    fun create(context: Context, param: AccessibilityParam, callback: DismissListener?): PermissionGuideDialog =
        PermissionGuideDialog(context, param, callback, 2).also { it.setUpSheetContent() }
}
