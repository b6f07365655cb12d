package app.gallery;

/**
 * Simple data container for media item information.
 * Contains the item name and selection state.
 */
public final class ItemInfo {
    public String name;
    public boolean selected;

    public ItemInfo() {
    }
}
