package widget.popup;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/** A menu as its popups show it: the items of a framework menu, its header title, and the popups that present it. */
public class TutorialDialog {
    public final Menu items;
    public CharSequence headerTitle;
    public final ArrayList<MenuPopupBase> presenters = new ArrayList<>();

    public TutorialDialog(Menu items) {
        this.items = items;
    }

    public void addPresenter(MenuPopupBase presenter, Context context) {
        presenters.add(presenter);
    }

    /** Closes every popup that shows this menu. */
    public void close(boolean allMenusAreClosing) {
        for (MenuPopupBase presenter : new ArrayList<>(presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
    }

    /** Runs the item's action; a plain item closes the menu afterwards. */
    public boolean performItemAction(MenuItem item) {
        boolean handled = item.isEnabled() && items.performIdentifierAction(item.getItemId(), 0);
        if (!item.hasSubMenu()) {
            close(true);
        }
        return handled;
    }
}
