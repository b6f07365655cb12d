package app.emoji

import android.content.pm.PackageManager
import android.content.pm.Signature

/** Reads the signatures of an emoji font provider's package. */
open class EmojiConfigHelper(val kind: Int) {
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
}
