/*
 * Bundles unrelated helper roles whose mode is fixed by the constructor: the Object field target
 * may hold a Handler, SparseBooleanArray, RemoteConfig, StringBuilder, panel callback holder,
 * FeedbackActivity, UpdateManager or DirectionAlgorithm, and each method casts target to the one
 * type it needs, so a mismatched call throws ClassCastException. The boolean busy is reused per
 * role as a reentrancy guard, a first-item flag, a sealed flag or a default answer. getInstance
 * lazily builds a shared instance through the int constructor, which starts a throttled remote
 * config fetch.
 */
package app.util6;

import resource.RecycleCallback;

import resource.ReferenceHolder;

import app.coroutine.CoroutineLauncher;

import app.update.UpdateManager;

import app.update.UpdateResultAction;

import holder.SharedHolder;

import app.model.DetailInfo;

import app.model.StateInfo;

import static app.core2.AdManager.formatDate;

import app.core2.MediaFileUtils;

import ads.AdCallback;

import ads.AdManager;

import app.handler.Assertions;

import app.handler.FlagSet;

import app.storage.FetchHandler;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.tasks.Tasks;

import config.ConfigSettings;
import config.RemoteConfig;

import dev.bravavia.feedback.FeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import app.update.Handler2;

import listeners.CallbackAdapter;
import listeners.CompletionListener;

import menu.MenuPresenter;

import panel.PanelCallbackHolder;

import remote.ConfigValue;

import widget.popup.BluetoothToggleCoroutine;
import widget.popup.Observer2;
import widget.popup.TutorialDialog;

import text.DirectionAlgorithm;
import text.DirectionHeuristics;

import work.ConfigTask;

public final class AppHelper implements Handler2, SharedHolder, AdCallback, Observer2 {

    public boolean busy;
    /**
     * Shared by all instances; -1 means no recorded fetch, and now minus -1 always passes the
     * threshold check below.
     */
    public static long lastFetchTime = -1L;
    public static AppHelper instance;
    public Object target;

    public AppHelper() {}

