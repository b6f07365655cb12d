package app.data;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
    // Requery the cursor when its content changes; the last requery's result
    public boolean needsRequery;
    public boolean requeryResult;
}
