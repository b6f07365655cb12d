package app.result

/** A task whose result its listeners wait on (Lottie's task, whose listeners TaskRunnable notifies). */
typealias PendingResultCallbacks = com.airbnb.lottie.LottieTask<Any?>
