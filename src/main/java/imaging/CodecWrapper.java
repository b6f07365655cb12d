package imaging;

/** Settings of the photo hash that the similar-photo scan compares. */
public final class CodecWrapper {
    /** Photos are scaled to targetSize x targetSize before they are hashed. */
    public static final float targetSize = 8f;
    /** Saved with a result, so that results of another hash are not reused. */
    public static final int code = 1;
}
