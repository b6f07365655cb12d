package app.gallery;

/**
 * Data holder for a gallery item's parameters: where its thumbnail sits on screen and how big it
 * and its image are, the image path and the item's position in the gallery.
 */
public final class MediaParams {
    public int[] location;
    public int viewWidth;
    public int viewHeight;
    public int drawableWidth;
    public int drawableHeight;
    public String path;
    public int position;

    public MediaParams() {
    }
}
