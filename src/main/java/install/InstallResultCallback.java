package install;

import java.io.Serializable;

/** Receives the result code of an install step and the error class that came with it. */
public interface InstallResultCallback {
    void onResultReceived(int result, Serializable error);
}
