package app.bridge

import android.content.Context
import android.content.Intent
import android.view.Display
import androidx.webkit.internal.WebViewFeatureInternal
import app.delegate.TaggedDelegate
import app.ui.InsetsListener
import app.util5.AndroidUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

// Members that DispatchHolder's kinds read under other names than the classes they serve.

/** The WebView features that the web message listener kind checks. */
object LeadDialog {
    /** Whether a web message may carry an array buffer. */
    val payloadFeature = WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER
    @JvmField val multiProcessFeature = WebViewFeatureInternal.MULTI_PROCESS
}

/** Finished tasks. */
object TaskResults {
    fun <T> e(result: T): Task<T> = Tasks.forResult(result)

    fun <T> forResult(result: T): Task<T> = Tasks.forResult(result)
}

fun <T> TaskCompletionSource<T>.c(result: T) = trySetResult(result)

/** The default display changed: the panel's insets don't depend on it. */
fun InsetsListener.onDisplay(display: Display?) {
}

fun AndroidUtils.Companion.isIntentResolvable(context: Context, intent: Intent) = canResolveActivity(context, intent)

/** The settings cache file that the crash reporter's store writes. */
val TaggedDelegate.file: Any
    get() = target
