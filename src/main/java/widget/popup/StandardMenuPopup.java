/*
 * Shows a menu (TutorialDialog) as a modal MenuPopupWindow hanging from an anchor view. show runs
 * tryShow, which sets up the dismiss, item-click, layout and attach listeners, measures the
 * content width once, may add a header title and displays the list. onDismiss removes those
 * listeners and calls the dismiss callback. Once dismissed, an instance stays dismissed and cannot
 * be shown again. A submenu opens in a new BluetoothToggleCoroutine popup that takes over the
 * callbacks while this menu closes.
 */
package widget.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.W_2;

import java.util.WeakHashMap;

import app.preview.LayoutPassListener;
import app.view.ViewTags;
import android.widget.ListView;
import androidx.appcompat.widget.MenuPopupWindow;
import touch.assistivetouch.easytouch.R;

public final class StandardMenuPopup extends MenuPopupBase implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final MenuAdapter adapter;
    public View anchor;
    public View anchorView;
    public final W_2 attachStateListener;
    public MenuDismissListener callback;
    public int contentWidth;
    public final Context context;
    public final int defStyleAttr;
    /**
     * Set by onDismiss and never cleared here; once it is true, isShowing reports false and
     * tryShow refuses to show.
     */
    public  boolean dismissed;
    public int gravity = 0;
    public final LayoutPassListener layoutListener;
    public final boolean forceShowIcon;
    /**
     * True once contentWidth holds a measurement; updateMenuView clears it so the next tryShow
     * measures again.
     */
    public  boolean measured;
    public Observer2 menuCallback;
    public final TutorialDialog menu;
    public final MenuPopupWindow popup;
    public final int popupWidth;
    public boolean showTitle;
    public ViewTreeObserver viewTreeObserver;

    public StandardMenuPopup(int i, Context context, View view, TutorialDialog menuBuilder, boolean z) {
        this.layoutListener = new LayoutPassListener(this, 4);
        this.attachStateListener = new W_2(this, 3);
        this.gravity = 0;
        this.context = context;
        this.menu = menuBuilder;
        this.forceShowIcon = z;
        this.adapter = new MenuAdapter(menuBuilder, LayoutInflater.from(context), z, R.layout.popup_menu_item);
        this.defStyleAttr = i;
        Resources resources = context.getResources();
        // The measuring limit is half the screen width but never less than the min-width
        // dimension: a 1080 px wide screen with a 280 px minimum gives 540.
        this.popupWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.popup_menu_min_width));
        this.anchor = view;
        this.popup = new MenuPopupWindow(context, null, i, 0);
        menuBuilder.addPresenter(this, context);
    }

    private boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (this.dismissed || this.anchor == null) {
            return false;
        }
        this.anchorView = this.anchor;
        MenuPopupWindow menuPopupWindow = this.popup;
        menuPopupWindow.setOnDismissListener(this);
        menuPopupWindow.setOnItemClickListener(this);
        menuPopupWindow.setModal(true);
        View view = this.anchorView;
        // The layout listener is added only when no observer is held yet, so repeated shows do not
        // register it twice.
        boolean z = this.viewTreeObserver == null;
        this.viewTreeObserver = view.getViewTreeObserver();
        if (z) {
            this.viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
        }
        view.addOnAttachStateChangeListener(this.attachStateListener);
        menuPopupWindow.setAnchorView(view);
        menuPopupWindow.setDropDownGravity(this.gravity);
        if (!this.measured) {
            // Measured against popupWidth and cached in contentWidth until updateMenuView resets
            // measured.
            this.contentWidth = MenuPopupBase.measureContentWidth(this.adapter, this.context, this.popupWidth);
            this.measured = true;
        }
        menuPopupWindow.setContentWidth(this.contentWidth);
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the
        // input method.
        menuPopupWindow.setInputMethodMode(2);
        // A copy of the bounds is passed, so later changes to epicenterBounds do not reach the
        // shown popup.
        menuPopupWindow.setEpicenterBounds(this.epicenterBounds != null ? new Rect(this.epicenterBounds) : null);
        // The first show creates the list view that getListView returns. The header goes onto that
        // list before the adapter is set, and the second show then applies the adapter.
        menuPopupWindow.show();
        ListView menuListView = menuPopupWindow.getListView();
        menuListView.setOnKeyListener(this);
        // A header is added only when showTitle is set and the menu has a header title; it is
        // disabled and cannot be selected.
        if (this.showTitle) {
            TutorialDialog menu = this.menu;
            if (menu.headerTitle != null) {
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.popup_menu_header, menuListView, false);
                TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                if (textView != null) {
                    textView.setText(menu.headerTitle);
                }
                frameLayout.setEnabled(false);
                menuListView.addHeaderView(frameLayout, null, false);
            }
        }
        menuPopupWindow.setAdapter(this.adapter);
        menuPopupWindow.show();
        return true;
    }

    @Override
    public final void onCloseMenu(TutorialDialog closedMenu, boolean z) {
        // Close events for any other menu are ignored.
        if (closedMenu != this.menu) {
            return;
        }
        dismiss();
        Observer2 observer2 = this.menuCallback;
        if (observer2 != null) {
            observer2.onCloseMenu(closedMenu, z);
        }
    }

    @Override
    public final void setCallback(Observer2 observer2) {
        this.menuCallback = observer2;
    }

    @Override
    public final void dismiss() {
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public final void addMenu(TutorialDialog menu) {
    }

    @Override
    public final boolean isShowing() {
        // Reports false once dismissed, even if the window itself has not gone yet.
        return (this.dismissed || !this.popup.isShowing()) ? false : true;
    }

    @Override
    public final void updateMenuView() {
        // Forces the next tryShow to remeasure, since the items may have changed.
        this.measured = false;
        MenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setAnchorView(View view) {
        this.anchor = view;
    }

    @Override
    public final void setForceShowIcon(boolean z) {
        this.adapter.forceShowIcon = z;
    }

    @Override
    public final void setGravity(int i) {
        this.gravity = i;
    }

    @Override
    public final void setHorizontalOffset(int i) {
        this.popup.setHorizontalOffset(i);
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The listener must be a MenuDismissListener, or this cast throws ClassCastException.
        this.callback = (MenuDismissListener) onDismissListener;
    }

    @Override
    public final void setShowTitle(boolean z) {
        this.showTitle = z;
    }

    @Override
    public final void setVerticalOffset(int i) {
        this.popup.setVerticalOffset(i);
    }

    @Override
    public final void show() {
        // tryShow fails when the popup was already dismissed or no anchor is set, and both cases
        // throw here.
        if (!tryShow()) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }

    @Override
    public final boolean onSubMenuSelected(PopupSubMenu subMenu) {
        // A submenu with no visible items is not opened, and false is returned.
        if (subMenu.hasVisibleItems()) {
            View shownView = this.anchorView;
            Context context = this.context;
            boolean z = this.forceShowIcon;
            int i = this.defStyleAttr;
            BluetoothToggleCoroutine helper = new BluetoothToggleCoroutine(i, context, shownView, subMenu, z);
            helper.callback = this.menuCallback;
            MenuPopupBase subPopup = helper.popup;
            if (subPopup != null) {
                subPopup.setCallback(this.menuCallback);
            }
            boolean forceIcon = MenuPopupBase.shouldForceShowIcon(subMenu);
            helper.forceShowIcon = forceIcon;
            MenuPopupBase subPopup2 = helper.popup;
            if (subPopup2 != null) {
                subPopup2.setForceShowIcon(forceIcon);
            }
            helper.onDismissListener = this.callback;
            // The dismiss callback moves to the submenu helper and is cleared here, so closing
            // this menu next does not fire it.
            this.callback = null;
            // Closes the parent menu before the submenu is shown.
            this.menu.close(false);
            MenuPopupWindow menuPopupWindow = this.popup;
            int xOffset = menuPopupWindow.getHorizontalOffset();
            int yOffset = menuPopupWindow.getVerticalOffset();
            int dropDownGravity = this.gravity;
            shownView = this.anchor;
            WeakHashMap weakHashMap = ViewTags.viewMap;
            // right-aligned popups are shifted by the anchor's width
            if ((Gravity.getAbsoluteGravity(dropDownGravity, shownView.getLayoutDirection()) & 7) == 5) {
                // Example: with right gravity, an anchor 200 px wide and a horizontal offset of
                // 16, the submenu is placed at offset 216.
                xOffset += this.anchor.getWidth();
            }
            // If the helper cannot show by itself, it needs an anchor view. Without one the
            // submenu is not opened; with one it is shown at the computed offsets.
            if (!helper.tryShow()) {
                if (helper.anchorView == null) {
                    return false;
                }
                helper.showPopup(xOffset, yOffset, true, true);
            }
            Observer2 observer2 = this.menuCallback;
            if (observer2 != null) {
                observer2.onOpenSubMenu(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public final ListView getListView() {
        return this.popup.getListView();
    }

    @Override
    public final void onDismiss() {
        // Set first, so isShowing already reports false while the cleanup below runs.
        this.dismissed = true;
        this.menu.close(true);
        if (this.viewTreeObserver != null) {
            // A dead observer cannot remove listeners, so a fresh one is taken from the anchor
            // view.
            if (!this.viewTreeObserver.isAlive()) {
                this.viewTreeObserver = this.anchorView.getViewTreeObserver();
            }
            this.viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
            this.viewTreeObserver = null;
        }
        // anchorView was set in tryShow, which ran before the window could be dismissed.
        this.anchorView.removeOnAttachStateChangeListener(this.attachStateListener);
        MenuDismissListener dismissListener = this.callback;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public final boolean flagActionItems() {
        // Returns false: this popup never marks any items as action items.
        return false;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // menu key released
        if (keyEvent.getAction() != 1 || i != 82) {
            return false;
        }
        dismiss();
        return true;
    }
}
