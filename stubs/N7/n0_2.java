// Stand-in for the shrunk coroutine-library task type (a Runnable) used by app.exception.RunnableDisposable.
package N7;

public interface n0_2 extends Runnable {
}
