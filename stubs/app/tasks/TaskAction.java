// Stand-in for the Crashlytics wrapper that runs a task on its background worker (Firebase
// Crashlytics is not served here).
package app.tasks;

public final class TaskAction implements Runnable {
    private final Runnable task;
    private final int kind;

    public TaskAction(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
