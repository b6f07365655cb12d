/*
 * Routes a view's layout change to one of three targets according to mode. Mode 0 resets the video
 * preview's gesture controller, mode 1 expects a BottomAppBar behavior, and any other mode has the
 * search view's drop-down resized and repositioned through SearchViewBridge. The target is held as
 * Object and cast for each mode, so the mode must match the object passed in.
 */
package app.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchViewBridge;

import com.google.android.material.bottomappbar.BottomAppBar;

import widget.LayoutUtils;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int mode;
    public LayoutChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode){
            case 0:
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) target;
                // Resetting on every layout change discards the current zoom and pan, so a resized
                // surface starts again from its initial state.
                videoPreviewFragment.binding.videoSurfaceFrame.getController().resetState();
                return;
            case 1:
                BottomAppBar.Behavior target1 = (BottomAppBar.Behavior) target;
                // This target always fails here
                throw null;
            default:
                SearchViewBridge.adjustDropDownSizeAndPosition((SearchView) target);
                return;
        }


    }

}
