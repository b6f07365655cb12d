package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.core.view.ContentInfoCompat
import platform.PlatformContentInfo

/** Builds a [ContentInfoWrapper] (a received clip, its source, flags, link and extras). */
interface ContentInfoBuilder {
    fun build(): ContentInfoWrapper

    fun setLinkUri(uri: Uri?)

    fun setFlags(i: Int)

    fun setExtras(bundle: Bundle?)
}

typealias ContentInfoWrapper = ContentInfoCompat

/** The compat form of the platform's content. */
fun ContentInfoWrapper(info: PlatformContentInfo): ContentInfoCompat = ContentInfoCompat.toContentInfoCompat(info.info)

/** The platform's ContentInfo.Builder calls. */
object ContentInfoHelper {
    fun createBuilder(clipData: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clipData, source)

    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
