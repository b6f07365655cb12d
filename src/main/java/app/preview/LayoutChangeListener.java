package app.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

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
                videoPreviewFragment.binding.videoSurfaceFrame.getController().resetState();
                return;
            case 1:
                BottomAppBar.Behavior target1 = (BottomAppBar.Behavior) target;
                // This target always fails here
                throw null;
            default:
                SearchView searchView = (SearchView) target;
                View anchorView = searchView.x;
                if (anchorView.getWidth() > 1) {
                    Context context = searchView.getContext();
                    Resources resources = context.getResources();

                    int searchPadding = searchView.r.getPaddingLeft();
                    Rect dropDownPadding = new Rect();
                    boolean isRtl = LayoutUtils.isRtl(searchView);

                    int horizontalOffset;
                    if (searchView.M) {
                        int iconWidth = resources.getDimensionPixelSize(2131099689);
                        int iconMargin = resources.getDimensionPixelSize(2131099690);
                        horizontalOffset = iconWidth + iconMargin;
                    } else {
                        horizontalOffset = 0;
                    }

                    AutoCompleteTextView autoCompleteTextView = searchView.p;

                    // Set the dropdown background offset to be the negative of the left padding, which will
                    // cause the dropdown background to start exactly at the left edge of this SearchView.
                    autoCompleteTextView.getDropDownBackground().getPadding(dropDownPadding);
                    autoCompleteTextView.setDropDownHorizontalOffset(
                            isRtl ? -dropDownPadding.left : searchPadding - (dropDownPadding.left + horizontalOffset));

                    // Set the width to be the width of the SearchView plus the negative of its left padding
                    // and its right padding, which will cause the dropdown to expand to the right edge
                    // of this SearchView.
                    autoCompleteTextView.setDropDownWidth(
                            anchorView.getWidth()
                                    + dropDownPadding.left
                                    + dropDownPadding.right
                                    + horizontalOffset
                                    - searchPadding);
                }
                return;
        }


    }

}
