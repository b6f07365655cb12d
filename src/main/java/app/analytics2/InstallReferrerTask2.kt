/*
 * When the install referrer result is OK, runs SimilarUpdateCoroutine on the IO dispatcher and
 * waits for it, then ends the connection.
 */
package app.analytics2

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun installReferrerTask2(result: Int, connection: InstallReferrerClient, context: Context) {
    // 0 is InstallReferrerResponse.OK
    if (result == 0) {
        withContext(Dispatchers.IO, SimilarUpdateCoroutine(connection, context))
    }
    connection.endConnection()
}
