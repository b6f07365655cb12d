package androidx.fragment.app

import android.content.Intent

// The fragment manager's result delivery under the shrunk names that DelegateHolder, AppFlags and
// CallbackAdapter read (this file sits in the library's package so that its package-private members are
// reachable).

/** A fragment that launched an activity for a result: its who [a] and its request code [b]. */
class L_2(@JvmField val a: String, @JvmField val b: Int)

/** The fragments of [manager] that wait for a result, oldest first. */
class LaunchedQueue(private val manager: FragmentManager) {
    fun pollFirst(): L_2? = manager.mLaunchedFragments.pollFirst()?.let { L_2(it.mWho, it.mRequestCode) }
}

val FragmentManager.C: LaunchedQueue
    get() = LaunchedQueue(this)

/** The manager's fragment store, searched by [x]. */
val FragmentManager.c: FragmentManager
    get() = this

fun FragmentManager.x(who: String): Fragment? = findFragmentByWho(who)

@Suppress("DEPRECATION")
fun Fragment.t(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)

@Suppress("DEPRECATION")
fun Fragment.E(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
    onRequestPermissionsResult(requestCode, permissions, grantResults)
