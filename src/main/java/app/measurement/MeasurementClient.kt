/*
 * Turns the platform MeasurementManager's callback calls into suspend functions. Each wrapped call
 * suspends in suspendCancellableCoroutine and passes the manager an OutcomeReceiver. The
 * receiver's onResult resumes the coroutine, and its onError resumes it with the exception, so a
 * failure shows up as an exception thrown at the suspend call site.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MeasurementClient(context: Context) {
    @JvmField
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    suspend fun registerWebSources(request: DeletionRequest?): Unit = suspendCancellableCoroutine {
        MeasurementRequests.prepareWebSources()
        throw NullPointerException()
    }

    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine {
        // Runnable::run is a direct executor: the receiver runs on whatever thread the manager
        // delivers the outcome on, with no switch to another dispatcher.
        manager.getMeasurementApiStatus(Runnable::run, object : OutcomeReceiver<Int, Exception> {
            override fun onResult(result: Int) = it.resume(result)
            override fun onError(error: Exception) = it.resumeWithException(error)
        })
    }

    suspend fun registerSource(uri: Uri?, event: InputEvent?): Unit = suspendCancellableCoroutine {
        manager.registerSource(uri, event, Runnable::run, object : OutcomeReceiver<Any, Exception> {
            // The platform's result object is dropped, so callers learn only that the registration
            // succeeded; any error is rethrown from the suspend call.
            override fun onResult(result: Any) = it.resume(Unit)
            override fun onError(error: Exception) = it.resumeWithException(error)
        })
    }

    suspend fun registerTrigger(uri: Uri?): Unit = suspendCancellableCoroutine {
        manager.registerTrigger(uri, Runnable::run, object : OutcomeReceiver<Any, Exception> {
            override fun onResult(result: Any) = it.resume(Unit)
            override fun onError(error: Exception) = it.resumeWithException(error)
        })
    }

    suspend fun registerWebTriggers(requests: TriggerRequest?): Unit = suspendCancellableCoroutine {
        MeasurementRequests.prepareWebTriggers()
        throw NullPointerException()
    }

    suspend fun deleteRegistrations(request: SourceRequest?): Unit = suspendCancellableCoroutine {
        MeasurementRequests.prepareDeletion()
        throw NullPointerException()
    }
}
