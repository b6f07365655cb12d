package app.model;

import java.io.Serializable;

public abstract class CacheRecord implements Serializable {
    public String name;
    public String path;
    public String checksum;
    public int index;
    public int count;
    public int flags;
    public long timestamp;
}
