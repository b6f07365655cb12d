/*
 * Three hooks a flashlight listener implements; the torch coroutines call resume().
 */
package app.device.toggles;

public interface FlashlightCallbacks {
   void resume();

   void pause();

   void release();
}
