package widget.popup;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/** A popup that shows a menu: what its owner and its menu call on it, and the measuring its kinds share. */
public abstract class MenuPopupBase implements MenuPopup, AdapterView.OnItemClickListener {
    public android.graphics.Rect epicenterBounds;

    public abstract void onCloseMenu(TutorialDialog menu, boolean allMenusAreClosing);

    public abstract void setCallback(Observer2 callback);

    public abstract void addMenu(TutorialDialog menu);

    public abstract void updateMenuView();

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int y);

    public abstract boolean onSubMenuSelected(PopupSubMenu subMenu);

    public abstract boolean flagActionItems();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        Object item = adapter.getItem(position);
        if (item instanceof MenuItem && adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).menu.performItemAction((MenuItem) item);
        }
    }

    /** The widest item row, at most maxAllowedWidth. */
    public static int measureContentWidth(ListAdapter adapter, Context context, int maxAllowedWidth) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup parent = new FrameLayout(context);
        View itemView = null;
        int itemType = 0;
        int maxWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type != itemType) {
                itemType = type;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthSpec, heightSpec);
            int width = itemView.getMeasuredWidth();
            if (width >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            maxWidth = Math.max(maxWidth, width);
        }
        return maxWidth;
    }

    /** True when an item of the menu has an icon, so that all rows leave room for one. */
    public static boolean shouldForceShowIcon(TutorialDialog menu) {
        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem item = menu.items.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }
}
