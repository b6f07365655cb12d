/*
 * Holds process-wide splash state: a mutable static splash activity reference and a value lazily
 * built from the SPLASH factory.
 */
package app.ads4;

import app.dialog.SystemUiUtils;

import kotlin.Lazy;
import touch.assistivetouch.easytouch.splash.SplashActivity;

public final class SplashHolder {

    public static final SplashHolder instance = new SplashHolder();

    public static SplashActivity splashActivity;

    public static final Lazy lazyState = SystemUiUtils.createUnsafeLazy(StateFactories.SPLASH);

}
