package app.util2

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.annotation.RequiresApi
import app.emoji.EmojiConfigHelper

/** The signatures of a package from Android 9 on, read from its signing info. */
@RequiresApi(Build.VERSION_CODES.P)
class AppHelper28(kind: Int) : EmojiConfigHelper(kind) {
    override fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
            ?: emptyArray()
}
