/*
 * CacheRecord subtype whose accessor pairs read and write fields under other names, both its own
 * and inherited ones. A getter returns whatever field it is tied to, not a field of the same name.
 */
package app.model;

public final class FullRecord extends CacheRecord {
    public String title;
    public String artist;
    public String album;
    public long durationMs;
    public String genre;
    public long sizeBytes;
    public long addedTime;
    public int rating;
    public String url;
    public int quality;
    public String source;
    public long modifiedTime;

    // The fields above under the names that MediaSyncHelper fills a scanned file by
    public long getTime() { return timestamp; }
    /**
     * Reads and writes the inherited timestamp, the same field ShortRecord exposes as getDuration.
     */
    public void setTime(long v) { timestamp = v; }
    /**
     * Each pair uses one field, so setParentPath followed by getParentPath round-trips through
     * album.
     */
    public String getParentPath() { return album; }
    public void setParentPath(String v) { album = v; }
    public String getOriginalPath() { return url; }
    public void setOriginalPath(String v) { url = v; }
    public String getFolderName() { return title; }
    public void setFolderName(String v) { title = v; }
    public long getSize() { return sizeBytes; }
    public void setSize(long v) { sizeBytes = v; }
    public String getDateLabel() { return genre; }
    public void setDateLabel(String v) { genre = v; }
    public int getMediaType() { return quality; }
    public void setMediaType(int v) { quality = v; }
    public long getMappedValue() { return addedTime; }
    public void setMappedValue(long v) { addedTime = v; }
    /**
     * The cast to int keeps only the low 32 bits, so a durationMs of 2^32 + 5 reads back as 5.
     */
    public int getDuration() { return (int) durationMs; }
    public void setDuration(int v) { durationMs = v; }
}
