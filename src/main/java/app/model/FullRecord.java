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
}
