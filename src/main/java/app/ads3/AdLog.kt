package app.ads3

import app.text.AppHelper
import logging.Logger

object AdLog {
    init {
        AppHelper.decode("", "")
    }
    // The log lines name the ad log they go to
    @JvmStatic val instance: AdLog get() = this

    fun log(msg: String) = log("AdLog", msg)

    fun log(tag: String, msg: String) {
        Logger.log(tag, "AdLog $msg")
    }
}
