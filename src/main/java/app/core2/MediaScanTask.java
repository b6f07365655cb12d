package app.core2;

import android.app.Application;
import android.media.MediaScannerConnection;

import app.holder.AppHolder;
import app.util7.AppUtils;

import com.inmobi.media.l2;

import java.util.ArrayList;
import java.util.List;

public final class MediaScanTask implements Runnable {

  /**
   * The file paths to process.
   */
  public final ArrayList filePaths;

  public final int       kind;

  /**
   * Instantiates a new media scan task.
   *
   * @param filePaths
   *         the file paths to process
   * @param kind
   *         0 to run the media scanner on the paths, anything else to hand them to {@link l2}
   */
  public MediaScanTask(final ArrayList filePaths, final int kind) {
    this.kind = kind;
    this.filePaths = filePaths;
  }

  @Override
  public void run() {

    switch (kind) {
      case 0:
        final Application application = AppHolder.getApplication();
        final List scannerFiles = filePaths;
        if (!AppUtils.isNullOrEmpty(scannerFiles)) {
          String[] mediaScanArray = new String[scannerFiles.size()];
          mediaScanArray = (String[]) scannerFiles.toArray(mediaScanArray);
          MediaScannerConnection.scanFile(application, mediaScanArray, null, null);
        }
        break;

      default:
        l2.a(filePaths);
    }
  }
}
