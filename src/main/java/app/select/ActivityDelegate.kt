/*
 * Lazily supplies one of three things from the select-app activity, by kind: 0 closes its task and
 * returns Unit, 1 returns its view-model store, other values its default creation extras.
 */
package app.select

import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity

class ActivityDelegate(private val activity : SelectAppActivity, private val kind : Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                activity.finishAndRemoveTask()
                Unit
            }
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
