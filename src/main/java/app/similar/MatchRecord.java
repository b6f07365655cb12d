/*
 * Event payload for one hashed image: a running count, its path and its photo.
 */
package app.similar;

public final class MatchRecord {

    public int id;
    public String path;
    public PhotoInfo photo;
}
