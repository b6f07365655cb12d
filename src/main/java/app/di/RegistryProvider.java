package app.di;

public final class RegistryProvider implements o7.a_2 {
    @Override
    public final Object get() {
        return new B6.i_2();
    }
}
