// Stand-in for an outside service built from its parts by a dependency injector (its library is not served here).
package service

import ads.AdManager
import provider.ServiceProvider

/** An option of the service. */
interface ServiceOption

class ServiceGraph(
    @JvmField val firstProvider: ServiceProvider?,
    @JvmField val secondProvider: ServiceProvider?,
    @JvmField val thirdProvider: ServiceProvider?,
    @JvmField val fourthProvider: ServiceProvider?,
    @JvmField val firstOption: ServiceOption?,
    @JvmField val secondOption: ServiceOption?,
    @JvmField val adManager: AdManager?,
)
