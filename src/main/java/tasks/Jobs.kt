package tasks

/* OkHttp's task runner types under the names that the accessibility AppHelper's log line uses. */

typealias Job = okhttp3.internal.concurrent.Task

typealias JobQueue = okhttp3.internal.concurrent.TaskQueue

typealias JobRunner = okhttp3.internal.concurrent.TaskRunner
