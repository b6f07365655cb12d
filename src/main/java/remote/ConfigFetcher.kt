package remote

import android.app.Application
import logger.AppLogger

/**
 * Fetches the remote configuration. No config server is set for this build, so a fetch only
 * logs that the local settings stay in use.
 */
object ConfigFetcher {
    var application: Application? = null

    fun fetch(application: Application, logger: AppLogger) {
        logger.log("ConfigFetcher: no config server set, local settings stay in use")
    }
}
