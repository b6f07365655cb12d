// Stand-in for the Meta audience network's wrapped parcel (the ad SDK is not served here; no ad loads).
package com.facebook.ads.internal.util.parcelable

import android.os.Parcel

class WrappedParcelable(val source: Parcel)
