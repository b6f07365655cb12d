package androidx.fragment.app;

import android.view.View;
import android.view.ViewTreeObserver;

import widget.popup.StandardMenuPopup;

/** Listens for a menu popup's anchor leaving the window (kind 3): the popup stops hearing its layout passes. */
public final class W_2 implements View.OnAttachStateChangeListener {
    public final Object target;
    public final int kind;

    public W_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        StandardMenuPopup popup = (StandardMenuPopup) target;
        ViewTreeObserver observer = popup.viewTreeObserver;
        if (observer != null) {
            if (!observer.isAlive()) {
                popup.viewTreeObserver = view.getViewTreeObserver();
            }
            popup.viewTreeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
