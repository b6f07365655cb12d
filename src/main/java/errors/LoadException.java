package errors;

/** An image load that failed; the cause is Glide's exception, when it gave one. */
public final class LoadException extends Exception {
    public LoadException(Throwable cause) {
        super(cause);
    }
}
