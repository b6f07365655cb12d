/* Stand-in for the keep-alive permission SDK's config source (the SDK and its server are not
 * served): the device's permission configuration as read from the SDK's decoded asset, or null
 * when there is none. The brand strategies take it as it is. */
package permission

class ProviderHolder(@JvmField val config: String?)
