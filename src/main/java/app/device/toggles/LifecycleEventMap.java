/*
 * Builds, once at class load, a table from Lifecycle event ordinal to a switch index.
 */
package app.device.toggles;

import androidx.lifecycle.Lifecycle;

// Maps Lifecycle.Event constants to switch case indices.
public abstract class LifecycleEventMap {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

   static {
      // Unlisted events read 0; each catch lets class loading go on if a constant is missing at
      // run time.
      int[] indices = new int[Lifecycle.Event.values().length];
      try {
         indices[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         indices[Lifecycle.Event.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$androidx$lifecycle$Lifecycle$Event = indices;
   }
}
