// Stand-in for an outside view's saved state under the name that the merged parcel creator app.parcel.ParcelCreator
// builds (its library is not served here): the superstate's parcel and one saved number.
package app.values

import android.os.Parcel

class ParcelValue(val source: Parcel) {
    var savedValue: Int? = null
}
