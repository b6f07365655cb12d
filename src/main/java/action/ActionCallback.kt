package action

import android.os.Bundle

/** Hears an action end ([l]) and an event with its parameters ([zza]). */
interface ActionCallback {
    fun l()

    fun zza(str: String?, bundle: Bundle?)
}
