/*
 * Serializable record of a file's details whose toString lists most fields between strings from
 * AppHelper.decode.
 */
package app.model;

import app.text.AppHelper;

import java.io.Serializable;

public final class DetailInfo implements Serializable {
    public String name;

    /** The file's path, which name holds. */
    public String getPath() {
        return name;
    }
    public long recordId;
    public String category;
    public String subtype;
    public String author;
    public long createdTime;
    public long updatedTime;
    public String description;
    public String summary;
    public int status;
    public int priority;
    public long expiry;
    public long weight;
    // The file's size in bytes
    public long size;

    @Override
    public final String toString() {
        // Alternates decoded strings with field values; every string field is followed by an
        // apostrophe and the text ends with a brace. Null fields print as "null", and weight and
        // size are left out.
        return AppHelper.decode("", "") + this.name + "'" + AppHelper.decode("", "") + this.recordId
                + AppHelper.decode("", "") + this.category + "'" + AppHelper.decode("", "") + this.subtype
                + "'" + AppHelper.decode("", "") + this.author + "'"
                + AppHelper.decode("", "") + this.createdTime + AppHelper.decode("", "") + this.updatedTime
                + AppHelper.decode("", "") + this.description + "'" + AppHelper.decode("", "") + this.summary
                + "'" + AppHelper.decode("", "") + this.status + AppHelper.decode("", "") + this.priority
                + AppHelper.decode("", "") + this.expiry + "}";
    }
}
