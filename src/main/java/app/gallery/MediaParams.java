package app.gallery;

/**
 * Data holder for a gallery item's parameters.
 */
public final class MediaParams {
    public String text;
    public int x;
    public int y;
    public int length;
    public int count;
    public int maxCount;
    public int[] limits;

    public MediaParams() {
    }
}
