package widget.popup;

import android.view.Menu;

/** A submenu as its popup shows it. */
public class PopupSubMenu extends TutorialDialog {
    public PopupSubMenu(Menu items) {
        super(items);
    }

    public boolean hasVisibleItems() {
        return items.hasVisibleItems();
    }
}
