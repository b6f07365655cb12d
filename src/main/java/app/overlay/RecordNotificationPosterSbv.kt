/*
 * Runs a coroutine body that posts the screen-record service's notification and then returns Unit.
 * invoke never waits: it builds an instance through create and calls invokeSuspend directly. Any
 * exception from the post is reported under a short tag, so a failed post ends quietly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.overlay

import app.accessibility.util.AppHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import touch.assistivetouch.easytouch.services.ScreenRecordService

internal class RecordNotificationPosterSbv(
    val service: ScreenRecordService,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Any?) -> Any? {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return RecordNotificationPosterSbv(service, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?): Any? {
        val task = create(p1 as Continuation<*>) as RecordNotificationPosterSbv
        val unit = Unit
        task.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()

        try {
            val recordService = service
            // Reusing id 1001 updates the one shown notification instead of stacking new ones.
            recordService.notificationManager.notify(1001, recordService.notification)
        } catch (e: Exception) {
            AppHelper.reportException("srsupsbv", e)
        }
        return Unit
    }
}
