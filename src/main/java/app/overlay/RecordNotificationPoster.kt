/*
 * Posts the screen-record service's current notification as a one-shot coroutine body and reports
 * any exception under a short tag instead of throwing it. invoke builds a fresh instance through
 * create and runs invokeSuspend straight away, so the body never suspends and the caller gets Unit
 * back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import app.accessibility.util.AppHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import touch.assistivetouch.easytouch.services.ScreenRecordService

internal class RecordNotificationPoster(
    val service: ScreenRecordService,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Any?) -> Any? {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return RecordNotificationPoster(service, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?): Any? {
        val task = create(p1 as Continuation<*>) as RecordNotificationPoster
        val unit = Unit
        task.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()

        try {
            val recordService = service
            // The fixed id 1001 means each post replaces the earlier notification rather than
            // adding another.
            recordService.notificationManager.notify(1001, recordService.notification)
        } catch (e: java.lang.Exception) {
            AppHelper.reportException("srsupnt", e)
        }
        return Unit
    }
}
