/*
 * Disposable handle that cancels a queued runnable by calling removeCallbacks on view.a with it.
 */
package app.exception;

import N7.n0_2;

import O7.e_2;

import kotlinx.coroutines.DisposableHandle;

public final class RunnableDisposable implements DisposableHandle {
    public final e_2 view;
    public final n0_2 runnable;

    public RunnableDisposable(e_2 view, n0_2 runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        view.a.removeCallbacks(runnable);
    }
}
