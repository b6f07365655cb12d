package scan;

/** Told when a media scan has finished. */
public interface ScanCompleteListener {
    void onScanComplete();
}
