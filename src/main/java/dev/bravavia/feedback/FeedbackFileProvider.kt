/*
 * Makes this FileProvider attach to a device-protected storage context on API 24 and above, unless
 * the given context already is one, so its file paths resolve there.
 */
package dev.bravavia.feedback

import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Build
import androidx.core.content.FileProvider

class FeedbackFileProvider : FileProvider() {
    override fun attachInfo(context: Context, info: ProviderInfo) {
        val contextToUse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage) {
            context.createDeviceProtectedStorageContext()
        } else {
            context
        }
        super.attachInfo(contextToUse, info)
    }
}
