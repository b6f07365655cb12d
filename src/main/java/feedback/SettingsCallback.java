package feedback;

/** Asked to open the app's system settings. */
public interface SettingsCallback {
    void onOpenSettings();
}
