package app.similar;

import android.graphics.Bitmap;

/**
 * The hash that the similar-photo scan compares: one bit a pixel of the scaled photo, 1 where its
 * gray level is at least the mean gray level.
 */
public final class FileScanner {
    public static final FileScanner codec = new FileScanner();

    /** Null when there is no bitmap or the scan was cancelled. */
    public int[] computeHash(Bitmap bitmap, boolean cancelled) {
        if (bitmap == null || cancelled) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        if (pixels.length == 0) {
            return null;
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[pixels.length];
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int level = (((color >> 16) & 0xff) * 299 + ((color >> 8) & 0xff) * 587 + (color & 0xff) * 114) / 1000;
            gray[i] = level;
            sum += level;
        }
        long mean = sum / gray.length;
        int[] hash = new int[gray.length];
        for (int i = 0; i < gray.length; i++) {
            hash[i] = gray[i] >= mean ? 1 : 0;
        }
        return hash;
    }
}
