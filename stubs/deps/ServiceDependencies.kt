// Stand-in for a dependency injector's generated holder of an outside service's parts (its library is not served
// here): four providers, two options and the ad manager.
package deps

class ServiceDependencies(
    @JvmField val firstProvider: Any?,
    @JvmField val secondProvider: Any?,
    @JvmField val thirdProvider: Any?,
    @JvmField val fourthProvider: Any?,
    @JvmField val firstOption: Any?,
    @JvmField val secondOption: Any?,
    @JvmField val adManager: Any?,
)
