// Stand-in for an outside view's saved state under the name that the merged parcel creator app.parcel.ParcelCreator
// builds (its library is not served here).
package app.savedstate

import android.os.Parcel

class StateSaver(val source: Parcel)
