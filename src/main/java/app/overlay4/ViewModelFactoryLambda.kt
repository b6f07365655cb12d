/*
 * Function0 that returns the owner activity's default ViewModel factory, read each time it is
 * invoked rather than at construction.
 */
package app.overlay4

import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity

class ViewModelFactoryLambda(val owner: PermissionRequestBaseActivity) : Function0<Any> {
    override fun invoke(): Any {
        return owner.defaultViewModelProviderFactory
    }
}
