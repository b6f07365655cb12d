/*
 * Publishes, in static fields seen by the whole process, whether an instance exists, along with
 * its source, result and task id. onCreate copies inherited request state into these fields once
 * super.onCreate returns. onDestroy always resets them, while finishAndRemoveTask resets them only
 * when the inherited keepRequestState flag is false. Because the fields are static, a later
 * instance overwrites an earlier one, and destroying any instance clears them.
 */
package touch.assistivetouch.easytouch.permission;

import android.os.Bundle;

import app.inject.ActivityInjector;

import app.overlay4.ContextAwareActivity;

public final class PermissionRequestActivity extends ContextAwareActivity {
    public static boolean isCreated;
    public static String sourceTag;
    public static Boolean resultValue;
    /**
     * -1 marks that no live instance has recorded a task.
     */
    public static int taskId = -1;

    public PermissionRequestActivity() {
        injected = false;
        addOnContextAvailableListener(new ActivityInjector(this, 18));
    }

    @Override
    public final void finishAndRemoveTask() {
        if (!keepRequestState) {
            isCreated = false;
            sourceTag = null;
            resultValue = null;
            taskId = -1;
        }
        super.finishAndRemoveTask();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        sourceTag = requestSource;
        resultValue = requestResult;
        taskId = getTaskId();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isCreated = false;
        sourceTag = null;
        resultValue = null;
        taskId = -1;
    }
}
