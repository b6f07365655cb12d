package app.preview;

/** The video page's posted work under the name the page and its listener post it by; VideoUiRunnable does it. */
public final class ControlsTask implements Runnable {
    public final Runnable task;

    public ControlsTask(VideoPreviewFragment fragment, int kind) {
        this.task = new VideoUiRunnable(fragment, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
