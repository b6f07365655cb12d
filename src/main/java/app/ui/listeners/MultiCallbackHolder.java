/*
 * Adapts one wrapped object, target, to many callback interfaces. Each role method casts target to
 * the type it needs, so an instance only works for roles matching the object it was built with.
 * The shared instance from getInstance wraps a LinkedList used as an activity stack, with the top
 * at the end. The int constructor builds a CountDownLatch of count one for mode 11, which the
 * three task listeners count down. Other roles handle profile-install results, WebView provider
 * proxies, stream-to-file encoding, settings parsing and range selection in a file list.
 */
package app.ui.listeners;

import ads.AdLoaderPool;

import app.bridge.WebViewProviderFactory;

import app.core2.AppFacade;


import app.device.toggles.DialogCallbacks;

import app.keepalive.DelegateHolder;

import app.cylelor.MediaScanLoader;

import app.util2.MultiHolder;

import app.util3.CommonUtils;

import O9.ContextHolder;





import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.Encoder;

import support.DeferredOwner;


import feedback.SettingsCallback;

import install.InstallResultCallback;


import app.model.StateInfo;

import nodes.NodeListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;


import javax.inject.Provider;

import scan.ScanCompleteListener;

import kotlinx.coroutines.BuildersKt;

import policy.PolicySource;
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
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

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

public final class MultiCallbackHolder implements ScanCompleteListener, Encoder, SettingsCallback, WebViewProviderFactory, OnSuccessListener, OnFailureListener, OnCanceledListener, ObservableReference, NodeListener, Provider, InstallResultCallback, kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built holder.
     */
    public static volatile MultiCallbackHolder instance;
    /**
     * Read by every role method. Calling a role on an instance built around another type fails
     * with a ClassCastException.
     */
    public Object target;

    /** The weak listener of the data-binding role, made by AppServices.create. */
    public androidx.databinding.WeakListener reference;

    /** The wrapped object: for the shared instance, the activity stack. */
    public final Object getValue() {
        return target;
    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating a stack.
     */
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
        // Maps the result code to its name. Code 9, and any code not listed, gives an empty
        // message.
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
        // Only the three failure outcomes are logged, and only they cast errorClass to Throwable.
        // Every code, including failures, is then passed to the receiver as its result code.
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
        // The argument is ignored; Unit is returned as Function1 requires.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory's WebView object is passed through CommonUtils.newProxy with the boundary
        // interface, and the result is cast to that interface.
        return (WebViewProviderBoundaryInterface) CommonUtils.newProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public final void onOpenSettings() {
        FeedbackActivity fbAct = (FeedbackActivity) this.target;
        // The same activity is passed both as context and as the activity that opens the system
        // settings.
        FeedbackActivity.openAppSettings(fbAct, fbAct);
    }

    @Override
    public final void onNodesLinked(MultiHolder multiHolder, MultiHolder multiHolder2) {
        ((AdLoaderPool) this.target).getClass();
    }

    @Override
    public final String[] getSupportedFeatures2() {
        // Returns the factory's feature array directly, with no proxy, unlike createWebView and
        // getStatics.
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final void onNodeAdded(Object obj) {
        // Never returns normally: if raiseUnsupported returns, throw null raises a
        // NullPointerException.
        DeferredOwner.raiseUnsupported(obj);
        throw null;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) CommonUtils.newProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public final void onNodeRemoved(Object obj) {
        DeferredOwner.raiseUnsupported(obj);
        throw null;
    }

    public final Activity getTopActivity() {
        // The stack's top is its last element. An empty stack gives null.
        LinkedList linkedList = (LinkedList) this.target;
        if (linkedList.size() <= 0) {
            return null;
        }
        return (Activity) linkedList.get(linkedList.size() - 1);
    }

    public final Activity getTopActivityExcluding(ArrayList list) {
        // Walks from the top down and returns the first activity whose class is not in list. For a
        // stack A, B, C with C's class excluded, it returns B. It gives null when the stack is
        // empty or every class is excluded.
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

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final boolean encode(Object obj, File file, Options encodeOptions) {
        // Copies the stream into file through a pooled buffer. It returns true only when every
        // read, write and the close succeed. The input stream is not closed here.
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) this.target;

        boolean z = false;
        // Borrows a 64 KiB byte array from the pool. The finally block always returns it, even
        // when the copy fails.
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
            outputStream.close();
            z = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            // Closes again if the try block failed before its own close. Closing an already closed
            // FileOutputStream has no effect.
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

    public final RetryPolicy parseSettings(JSONObject json) {
        // A missing or non-integer settings_version throws JSONException, which goes out
        // unchecked.
        try {
            int versionCode = json.getInt("settings_version");
            PolicySource jsonValueSource;
            // Only version 3 reads JSON through AdLoaderPool. Any other version is logged and
            // falls back to AppFacade(13), and target is passed to either source.
            if (versionCode != 3) {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + versionCode + ". Using default settings values.", null);
                jsonValueSource = new AppFacade(13);
            } else {
                jsonValueSource = new AdLoaderPool();
            }
            RetryPolicy policy = jsonValueSource.fromJson((AdLoaderPool) this.target, json);
            return policy;
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns; the throw keyword only lets the method end without a
            // return value.
            throw rethrowUnchecked(throwable);
        }
    }

    public final void selectRange(int start, int end, boolean selected) {
        // Selects or clears an inclusive range of list rows, then starts a media scan.
        CyleLorActivity activity = (CyleLorActivity) this.target;
        LargeFileListAdapter adapter = activity.adapter;
        if (adapter != null) {
            // Clamps the range to the list. With start -2, end 10 and five rows, rows 0 to 4 are
            // visited. An empty list gives end -1, so no row is visited.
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
                    boolean allowSelection = false;
                    // Null rows, and rows at levels 3, 4, 5, 6, 7 or 102, are left unchanged.
                    if (stateInfo != null) {
                        int level = stateInfo.level;
                        allowSelection = !(level == 7 || level == 4 || level == 5 || level == 3 || level == 102 || level == 6);
                    }
                    if (allowSelection) {
                        adapter.setItemSelected(start, selected);
                    }
                    // Breaking at start == end keeps the loop within the clamped end, which is
                    // inclusive.
                    if (start == end) {
                        break;
                    }
                    start++;
                }
            }
        }
        // The scan is launched even when the adapter is null, in which case it gets a null list.
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        List clicks = baseQuickAdapter != null ? baseQuickAdapter.getData() : null;
        // Runs on the activity's lifecycle scope, so it stops when that lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new MediaScanLoader(activity, clicks).scan(cont));
    }

    @Override
    public final Object get() {
        // A new ContextHolder is built on each call around the context held by the dialog
        // callbacks inside the DelegateHolder.
        Context context = ((DialogCallbacks) ((DelegateHolder) this.target).delegate).context;
        return new ContextHolder(context);
    }

    public MultiCallbackHolder(int mode) {
        // Mode 11 builds a latch released by the first task outcome. Every other mode wraps a
        // HashMap.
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
     * Target stays null until assigned, so any role method that uses target fails.
     */
    public MultiCallbackHolder() {
    }

    public MultiCallbackHolder(Object obj) {
        // Wraps obj for whichever role matches its type.
        this.target = obj;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }

}
