package widget.popup;

/**
 * Hears a popup menu open a submenu or close; openMenu and collapseMenu are what an implementer writes,
 * onOpenSubMenu and onCloseMenu the names the popups call them by.
 */
public interface Observer2 {
    boolean openMenu(TutorialDialog menu);

    void collapseMenu(TutorialDialog menu, boolean allMenusAreClosing);

    default boolean onOpenSubMenu(TutorialDialog menu) {
        return openMenu(menu);
    }

    default void onCloseMenu(TutorialDialog menu, boolean allMenusAreClosing) {
        collapseMenu(menu, allMenusAreClosing);
    }
}
