/*
 * Posts the screen-record service's notification from a coroutine body that runs straight through.
 * create copies the service into a new instance bound to the given continuation, and invoke runs
 * that instance at once. Exceptions from notify are reported under a short tag and do not reach
 * the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import app.accessibility.util.AppHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import touch.assistivetouch.easytouch.services.ScreenRecordService

internal class RecordNotificationPosterRt(
    val service: ScreenRecordService,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Any?) -> Any? {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return RecordNotificationPosterRt(service, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?): Any? {
        val task = create(p1 as Continuation<*>) as RecordNotificationPosterRt
        val unit = Unit
        task.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result passed in is rethrown here, before anything is posted.
        result.getOrThrow()

        try {
            val recordService = service
            recordService.notificationManager.notify(1001, recordService.notification)
        } catch (e: Exception) {
            AppHelper.reportException("srsuprt", e)
        }
        return Unit
    }
}
