package launch

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import com.google.android.material.resources.MaterialResources

/** Starts screens after a delay, and reads themed colours, for app.permission.AppHelper. */
object CoroutineLauncher {
    @JvmStatic
    fun startDelayed(context: Context, intent: Intent, delayMillis: Long) =
        app.coroutine.CoroutineLauncher.launch(context, intent, delayMillis)

    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? =
        MaterialResources.getColorStateList(context, attributes, index)
}
