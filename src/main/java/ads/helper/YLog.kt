package ads.helper

import logging.log

/** Log lines of the ad helpers. */
object YLog {
    private const val TAG = "YLog"

    fun d(msg: String) {
        log(TAG, msg)
    }

    fun e(msg: String) {
        log(TAG, msg)
    }
}
