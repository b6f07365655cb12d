package app.analytics2

import android.content.Context
import app.handler.ReferrerClientWrapper
import kotlinx.coroutines.CoroutineScope

/** Runs [installReferrerTask2] for the response code that the referrer client's setup finished with. */
class StartupTask(
    private val result: Int,
    private val client: ReferrerClientWrapper,
    private val context: Context,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = installReferrerTask2(result, client.client, context)
}
