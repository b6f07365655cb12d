/*
 * Process-wide state for the app's lead and permission screens, kept in static fields so every
 * activity and service reads the same objects. Each VersionedLiveData starts at a fixed initial
 * value, and a LinkedHashMap of four string keys records which screens have been shown. It also
 * fixes a list of nine activity classes. isActivityStarted skips those classes to find the topmost
 * other activity and reports whether that activity is at least STARTED. markLeadShown flips one
 * map entry to TRUE.
 */
package app.di;

import app.device.toggles.DevicePerformanceLevel;
import app.device.toggles.VersionedLiveData;
import app.text.AppHelper;
import app.ui.listeners.MultiCallbackHolder;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import dev.bravavia.accessibility.AccessibilityHolderActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity;
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity;
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestBackupActivity;
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity;
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity;
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity;

public abstract class LeadActivityGate {
    public static final VersionedLiveData isLeadDismissed;
    public static final VersionedLiveData lastVisibleState;
    public static final VersionedLiveData launchCount;
    public static final VersionedLiveData pendingActivity;
    public static final VersionedLiveData retryCount;
    public static final VersionedLiveData lastShownTime;
    public static final VersionedLiveData permissionStateA;
    // The clean screens hear under this name that files were removed
    public static final VersionedLiveData permissionState;
    // The clean screens raise the shown-activity flags under this name
    public static LinkedHashMap flags;
    public static final VersionedLiveData permissionStateB;
    public static final VersionedLiveData cleanCount;
    public static final VersionedLiveData cleanTotal;
    public static final VersionedLiveData cleanIndex;
    public static final VersionedLiveData rateStateA;
    public static final VersionedLiveData rateStateB;
    public static final VersionedLiveData keepAliveState;
    public static final VersionedLiveData storageState;
    public static final VersionedLiveData floatingState;
    public static final VersionedLiveData favoriteState;
    // Set to 1 when the menu editor is left without its first lead done
    public static final VersionedLiveData state = new VersionedLiveData(0);
    // Posted once the home screen is ready for a pending lead (ChangeHandler)
    public static final VersionedLiveData readySignal = new VersionedLiveData(Boolean.FALSE);
    public static DevicePerformanceLevel performanceLevel;
    public static LinkedHashMap shownActivities;
    // Whether the app is in the foreground (ActivityTracker): only then may it start its services
    public static boolean permissionLeadShown;
    /**
     * Like the other boolean flags in this class, it is left at Java's default false, since the
     * static block never assigns it.
     */
    public static boolean permissionRequestShown;
    public static boolean backupPermissionShown;
    public static boolean accessibilityShown;
    public static boolean rateShown;
    public static boolean keepAliveShown;
    public static boolean storageWarningShown;
    // Permission screens that are up, and whether the app is in the foreground (ActivityTracker)
    public static boolean leadShowing;
    public static boolean requestShowing;
    public static boolean settingsShowing;
    public static boolean guideShowing;

    static {
        isLeadDismissed = new VersionedLiveData(Boolean.FALSE);
        // Starts at -1, the only negative initial value here; the counters start at 0 and most
        // flags at Boolean.FALSE.
        lastVisibleState = new VersionedLiveData(-1);
        launchCount = new VersionedLiveData(0);
        // Starts with a null value, so anything reading it before a post must handle null.
        pendingActivity = new VersionedLiveData(null);
        retryCount = new VersionedLiveData(0);
        // Its initial value is Boolean.FALSE, not a number.
        lastShownTime = new VersionedLiveData(Boolean.FALSE);
        permissionStateA = new VersionedLiveData(Boolean.FALSE);
        // Both names refer to one object, so a value posted through either name reaches observers
        // of both.
        permissionState = permissionStateA;
        permissionStateB = new VersionedLiveData(Boolean.FALSE);
        cleanCount = new VersionedLiveData(0);
        cleanTotal = new VersionedLiveData(0);
        cleanIndex = new VersionedLiveData(0);
        rateStateA = new VersionedLiveData(Boolean.FALSE);
        rateStateB = new VersionedLiveData(Boolean.FALSE);
        keepAliveState = new VersionedLiveData(Boolean.FALSE);
        storageState = new VersionedLiveData(Boolean.FALSE);
        floatingState = new VersionedLiveData(Boolean.FALSE);
        favoriteState = new VersionedLiveData(Boolean.FALSE);
        // Non-final, so any code may replace the starting LOW level.
        performanceLevel = DevicePerformanceLevel.LOW;

        Boolean off = Boolean.FALSE;
        // linkedMapOf keeps the keys in insertion order, and every entry starts as FALSE.
        shownActivities = MapsKt.linkedMapOf(
                new Pair(AppHelper.decodeString("", ""), off),
                new Pair(AppHelper.decodeString("", ""), off),
                new Pair(AppHelper.decodeString("", ""), off),
                new Pair(AppHelper.decodeString("", ""), off));
        // flags is the same map object, so markLeadShown's put is visible through both names;
        // reassigning one field later would not move the other.
        flags = shownActivities;
    }

    /** {@link #activityClasses()} under the name AppServices calls it by. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Class<?>> getActivityClasses() {
        // activityClasses fills its list only with Class objects, so this unchecked cast holds.
        return (ArrayList<Class<?>>) activityClasses();
    }

    /**
     * A fresh list is built on every call, so a caller may change the list it gets without
     * affecting other callers; the nine classes always come in this fixed order.
     */
    public static ArrayList activityClasses() {
        Class[] klasses = new Class[9];
        klasses[0] = (Class) PermissionLeadActivity.class;
        klasses[1] = (Class) PermissionRequestActivity.class;
        klasses[2] = (Class) PermissionRequestBackupActivity.class;
        klasses[3] = (Class) AccessibilityHolderActivity.class;
        klasses[4] = (Class) SelectAppActivity.class;
        klasses[5] = (Class) ShowFloatingViewActivity.class;
        klasses[6] = (Class) RateHolderActivity.class;
        klasses[7] = (Class) KeepAliveLeadHolderActivity.class;
        klasses[8] = (Class) NotEnoughStorageHolderActivity.class;
        return CollectionsKt.arrayListOf(klasses);
    }

    public static boolean isActivityStarted() {
        ArrayList activityClasses = activityClasses();
        MultiCallbackHolder tracker = MultiCallbackHolder.getInstance();
        // Any activity of the nine listed classes is passed over, so the check concerns the
        // topmost activity outside that set.
        Activity current = tracker.getTopActivityExcluding(activityClasses);
        // instanceof is false for null, so a missing top activity, or one that is not a
        // LifecycleOwner, ends at false.
        LifecycleOwner lifecycleOwner = current instanceof LifecycleOwner ? (LifecycleOwner) current : null;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                Lifecycle.State state = lifecycle.getCurrentState();
                // isAtLeast(STARTED) is true for STARTED and RESUMED only; CREATED, INITIALIZED
                // and DESTROYED give false.
                if (state != null && state.isAtLeast(Lifecycle.State.STARTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void markLeadShown() {
        // Putting onto an existing key keeps that key's position in the LinkedHashMap; an absent
        // key would be appended at the end.
        shownActivities.put(AppHelper.decodeString("", ""), Boolean.TRUE);
    }
}
