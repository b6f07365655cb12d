// Stand-in for an outside checkable view's saved state under the name that the merged parcel creator
// app.parcel.ParcelCreator builds (its library is not served here): whether the view was checked.
package app.widget

import android.os.Parcel

class ToggleState(val source: Parcel) {
    var checked: Boolean = false
}
