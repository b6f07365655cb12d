package platform

import android.view.ContentInfo

/** The platform's received content, as the compat layer holds it. */
class PlatformContentInfo(val info: ContentInfo)
