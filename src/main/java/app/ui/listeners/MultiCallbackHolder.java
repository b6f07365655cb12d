package app.ui.listeners;

import ads.AdLoaderPool;

import app.bridge.WebViewProviderFactory;

import app.core2.AppFacade;

import app.core2.MediaTypes;

import app.device.toggles.DialogCallbacks;

import app.keepalive.DelegateHolder;

import app.cylelor.MediaScanLoader;

import app.util2.MultiHolder;

import app.util3.CommonUtils;

import O9.ContextHolder;

import crash.CrashReportController;

import crash.TaskAwait;

import crash.UncaughtExceptionTask;

import crashsettings.SettingsSource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.Encoder;

import errors.ErrorUtils;

import exif.ExifData;
import exif.ExifParser;
import exif.ExifReader;
import exif.ExifStream;
import exif.ExifTag;
import exif.IfdData;
import exif.InvalidExifException;
import exif.TagEvent;

import feedback.SettingsCallback;

import install.InstallResultCallback;

import jsonenc.JsonEncoderConfig;
import jsonenc.JsonObjectWriter;

import app.model.StateInfo;

import nodes.NodeListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import prefs.SessionPrefs;

import javax.inject.Provider;

import scan.ScanCompleteListener;

import kotlinx.coroutines.BuildersKt;

import settings.PolicySource;
import policy.RetryPolicy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.databinding.ObservableReference;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.measurement.zzos;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.measurement.internal.zzeh;
import com.google.android.gms.measurement.internal.zzeu;
import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzko;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;

import dev.bravavia.feedback.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;

import touch.assistivetouch.easytouch.clean.adapter.LargeFileListAdapter;
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity;
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity;

/**
 * One class that serves many roles. Each method casts target to the type its role needs, so a
 * method called on an instance built for a different role throws ClassCastException.
 */
public final class MultiCallbackHolder implements ScanCompleteListener, Encoder, SettingsCallback, WebViewProviderFactory, OnSuccessListener, OnFailureListener, OnCanceledListener, ObservableReference, NodeListener, Provider, InstallResultCallback, kotlin.jvm.functions.Function1<Object, Object> {
    public static MultiCallbackHolder instance;
    public Object target;

    /** The weak listener of the data-binding role, made by AppServices.create. */
    public androidx.databinding.WeakListener reference;

    /**
     * The shared instance wraps a LinkedList, so only the activity-stack methods fit it.
     */
    /** The wrapped object: for the shared instance, the activity stack. */
    public final Object getValue() {
        return target;
    }

