// Stand-in for the Firebase executor qualifier annotations (firebase-annotations is not on the class path
// here): they name the blocking, lightweight, background and UI executors.
package app.concurrent

annotation class BlockingExecutorQualifier

annotation class LightweightExecutorQualifier

annotation class BackgroundExecutorQualifier

annotation class UiExecutorQualifier
