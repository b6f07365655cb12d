package app.work

import java.util.concurrent.Callable

/** Work that gives a Task; DispatchRunnable kind 3 forwards the task's outcome. */
interface TaskCall : Callable<Any?>