    /**
     * Mode 2 builds a main-looper Handler for recycleOrPost, mode 9 an empty SparseBooleanArray
     * for addKey and toSnapshot; any other value, such as the 0 from getInstance, tries the fetch.
     */
    public AppHelper(int i) {
        switch (i) {
            case 2:
                target = new Handler(Looper.getMainLooper(), new RecycleCallback(0));
                return;
            case 9:
                target = new SparseBooleanArray();
                break;
            default:
                busy = false;
                // A Throwable anywhere in the setup is printed and busy is cleared so a later
                // attempt can start.
                synchronized (this) {
                    try {
                        // Starts a remote config fetch when the last one is older than 12 hours
                        if (System.currentTimeMillis() - lastFetchTime > 43200000L) {
                            lastFetchTime = -1L;
                            if (!busy) {
                                busy = true;
                                CallbackAdapter successListener = new CallbackAdapter(this, 20);
                                CompletionListener completionListener = new CompletionListener(this);
                                // g is filled and then copied field by field into g1, which ends
                                // up with a 3600-second minimum interval and a 60-second timeout;
                                // g1 goes with remoteConfig into a ConfigTask run on the config's
                                // executor.
                                ConfigSettings g = new ConfigSettings();
                                g.fetchTimeoutSeconds = 60L;
                                g.minimumFetchInterval = FetchHandler.defaultMinimumFetchInterval;
                                if (3600L < 0L) {
                                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                                            + 3600L + " is an invalid argument");
                                }
                                g.minimumFetchInterval = 3600L;
                                if (60L < 0L) {
                                    throw new IllegalArgumentException(String.format(
                                            "Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                                            Long.valueOf(60L)));
                                }
                                g.fetchTimeoutSeconds = 60L;
                                ConfigSettings g1 = new ConfigSettings();
                                g1.fetchTimeoutSeconds = g.fetchTimeoutSeconds;
                                g1.minimumFetchInterval = g.minimumFetchInterval;
                                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                                target = remoteConfig;
                                // The fetch result goes to the two listeners built above around
                                // this instance.
                                Tasks.c(new ConfigTask(1, remoteConfig, g1), remoteConfig.executor);
                                ((RemoteConfig) target).fetch().d(successListener).p(completionListener);
                            }
                        }
                    } catch (Throwable exception) {
                        exception.printStackTrace();
                        busy = false;
                    }
                }
                return;
        }
    }

    public AppHelper(Object obj, boolean flag) {
        target = obj;
        busy = flag;
    }

    public AppHelper(boolean flag, Object obj) {
        busy = flag;
        target = obj;
    }

    /**
     * Returns an empty list for a missing path; otherwise one level-1 entry that uses the path as
     * name and description, lastModified and its formatted date as time and author, and the parent
     * directory for subtype, category and summary.
     */
    public synchronized ArrayList buildFileEntries(String path) {
        ArrayList entries = new ArrayList();
        if (!MediaFileUtils.fileExists(path)) {
            return entries;
        }
        File file = new File(path);
        StateInfo stateInfo = new StateInfo();
        stateInfo.level = 1;
        DetailInfo info = new DetailInfo();
        info.status = MediaFileUtils.getMediaType(path);
        info.name = path;
        info.description = path;
        info.createdTime = file.lastModified();
        info.author = formatDate(info.createdTime);
        info.subtype = MediaFileUtils.getParentDir(path);
        info.category = MediaFileUtils.getParentDir(path);
        info.summary = MediaFileUtils.getParentDir(path);
        stateInfo.detail = info;
        entries.add(stateInfo);
        return entries;
    }

    public boolean isBusy()
    {
        return busy;
    }

    /**
     * busy true means nothing has been written yet, so the first item gets no separator. Example:
     * busy true, then items 3 and 5 give "3, 5".
     */
    @Override
    public void appendItem(AdManager ad, int i)
    {
        if (busy)
            busy = false;
        else
            ((StringBuilder)target).append(", ");
        ((StringBuilder)target).append(i);
    }

    @Override
    public boolean openMenu(TutorialDialog menu)
    {
        ((PanelCallbackHolder)target).callback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void collapseMenu(TutorialDialog menu, boolean flag)
    {
        // Guards against re-entrant calls while the menu is being closed
        if (busy)
            return;
        busy = true;
        PanelCallbackHolder panelCallbackHolder = (PanelCallbackHolder)target;
        // A null anywhere in the toolbar menu chain skips the dismissals, but the panel callback
        // is still told the panel closed.
        ActionMenuView activityMenuView = panelCallbackHolder.actionBar.toolbar.menuView;
        if (activityMenuView != null) {
            MenuPresenter actionMenuPresenter = activityMenuView.t;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.dismissOverflow();
                BluetoothToggleCoroutine bluetoothToggleCoroutine = actionMenuPresenter.popupHelper;
                if (bluetoothToggleCoroutine != null && bluetoothToggleCoroutine.isShowing()) {
                    bluetoothToggleCoroutine.popup.dismiss();
                }
            }
        }
        panelCallbackHolder.callback.onPanelClosed(108, menu);
        busy = false;
    }

    /**
     * busy picks the outcome: false finishes the activity, true calls openAppSettings with the
     * activity as both arguments.
     */
    @Override
    public void onResult() {
        boolean flag = busy;
        FeedbackActivity activity = (FeedbackActivity) target;
        if (!flag) {
            activity.finish();
        } else {
            FeedbackActivity.openAppSettings(activity, activity);
        }
    }

    /**
     * Keys can be added only until toSnapshot sets busy; after that checkState rejects the call.
     */
    public void addKey(int i) {
        Assertions.checkState(!busy);
        ((SparseBooleanArray)target).append(i, true);
    }

    /**
     * Recycles directly only when not already recycling and flag is false. Because the lock is
     * reentrant, a nested call from recycle() on the same thread sees busy true and, like a call
     * with flag set, posts message 1 with the holder to the Handler in target.
     */
    public synchronized void recycleOrPost(ReferenceHolder holder, boolean flag)
    {
        boolean flag1;
        flag1 = busy;
        if(!flag1 && !flag) {
            busy = true;
            holder.recycle();
            busy = false;
        }
        else {
            ((Handler)target).obtainMessage(1, holder).sendToTarget();
        }
    }

    /**
     * Seals the keys: busy becomes true, so a second call or any later addKey fails checkState.
     */
    public FlagSet toSnapshot() {
        Assertions.checkState(!busy);
        busy = true;
        return new FlagSet((SparseBooleanArray)target);
    }

    /**
     * Returns s unless key str is non-empty and its config value has a non-zero source and
     * non-empty text. Example: a key with source 0 yields "" and so the default. Any Throwable is
     * printed and the default returned.
     */
    public String getStringOrDefault(String str, String s) {
        try {
            if(target == null)
                target = RemoteConfig.getInstance();

            if(!TextUtils.isEmpty(str)) {
                ConfigValue configValue = ((RemoteConfig)target).getValue(str);

                String s1 = configValue.source != 0 ? configValue.value : "";

                if(!s1.isEmpty())
                    s = s1;
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        return s;
    }

    /**
     * Passes the update info, the UpdateManager in target and busy to an UpdateResultAction
     * launched on the main thread.
     */
    @Override
    public void handle(AppUpdateInfo permissionState) {
        CoroutineLauncher.launchOnMain(new UpdateResultAction((UpdateManager) target, permissionState, busy));
    }

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper(0);
        }

        return instance;
    }

    /**
     * Only the first strong character among the first i decides: Java's left-to-right classes (0,
     * 14, 15) give false, right-to-left classes (1, 2, 16, 17) give true; with none found, or a
     * null target, busy is returned. i must lie between 0 and the length. Example: "abc" with i 2
     * stops at 'a' and returns false.
     */
    public boolean isRtl(CharSequence charseq, int i) {
        if(charseq == null || i < 0 || charseq.length() - i < 0)
            throw new IllegalArgumentException();
        if(target == null)
            return busy;
        int j = 2;
        for(int k = 0; k < i && j == 2; k++) {
            AppHelper heuristic = DirectionHeuristics.defaultHeuristic;
            switch(Character.getDirectionality(charseq.charAt(k))) {
                default:
                    j = 2;
                    break;

                case 0:
                case 14: // '\016'
                case 15: // '\017'
                    j = 1;
                    break;

                case 16: // '\020'
                case 17: // '\021'
                    j = 0;
                    break;

                case 1: // '\001'
                case 2: // '\002'
                    j = 0;
                    break;
            }
        }

        if(j == 0)
            return true;
        return j != 1 ? busy : false;
    }

    public AppHelper(Object obj) {
        target = obj;
    }

    /**
     * Stores the algorithm as target; flag becomes the answer isRtl gives when no strong character
     * is found.
     */
    public AppHelper(DirectionAlgorithm algorithm, boolean flag) {
        this(algorithm);
        busy = flag;
    }
}
