/*
 * A single-method callback that receives the view that was clicked.
 */
package app.device.toggles;

import android.view.View;

public interface ViewClickCallback {
   void onClick(View view);
}
