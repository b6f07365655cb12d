// Stand-in for the UMP consent SDK's internal entry points (not served): no consent form exists, so none
// loads and neither listener is called.
package com.google.android.gms.internal.consent_sdk

import android.content.Context

class zza private constructor() {
    fun zzc(): zza = this

    fun zzb(onLoad: Any?, onFailure: Any?) {
    }

    companion object {
        private val instance = zza()

        @JvmStatic
        fun zza(context: Context): zza = instance
    }
}
