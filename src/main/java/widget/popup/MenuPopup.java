/*
 * Minimal contract for a popup menu: show it, dismiss it, ask whether it is showing and reach its
 * ListView.
 */
package widget.popup;

import android.widget.ListView;

public interface MenuPopup {
    boolean isShowing();

    void dismiss();

    ListView getListView();

    void show();
}
