/*
 * Abstracts a media recorder: set its output, video size, orientation and audio, then prepare,
 * start, pause, reset and release it; getSurface exposes its input Surface.
 */
package screenrecord;

import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;

public interface Recorder {
    void pause();

    void prepare() throws IOException;

    void release();

    void reset();

    void setAudioEnabled(boolean z);

    void setMuted(boolean z);

    void setOrientation(int i);

    void setOutputFile(FileDescriptor fileDescriptor);

    void setOutputFormat(int i);

    void setOutputPath(String str);

    void setVideoSize(int width, int height);

    void start();

    Surface getSurface();

}
