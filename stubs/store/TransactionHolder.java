// Stand-in (behaviour-free) for part of the shrunk transport runtime (Google DataTransport Uploader parts; not served here) that app.similar.ScanTask uses.
package store;

public class TransactionHolder {
}
