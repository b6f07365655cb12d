/*
 * A zero-argument function returning AppApplication.instance; its single shared instance is what
 * AppHolder's lazy runs to get the Application.
 */
package app.application

import android.app.Application
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.AppApplication

class AppInstanceGetter(arity: Int) : Lambda<Application?>(arity), () -> Application? {
    override fun invoke(): Application? = AppApplication.instance

    companion object {
        val instance = AppInstanceGetter(0)
    }
}
