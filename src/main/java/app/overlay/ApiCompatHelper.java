/*
 * Static wrappers that forward single calls to Android API objects passed in by the caller:
 * content-trigger setup on a JobInfo.Builder, building a DateInterval or an empty crypto pattern,
 * zeroing a toolbar title margin, and taking KeepAliveService out of the foreground. No method
 * keeps state, so calls may come in any order.
 */
package app.overlay;

import android.app.Service;
import android.app.job.JobInfo;
import android.icu.util.DateInterval;
import android.media.MediaCodec;
import android.net.Uri;
import android.widget.Toolbar;

import touch.assistivetouch.easytouch.services.KeepAliveService;

public abstract class ApiCompatHelper {
    /** Called before createDateInterval; nothing needs setting up first on the supported API levels. */
    public static void prepare() {
    }


    // 🔹 JobInfo.Builder
    public static void setContentMaxDelay(JobInfo.Builder builder, long delay) {
        // Caps how long, in milliseconds, the job may be held back after a content change before
        // it is run.
        builder.setTriggerContentMaxDelay(delay);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long delay) {
        // Delay in milliseconds from a detected content change until the job is scheduled; another
        // change inside that window restarts the wait.
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static JobInfo.TriggerContentUri createContentTrigger(Uri uri, int flags) {
        // Flags such as JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS widen the trigger to
        // changes under the URI, and 0 watches the URI alone.
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void addContentTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    // 🔹 DateInterval / MediaCodec
    public static DateInterval createDateInterval(long from, long to) {
        return new DateInterval(from, to);
    }

    public static MediaCodec.CryptoInfo.Pattern createEmptyCryptoPattern() {
        // Both block counts are zero: no encrypted blocks and no skipped blocks in the pattern.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    // 🔹 Toolbar
    public static void setToolbarTitleMargin(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }

    // 🔹 ForegroundService
    public static void stopServiceForeground(KeepAliveService service) {
        // STOP_FOREGROUND_REMOVE also dismisses the ongoing notification; the service itself is
        // not stopped by this call.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static void noOpOne() {}

    public static void noOpTwo() {}

}
