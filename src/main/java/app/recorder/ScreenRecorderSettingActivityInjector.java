package app.recorder;

// What the activity component offers the recorder settings screen; the screen takes nothing from it
// yet, its view model comes through the view model factory.
public interface ScreenRecorderSettingActivityInjector {
}
