/*
 * Function0 whose mode picks the result: 0 calls owner.finishOrReturn and returns Unit, 1 returns
 * the owner's viewModelStore, and any other value returns its default creation extras, read when
 * invoked.
 */
package app.overlay4

import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity

class ViewModelStoreLambda(
    val owner: PermissionRequestBaseActivity,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                owner.finishOrReturn()
                Unit
            }
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
