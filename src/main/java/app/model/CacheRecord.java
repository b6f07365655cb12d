package app.model;

import java.io.Serializable;

public abstract class CacheRecord implements Serializable {
    public String name;
    public String path;
    public String checksum;
    public int index;
    public int count;
    public int flags;

    /** [flags] under the name TypedDispatcher marks a row by. */
    public int getState() { return flags; }
    public void setState(int v) { flags = v; }
    public long timestamp;
}
