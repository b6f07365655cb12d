// Stand-in for the Firebase app registry as the shrunk Crashlytics code reads it (Firebase
// Crashlytics is not served here): it hands out the one crash recorder of the process.
package F4;

import app.crashlytics.CrashRecorder;

public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public final Components d = new Components();

    public static g_2 b() {
        return INSTANCE;
    }

    /** The registry is never deleted, so this check always passes. */
    public void a() {
    }

    public static final class Components {
        private CrashRecorder recorder;

        public synchronized <T> T b(Class<T> type) {
            if (type != CrashRecorder.class) {
                return null;
            }
            if (recorder == null) {
                recorder = new CrashRecorder(new S4.o());
            }
            return type.cast(recorder);
        }
    }
}
