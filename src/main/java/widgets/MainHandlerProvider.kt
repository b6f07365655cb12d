/*
 * Function object that builds a new Handler on the main looper on each invoke;
 * MAIN_HANDLER_PROVIDER is a shared zero-arity instance.
 */
package widgets

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

class MainHandlerProvider(arity: Int) : Lambda<Handler>(arity), () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

    companion object {
        @JvmField
        val MAIN_HANDLER_PROVIDER = MainHandlerProvider(0)
    }
}
