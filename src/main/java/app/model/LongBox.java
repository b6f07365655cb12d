/*
 * Serializable holder for a single long value, fixed at construction.
 */
package app.model;

import java.io.Serializable;

public final class LongBox implements Serializable {
    public final long value;

    public LongBox(long value) {
        this.value = value;
    }
}
