package app.ads3

import app.text.AppHelper
import logging.Logger

object AdLog {
    init {
        AppHelper.decode("", "")
    }
    fun log(msg: String) = log("AdLog", msg)

    fun log(tag: String, msg: String) {
        Logger.log(tag, "AdLog $msg")
    }
}
