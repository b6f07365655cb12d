/*
 * Forwards attribution sources and triggers to a MeasurementClient and returns each result as a
 * ListenableFuture. Each call starts a new coroutine on Dispatchers.Default and hands it to
 * AppHelper.asListenableFuture. The future completes when the client call returns.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import app.measurement.DeletionRequest
import app.measurement.MeasurementClient
import app.measurement.SourceRequest
import app.measurement.TriggerRequest
import app.text.AppHelper
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class EventHandler(val database: MeasurementClient) : AttributionService() {

    /**
     * The event may be null and is passed to registerSource as it is. The future's value is
     * whatever registerSource returns.
     */
    override fun onAttribution(attributionSource: Uri, event: InputEvent?): ListenableFuture<Any> {
        return AppHelper.asListenableFuture(CoroutineScope(Dispatchers.Default).async {
            database.registerSource(attributionSource, event)
        })
    }

    fun deleteData(deletionRequest: DeletionRequest): ListenableFuture<Any?> {
        throw NullPointerException()
    }

    /**
     * Resolves with the value of getMeasurementApiStatus, computed on the Default dispatcher.
     * Nothing here removes data.
     */
    fun clearAll(): ListenableFuture<Any> {
        return AppHelper.asListenableFuture(CoroutineScope(Dispatchers.Default).async {
            database.getMeasurementApiStatus()
        })
    }

    /**
     * Registers a trigger URI the same way as onAttribution, with no input event.
     */
    fun onTrigger(trigger: Uri): ListenableFuture<Any> {
        return AppHelper.asListenableFuture(CoroutineScope(Dispatchers.Default).async {
            database.registerTrigger(trigger)
        })
    }

    fun insertRequest(request: TriggerRequest): ListenableFuture<Any> {
        throw NullPointerException()
    }

    fun updateRequest(request: SourceRequest): ListenableFuture<Any> {
        throw NullPointerException()
    }
}
