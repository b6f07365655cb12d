package N7

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx.coroutines' scope and launch builders as MultiHolder's install-referrer kind calls them. */
object CoroutineBuilders {
    @JvmStatic
    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend (CoroutineScope) -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext) { block(this) }

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend (CoroutineScope) -> Unit,
        mask: Int,
    ): Job = launchDefault(scope, context, start, block, mask)
}

/** The lifecycle scope of an owner under the Java name that ClickHandler's similar kind calls it by. */
object LifecycleOwnerKt {
    @JvmStatic
    fun getLifecycleScope(owner: androidx.lifecycle.LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
