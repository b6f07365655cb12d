/*
 * CacheRecord subtype with position, tag, caption, range and flag fields. Accessors expose these
 * and inherited fields under names that differ from the fields they use.
 */
package app.model;

public final class ShortRecord extends CacheRecord {
    public long offset;
    public String tag;
    public String caption;
    public long start;
    public long end;
    public boolean enabled;

    // The fields above under the names that TypedDispatcher reads a cache row by
    public long getId() { return offset; }
    public void setId(long v) { offset = v; }
    /**
     * Size is kept in start and the modified time in end.
     */
    public long getSize() { return start; }
    public void setSize(long v) { start = v; }
    public long getModified() { return end; }
    public void setModified(long v) { end = v; }
    public String getTitle() { return caption; }
    public void setTitle(String v) { caption = v; }
    /**
     * getType returns the inherited checksum, and getWidth and getHeight map to index and count.
     */
    public String getType() { return checksum; }
    public void setType(String v) { checksum = v; }
    public String getExtra() { return tag; }
    public void setExtra(String v) { tag = v; }
    public int getWidth() { return index; }
    public void setWidth(int v) { index = v; }
    public int getHeight() { return count; }
    public void setHeight(int v) { count = v; }
    /**
     * Reads the inherited timestamp, the same field FullRecord exposes as getTime.
     */
    public long getDuration() { return timestamp; }
    public void setDuration(long v) { timestamp = v; }
}
