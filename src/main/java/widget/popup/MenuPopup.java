package widget.popup;

import widget.list.MenuListView;

public interface MenuPopup {
    boolean isShowing();

    void dismiss();

    MenuListView getListView();

    void show();
}
