/*
 * Lazily creates and caches a component for one of two owners, fixed by which constructor ran.
 * Kind 0 is for the application and builds an AppComponentImpl from its context module. Kind 1 is
 * for a BaseMenuFragment and builds a FragmentComponentImpl from its activity's component. Both
 * paths use double-checked locking on the volatile field, so concurrent first calls share one
 * instance. The fragment must be attached to an activity that is itself a component manager before
 * the first call.
 */
package hilt.components;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.AppComponentImpl;
import app.di.FragmentComponentImpl;
import app.di.ViewModelComponent;
import nortavik.ui.BaseMenuFragment;
import touch.assistivetouch.easytouch.AppApplication;

public final class FragmentComponentManager implements GeneratedComponentManager {

    public volatile GeneratedComponent component;
    public final int kind;
    public final Object lock;
    public final Object owner;

    public FragmentComponentManager(AppApplication owner) {
        this.kind = 0;
        this.lock = new Object();
        this.owner = owner;
    }

    private Object componentAppLevel() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    ApplicationContextModule interceptor = new ApplicationContextModule((AppApplication) this.owner);
                    component = new AppComponentImpl(interceptor, null);
                }
            }
        }
        // The cast matches what kind 0 stores, since only the application path writes an
        // AppComponentImpl into this field.
        return (AppComponentImpl) component;
    }

    @Override
    public final Object generatedComponent() {
        switch (kind) {
            case 0:
                return componentAppLevel();
            default:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createFragmentComponent();
                        }
                    }
                }
                return (FragmentComponentImpl) component;
        }
    }

    public FragmentComponentImpl createFragmentComponent() {
        BaseMenuFragment fragment = (BaseMenuFragment) owner;
        // A fragment that is not attached has no activity and falls through to the
        // NullPointerException below.
        if (fragment.getActivity() != null) {
            if (!(fragment.getActivity() instanceof GeneratedComponentManager)) {
                Class cls = fragment.getActivity().getClass();
                throw new IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + cls);
            }
            // EntryPoints.get asks the activity, as a component manager, for its component.
            ViewModelComponent activityComponent =
                    EntryPoints.get(fragment.getActivity(), ViewModelComponent.class).viewModelComponent;
            return new FragmentComponentImpl(activityComponent);
        }
        throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
    }

    public FragmentComponentManager(BaseMenuFragment owner) {
        this.kind = 1;
        this.lock = new Object();
        this.owner = owner;
    }
}
