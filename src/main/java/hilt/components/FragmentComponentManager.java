package hilt.components;

import ads.AdConfig;
import app.ui.listeners.MultiCallbackHolder;
import components.ComponentProvider;
import components.GeneratedComponent;
import app.dispatch3.DataHolder;
import app.di.AppComponentImpl;
import app.di.FragmentComponentImpl;
import app.di.ViewModelComponent;
import nortavik.ui.BaseMenuFragment;
import touch.assistivetouch.easytouch.AppApplication;
import app.text.AppHelper;

public final class FragmentComponentManager implements ComponentProvider {

    public volatile GeneratedComponent component;
    public final int kind;
    public final Object lock;
    public final Object owner;

    public FragmentComponentManager(DataHolder owner) {
        this.kind = 0;
        this.lock = new Object();
        this.owner = owner;
    }

    private Object componentAppLevel() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    DataHolder holder = (DataHolder) this.owner;
                    MultiCallbackHolder interceptor = new MultiCallbackHolder((AppApplication) holder.value);
                    AdConfig adConfig = new AdConfig();
                    component = new AppComponentImpl(interceptor, adConfig);
                }
            }
        }
        return (AppComponentImpl) component;
    }

    @Override
    public final Object getComponent() {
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
        if (fragment.i() != null) {
            if (!(fragment.i() instanceof ComponentProvider)) {
                Class cls = fragment.i().getClass();
                throw new IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + cls);
            }
            ViewModelComponent activityComponent =
                    ((ViewModelComponent) AppHelper.resolveComponent(fragment.i(), ActivityEntryPoint.class)).self;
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
