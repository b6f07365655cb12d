// Left out of the build (README): the default branch of LayoutChangeListener.onLayoutChange as the first commit
// has it. It is SearchView's own drop-down layout code, inlined by the shrinker, and reads SearchView's private
// fields, which Java can't reach; the branch now asks SearchView to do the same work (SearchViewBridge).
package app.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import widget.LayoutUtils;

final class LayoutChangeListenerSearchViewBranch {
    static void onLayoutChange(Object target) {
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
    }
}