    public static MultiCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (MultiCallbackHolder.class) {
                if (instance == null) {
                    instance = new MultiCallbackHolder(new LinkedList());
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResultReceived(int installResult, Serializable errorClass) {
        String message;
        switch (installResult) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged, and for them errorClass must be a Throwable or null.
        // The code is always forwarded to the receiver.
        if (installResult == 6 || installResult == 7 || installResult == 8) {
            Log.e("ProfileInstaller", message, (Throwable) errorClass);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(installResult);
    }

    @Override // androidx.databinding.ObservableReference
    public final void setLifecycleOwner(LifecycleOwner owner) {
    }

    @Override
    public final void onScanComplete() {
        ((SimilarActivity) this.target).setNeedCheckTodo(true);
    }

    /** The remove screen's callback for the similar screen: its list is checked again on return. */
    @Override
    public final Object invoke(Object value) {
        onScanComplete();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Wraps the raw provider in a proxy that implements the boundary interface.
        return (WebViewProviderBoundaryInterface) CommonUtils.newProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public final void onOpenSettings() {
        FeedbackActivity fbAct = (FeedbackActivity) this.target;
        FeedbackActivity.openAppSettings(fbAct, fbAct);
    }

    @Override
    public final void onNodesLinked(MultiHolder multiHolder, MultiHolder multiHolder2) {
        ((AdLoaderPool) this.target).getClass();
    }

    @Override
    public final String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final void onNodeAdded(Object obj) {
        // Never returns normally. If raise comes back, throw null raises a NullPointerException.
        ErrorUtils.raise(obj);
        throw null;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) CommonUtils.newProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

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

    @Override
    public final void onNodeRemoved(Object obj) {
        ErrorUtils.raise(obj);
        throw null;
    }

    /**
     * Never negative. For example, m=100 and l=40 give 60, while m=40 and l=100 give 0.
     */
    public final int getClampedOffset() {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l);
    }

    /**
     * The last element is the top activity. Returns null for an empty list.
     */
    public final Activity getTopActivity() {
        LinkedList linkedList = (LinkedList) this.target;
        if (linkedList.size() <= 0) {
            return null;
        }
        return (Activity) linkedList.get(linkedList.size() - 1);
    }

    /**
     * Walks from newest to oldest and returns the first activity whose exact class is not in list.
     * Subclasses of a listed class are not excluded. Returns null when the list is empty or every
     * entry is excluded.
     */
    public final Activity getTopActivityExcluding(ArrayList list) {
        LinkedList linkedList = (LinkedList) this.target;
        for (int size = linkedList.size() - 1; size >= 0; size--) {
            Activity activity = (Activity) linkedList.get(size);
            if (!list.contains(activity.getClass())) {
                return activity;
            }
        }
        return null;
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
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
     * Success, failure and cancel all count the latch down. With a count of 1, the first outcome
     * releases the waiter.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Copies the whole stream into file and returns true only if every write and the close
     * succeed. The input stream is left open for the caller.
     */
    @Override
    public final boolean encode(Object obj, File file, Options encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) this.target;

        boolean z = false;
        // The 64 KiB buffer is borrowed from the pool and returned in finally on every path.
        byte[] bytes = (byte[]) bufferPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(bytes);
                if (read == -1) {
                    break;
                }
                outputStream.write(bytes, 0, read);
            }
            // Closing here lets a close failure return false. The second close in finally has no
            // effect on FileOutputStream.
            outputStream.close();
            z = true;
        } catch (IOException e) {
            // On failure a partly written file may remain.
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException c4) {
                }
            }
            bufferPool.put(bytes);
        }
        return z;
    }

    /**
     * Only settings version 3 uses the AdLoaderPool transform. Any other version logs an error and
     * falls back to defaults.
     */
    public final RetryPolicy parseSettings(JSONObject json) {
        try {
            // A missing or non-integer settings_version throws JSONException, which is rethrown
            // unchecked.
            int versionCode = json.getInt("settings_version");
            PolicySource jsonValueSource;
            if (versionCode != 3) {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + versionCode + ". Using default settings values.", null);
                jsonValueSource = new AppFacade(13);
            } else {
                jsonValueSource = new AdLoaderPool();
            }
            RetryPolicy policy = jsonValueSource.fromJson((AdLoaderPool) this.target, json);
            return policy;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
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
     * Selects or clears items start through end inclusive. Both ends are clamped, and an empty
     * list gives lastIndex -1, so nothing is touched.
     */
    public final void selectRange(int start, int end, boolean selected) {
        CyleLorActivity activity = (CyleLorActivity) this.target;
        LargeFileListAdapter adapter = activity.adapter;
        if (adapter != null) {
            if (start < 0) {
                start = 0;
            }
            int lastIndex = adapter.getData().size() - 1;
            if (end > lastIndex) {
                end = lastIndex;
            }
            if (start <= end) {
                while (true) {
                    StateInfo stateInfo = (StateInfo) adapter.getData().get(start);
                    String typeName = MediaTypes.NAME;
                    boolean allowSelection = false;
                    if (stateInfo != null) {
                        int level = stateInfo.level;
                        // Null items and items at these levels are never selectable.
                        allowSelection = !(level == 7 || level == 4 || level == 5 || level == 3 || level == 102 || level == 6);
                    }
                    if (allowSelection) {
                        adapter.setItemSelected(start, selected);
                    }
                    if (start == end) {
                        break;
                    }
                    start++;
                }
            }
        }
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        List clicks = baseQuickAdapter != null ? baseQuickAdapter.getData() : null;
        // Runs even when the adapter is null, passing a null list.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new MediaScanLoader(activity, clicks).scan(cont));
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

    @Override
    public final Object get() {
        Context context = ((DialogCallbacks) ((DelegateHolder) this.target).delegate).context;
        return new ContextHolder(context);
    }

    /**
     * Mode 11 makes a latch with count 1. Any other mode makes a HashMap.
     */
    public MultiCallbackHolder(int mode) {
        switch (mode) {
            case 11:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new HashMap();
                new HashMap();
                return;
        }
    }

    /**
     * target stays null, so every role method fails until target is assigned.
     */
    public MultiCallbackHolder() {
    }

    public MultiCallbackHolder(Object obj) {
        this.target = obj;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
