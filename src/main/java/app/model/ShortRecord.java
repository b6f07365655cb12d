package app.model;

public final class ShortRecord extends CacheRecord {
    public long offset;
    public String tag;
    public String caption;
    public long start;
    public long end;
    public boolean enabled;
}
