/*
 * Holds one image file's path, size, modification time and digit-string hash; sorting orders by
 * modification time.
 */
package app.similar;

public final class PhotoInfo implements Comparable {

    public String path;
    public long size = 0L;
    public long modifiedTime;
    public String grayHash = "";
    public int index;

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.modifiedTime, ((PhotoInfo) obj).modifiedTime);
    }
}
