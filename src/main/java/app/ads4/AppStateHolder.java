/*
 * Exposes one shared codec instance, which is built lazily from the APP_STATE factory on first
 * access and cast on each getState call.
 */
package app.ads4;

import app.dialog.SystemUiUtils;

import kotlin.Lazy;
import io.flutter.plugin.common.StandardMessageCodec;

public final class AppStateHolder {
    public static final AppStateHolder instance = new AppStateHolder();

    public static final Lazy lazyState = SystemUiUtils.createUnsafeLazy(StateFactories.APP_STATE);

    public static StandardMessageCodec getState() {
        return (StandardMessageCodec) lazyState.getValue();
    }

}
