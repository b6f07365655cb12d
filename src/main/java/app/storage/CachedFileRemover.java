/*
 * Deletes a single app-private file, named at construction, through the stored Android Context.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;

public final class CachedFileRemover {
    public static final HashMap cache = new HashMap();
    public final Context context;
    public final String fileName;

    public CachedFileRemover(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Synchronized, so concurrent calls on one remover run one at a time.
     */
    public final synchronized void deleteFile() {
        this.context.deleteFile(this.fileName);
    }
}
