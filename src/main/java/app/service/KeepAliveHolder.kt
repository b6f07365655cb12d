package app.service

import app.dispatch.AppUtils
import touch.assistivetouch.easytouch.services.KeepAliveService

/** The running floating-ball service, if any. */
object KeepAliveHolder {
    val service: KeepAliveService?
        get() = AppUtils.keepAliveService
}
