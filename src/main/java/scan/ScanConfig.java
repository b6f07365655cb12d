package scan;

import java.util.ArrayList;

/** One similar-photo scan: the photos, the controller that runs it, who hears of its end and when it began. */
public final class ScanConfig {
    public ArrayList items = new ArrayList<>();
    public ScanController controller;
    public ScanCompleteListener listener;
    public Object options;
    public long startTime = System.currentTimeMillis();
}
