package app.coroutine

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Starts the app's coroutines on one process-wide scope. The callers hand in suspend lambdas,
 * either as Kotlin `suspend` functions or as compiled `SuspendLambda` classes (Function1 of a
 * Continuation, or Function2 of a scope and a Continuation).
 */
object CoroutineLauncher {

    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Suppress("UNCHECKED_CAST")
    private fun body(block: Any): suspend CoroutineScope.() -> Unit = when (block) {
        is Function2<*, *, *> -> block as suspend CoroutineScope.() -> Unit
        else -> {
            val f = block as suspend () -> Any?
            { f() }
        }
    }

    /** Runs [block] on the main thread. */
    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** Runs a compiled suspend lambda (a SuspendLambda class) on the main thread. */
    @JvmStatic
    fun launch(block: Continuation<*>): Job = scope.launch(block = body(block))

    @JvmStatic
    fun launchAsync(block: suspend () -> Unit): Job = scope.launch { block() }

    @JvmStatic
    fun launchAsync(block: Continuation<*>): Job = scope.launch(block = body(block))

    @JvmStatic
    fun launchIo(block: Any): Job = scope.launch(Dispatchers.IO, block = body(block))

    /** Runs [action] on the main thread, at once when already there. */
    @JvmStatic
    fun runOnMain(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun launchOnMain(action: () -> Any?) = runOnMain { action() }

    @JvmStatic
    fun launchMain(action: () -> Any?) = launchOnMain(action)

    /** Free space of the app's data storage in MB (the recorder and the screenshot need 100). */
    @JvmStatic
    fun availableStorage(): Float = StatFs(Environment.getDataDirectory().path).availableBytes / (1024f * 1024f)

    @JvmStatic
    fun freeStorage(): Float = availableStorage()

    @JvmStatic
    fun getFreeSpacePercent(): Float = availableStorage()

    @JvmStatic
    fun launchCoroutine(block: Continuation<*>): Job = launch(block)

    @JvmStatic
    fun launchCoroutine(block: suspend () -> Unit): Job = scope.launch { block() }

    /** The key of the app's ad config in the remote config: hex MD5 of [packageName]. */
    @JvmStatic
    fun deriveKey(packageName: String): String {
        val digest = java.security.MessageDigest.getInstance("MD5").digest(packageName.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** A dialog that shows the layout [layoutRes]. */
    @JvmStatic
    fun inflateDialog(layoutRes: Int, context: Context): android.app.Dialog =
        android.app.Dialog(context).apply { setContentView(layoutRes) }

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }

    /** Opens the package's launcher activity in a new task. */
    @JvmStatic
    fun requestPackageAccess(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A bottom sheet dialog showing the layout [layoutId]. */
    @JvmStatic
    fun createBottomDialog(layoutId: Int, context: Context): BottomSheetDialog =
        BottomSheetDialog(context).apply { setContentView(layoutId) }

    /** Starts the activity of [intent] after [delayMillis]. */
    @JvmStatic
    fun launchIntent(context: Context, intent: Intent, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ context.startActivity(intent) }, delayMillis)
    }

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, delayMillis: Long) = launchIntent(context, intent, delayMillis)

    @JvmStatic
    fun launch(context: Context, intent: Intent, delayMillis: Long) = launchIntent(context, intent, delayMillis)

    /** The state of a coroutine that still waits for its children (CommonUtils.runSuspend). */
    @JvmField
    val resultMarker = Any()

    /** The value of a coroutine's final state. */
    @JvmStatic
    fun success(state: Any?): Any? = state

    /** True while the process runs in the background, where Android 8+ refuses to start a service. */
    @JvmStatic
    fun isBlocked(): Boolean {
        if (android.os.Build.VERSION.SDK_INT < 26) return false
        val info = android.app.ActivityManager.RunningAppProcessInfo()
        android.app.ActivityManager.getMyMemoryState(info)
        return info.importance > android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
    }
}
