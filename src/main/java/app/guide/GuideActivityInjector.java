package app.guide;

// What the activity component offers the new-user guide; the screen takes nothing from it yet, its
// view model comes through the view model factory.
public interface GuideActivityInjector {
}
