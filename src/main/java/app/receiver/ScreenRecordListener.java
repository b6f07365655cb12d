/*
 * A pair of callbacks that report when screen recording starts and when it stops.
 */
package app.receiver;

public interface ScreenRecordListener {

    void onRecordStart();

    void onRecordStop();
}
