package app.splash;

// What the activity component offers the splash screen; the screen takes nothing from it yet, its
// view model comes through the view model factory.
public interface SplashActivityInjector {
}
