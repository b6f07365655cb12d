// A stand-in for a media player library's FlagSet (not served here): an immutable set of int flags.
package app.handler;

import android.util.SparseBooleanArray;

public final class FlagSet {
    private final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
