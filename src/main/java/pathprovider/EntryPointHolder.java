package pathprovider;

/**
 * Builds the view model components: holds the application component and the activity
 * component that each view model component is made from.
 */
public final class EntryPointHolder {
    public final Object component;
    public final Object activityComponent;

    public EntryPointHolder(Object component, Object activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }
}
