// Left out of the build (README): the roles of MultiCallbackHolder that belong to library internals merged into it
// by the shrinker and that nothing in the app calls: Firebase Analytics' session bookkeeping (package-private
// measurement classes), the crash reporter's uncaught-exception handler, an EXIF reader, a JSON encoder and a side
// sheet's offset (private fields of the material library). Java can't reach them, and their libraries do this work
// themselves.
package app.ui.listeners;

import crash.CrashReportController;
import crash.TaskAwait;
import crash.UncaughtExceptionTask;
import crashsettings.SettingsSource;
import exif.ExifData;
import exif.ExifParser;
import exif.ExifReader;
import exif.ExifStream;
import exif.ExifTag;
import exif.IfdData;
import exif.InvalidExifException;
import exif.TagEvent;
import jsonenc.JsonEncoderConfig;
import jsonenc.JsonObjectWriter;
import prefs.SessionPrefs;
import com.google.android.gms.internal.measurement.zzos;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.measurement.internal.zzeh;
import com.google.android.gms.measurement.internal.zzeu;
import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzko;
import com.google.android.material.sidesheet.SideSheetBehavior;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

final class MultiCallbackHolderLibraryRoles {
    public Object target;

    /**
     * An IOException is swallowed, so the result can be partial or empty instead of failing.
     */
    public final String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            JsonObjectWriter writer = new JsonObjectWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            writer.write(obj);
            writer.finish();
            writer.jsonWriter.flush();
        } catch (IOException e2) {
        }
        return stringWriter.toString();
    }

    /**
     * Never negative. For example, m=100 and l=40 give 60, while m=40 and l=100 give 0.
     */
    public final int getClampedOffset() {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l);
    }

    /**
     * Holding the controller's lock makes concurrent crashes run one at a time. The crashing
     * thread blocks until the task finishes or fails.
     */
    public final void handleUncaughtException(SettingsSource settingsSource, Thread thread, Throwable throwableWrapper) {
        long marker;
        CrashReportController crashlytics = (CrashReportController) this.target;
        synchronized (crashlytics) {
            // These three results are discarded.
            Objects.toString(throwableWrapper);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            marker = System.currentTimeMillis();
            Task task = crashlytics.worker.submitTask(new UncaughtExceptionTask(crashlytics, marker, throwableWrapper, thread, settingsSource));
            try {
                // A timeout or any other failure is logged and not rethrown, so handling the crash
                // itself never throws from here.
                TaskAwait.await(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    /**
     * Reads events until event 5, filling data as it goes: 0 adds an IFD, 1 and 2 add tags, 3
     * reads the thumbnail, 4 reads a strip.
     */
    public final ExifData readProfile(InputStream in) throws IOException, InvalidExifException {
        ExifReader reader = new ExifReader(in, (ExifParser) this.target);
        ExifStream stream = reader.stream;
        ExifData data = new ExifData(stream != null ? stream.buffer.order() : null);
        int i = reader.next();
        while (i != 5) {
            IfdData[] ifds = data.ifds;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        int size = 0;
                        if (i != 3) {
                            if (i == 4) {
                                ExifTag exifTag = reader.stripSizeTag;
                                if (exifTag != null) {
                                    size = (int) exifTag.getValueAt(0);
                                }
                                byte[] bytes = new byte[size];
                                // A short read discards the strip instead of storing partial
                                // bytes.
                                if (size == stream.read(bytes)) {
                                    int stripIndex = reader.currentStrip.index;
                                    ArrayList stripBytes = data.stripBytes;
                                    if (stripIndex < stripBytes.size()) {
                                        stripBytes.set(stripIndex, bytes);
                                    } else {
                                        // Pads with nulls so the strip lands at its own index. For
                                        // example, with size 1 and index 3, nulls go at 1 and 2,
                                        // then the bytes at 3.
                                        for (int pos = stripBytes.size(); pos < stripIndex; pos++) {
                                            stripBytes.add(null);
                                        }
                                        stripBytes.add(bytes);
                                    }
                                }
                            }
                        } else {
                            ExifTag exifTag2 = reader.thumbnailSizeTag;
                            if (exifTag2 != null) {
                                size = (int) exifTag2.getValueAt(0);
                            }
                            byte[] thumbnail = new byte[size];
                            // The thumbnail is kept only if exactly size bytes were read. Without
                            // a size tag, size is 0.
                            if (size == stream.read(thumbnail)) {
                                data.thumbnail = thumbnail;
                            }
                        }
                    } else {
                        ExifTag exifTag3 = reader.currentTag;
                        // Tags of data type 7 need their full value read before they are stored.
                        if (exifTag3.dataType == 7) {
                            reader.readFullTagValue(exifTag3);
                        }
                        int ifdId = exifTag3.ifd;
                        int[] typeSizes = ExifTag.TYPE_SIZES;
                        IfdData ifdData = (ifdId == 0 || ifdId == 1 || ifdId == 2 || ifdId == 3 || ifdId == 4) ? ifds[ifdId] : null;
                        exifTag3.ifd = ifdData.id;
                        ifdData.tags.put(exifTag3.tagId, exifTag3);
                    }
                } else {
                    ExifTag exifTag4 = reader.currentTag;
                    if (exifTag4.value != null) {
                        int ifdId2 = exifTag4.ifd;
                        int[] typeSizes2 = ExifTag.TYPE_SIZES;
                        IfdData ifdData2 = (ifdId2 == 0 || ifdId2 == 1 || ifdId2 == 2 || ifdId2 == 3 || ifdId2 == 4) ? ifds[ifdId2] : null;
                        exifTag4.ifd = ifdData2.id;
                        ifdData2.tags.put(exifTag4.tagId, exifTag4);
                    } else {
                        // A tag without a value is deferred until the stream reaches its offset.
                        // Offsets already behind the position are dropped.
                        int offset = exifTag4.offset;
                        if (offset >= stream.position) {
                            reader.pendingEvents.put(offset, new TagEvent(exifTag4, true));
                        }
                    }
                }
            } else {
                IfdData ifdData3 = new IfdData(reader.currentIfd);
                ifds[ifdData3.id] = ifdData3;
            }
            i = reader.next();
        }
        return data;
    }

    /**
     * A timed-out session sets the new-session flag. The session starts now only when the process
     * is in the foreground (importance 100); otherwise the flag waits for a later update.
     */
    public final void checkForegroundSession() {
        zzko zzkoVar = (zzko) this.target;
        zzkoVar.o();
        zzge zzgeVar = (zzge) zzkoVar.b;
        SessionPrefs sessionPrefs = zzgeVar.h;
        zzge.d(sessionPrefs);
        zzgeVar.n.getClass();
        if (sessionPrefs.isSessionTimedOut(System.currentTimeMillis())) {
            SessionPrefs sessionPrefs2 = zzgeVar.h;
            zzge.d(sessionPrefs2);
            sessionPrefs2.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                zzeu zzeuVar = zzgeVar.i;
                zzge.f(zzeuVar);
                zzeuVar.o.a("Detected application was in foreground");
                zzgeVar.n.getClass();
                startSession(System.currentTimeMillis(), false);
            }
        }
    }

    /**
     * lastVisibleTime is always updated. A session starts whenever the flag is set, including a
     * flag left from an earlier call.
     */
    public final void updateSession(long j, boolean z) {
        zzko zzkoVar = (zzko) this.target;
        zzkoVar.o();
        zzkoVar.s();
        zzge zzgeVar = (zzge) zzkoVar.b;
        SessionPrefs sessionPrefs = zzgeVar.h;
        zzge.d(sessionPrefs);
        if (sessionPrefs.isSessionTimedOut(j)) {
            SessionPrefs sessionPrefs2 = zzgeVar.h;
            zzge.d(sessionPrefs2);
            sessionPrefs2.startNewSession.set(true);
            zzqr.zzc();
            if (zzgeVar.g.w(null, zzeh.k0)) {
                zzgeVar.j().u();
            }
        }
        SessionPrefs sessionPrefs3 = zzgeVar.h;
        zzge.d(sessionPrefs3);
        sessionPrefs3.lastVisibleTime.set(j);
        SessionPrefs sessionPrefs4 = zzgeVar.h;
        zzge.d(sessionPrefs4);
        if (sessionPrefs4.startNewSession.get()) {
            startSession(j, z);
        }
    }

    /**
     * Returns early without clearing the flag, so a pending start is retried later.
     */
    public final void startSession(long j, boolean z) {
        zzko zzkoVar = (zzko) this.target;
        zzkoVar.o();
        zzge zzgeVar = (zzge) zzkoVar.b;
        if (!zzgeVar.b()) {
            return;
        }
        SessionPrefs sessionPrefs = zzgeVar.h;
        zzge.d(sessionPrefs);
        sessionPrefs.lastVisibleTime.set(j);
        zzgeVar.n.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        zzeu zzeuVar = zzgeVar.i;
        zzge.f(zzeuVar);
        zzeuVar.o.b(Long.valueOf(elapsedRealtime), "Session started, time");
        // The session id is j in whole seconds. For example, 123456789 ms gives 123456.
        long j2 = j / 1000;
        zzij zzijVar = zzgeVar.p;
        zzge.e(zzijVar);
        zzijVar.E(j, Long.valueOf(j2), "auto", "_sid");
        SessionPrefs sessionPrefs2 = zzgeVar.h;
        zzge.d(sessionPrefs2);
        sessionPrefs2.sessionId.set(j2);
        SessionPrefs sessionPrefs3 = zzgeVar.h;
        zzge.d(sessionPrefs3);
        // Cleared only after the id is stored, so a failure before this point leaves the start
        // pending.
        sessionPrefs3.startNewSession.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", j2);
        // _aib is added only when z is true and the feature is on.
        if (zzgeVar.g.w(null, zzeh.b0) && z) {
            bundle.putLong("_aib", 1L);
        }
        zzij zzijVar2 = zzgeVar.p;
        zzge.e(zzijVar2);
        zzijVar2.w("auto", "_s", bundle, j);
        zzos.zzc();
        if (zzgeVar.g.w(null, zzeh.e0)) {
            SessionPrefs sessionPrefs4 = zzgeVar.h;
            zzge.d(sessionPrefs4);
            String referrer = sessionPrefs4.referrer.get();
            // The referrer event is sent only for a non-empty stored referrer.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                zzij zzijVar3 = zzgeVar.p;
                zzge.e(zzijVar3);
                zzijVar3.w("auto", "_ssr", bundle2, j);
            }
        }
    }

}
