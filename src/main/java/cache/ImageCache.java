package cache;

import java.util.concurrent.ConcurrentHashMap;

/** The cache keys of the images the preview tried: those that loaded or failed, and those that failed. */
public final class ImageCache {
    public static final ConcurrentHashMap<String, Boolean> loadedKeys = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Boolean> failedKeys = new ConcurrentHashMap<>();
}
