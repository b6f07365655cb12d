/*
 * Click listener that ignores every click and keeps no state.
 */
package app.gallery;

import android.view.View;

/**
 * No-operation click listener.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
        // No operation
    }
}
