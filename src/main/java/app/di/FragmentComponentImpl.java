package app.di;

public final class FragmentComponentImpl implements B6.b_2, E6.a_2, app.fragments.FragmentInjector {
    public final ViewModelComponent viewModelComponent;

    public FragmentComponentImpl(ViewModelComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }
}
