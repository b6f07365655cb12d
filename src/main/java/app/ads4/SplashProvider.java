/*
 * Gives implementing types a constant that points at the shared SplashHolder singleton.
 */
package app.ads4;

public interface SplashProvider {
    SplashHolder splashHolder = SplashHolder.instance;
}
