package app.preview;

/** The video page's posted work under the name the page and its listener post it by; FragmentTaskRunnable does it. */
public final class PreviewTask implements Runnable {
    public final Runnable task;

    public PreviewTask(VideoPreviewFragment fragment, int kind) {
        this.task = new FragmentTaskRunnable(fragment, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
