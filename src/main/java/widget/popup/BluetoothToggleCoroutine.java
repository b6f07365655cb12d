package widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/** Shows a menu in a popup hung from an anchor view, and passes the popup's close and dismiss on. */
public final class BluetoothToggleCoroutine {
    public final Context context;
    public final TutorialDialog menu;
    public View anchorView;
    public Observer2 callback;
    public boolean forceShowIcon;
    public MenuDismissListener onDismissListener;
    public final MenuPopupBase popup;

    public BluetoothToggleCoroutine(int defStyleAttr, Context context, View anchorView, TutorialDialog menu, boolean forceShowIcon) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popup = new StandardMenuPopup(defStyleAttr, context, anchorView, menu, forceShowIcon);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup at the anchor; false when there is no anchor. */
    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        showPopup(0, 0, false, false);
        return true;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        popup.setAnchorView(anchorView);
        popup.setForceShowIcon(forceShowIcon);
        popup.setCallback(callback);
        popup.setOnDismissListener(onDismissListener);
        if (useOffsets) {
            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            int halfSize = (int) (48 * context.getResources().getDisplayMetrics().density / 2);
            popup.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, xOffset + halfSize, yOffset + halfSize);
        }
        popup.setShowTitle(showTitle);
        popup.show();
    }
}
