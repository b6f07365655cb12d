// Stand-in for the shrunk drop-down list popup (a ListPopupWindow) used by app.pager.ObserverBridge and
// app.preview.ViewTouchDispatcher; the unserved outside class is not in the tree.
package widget;

import android.os.Handler;
import android.widget.PopupWindow;

public class DropDownPopup {
    public PopupWindow popup;
    public PopupWindow popupWindow;
    public final Handler handler = new Handler(android.os.Looper.getMainLooper());
    public Runnable resizeRunnable;

    public void show() {
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
