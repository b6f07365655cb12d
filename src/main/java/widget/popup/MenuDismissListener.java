package widget.popup;

import android.widget.PopupWindow;

/** Hears that a menu popup was dismissed. */
public interface MenuDismissListener extends PopupWindow.OnDismissListener {
}
