/* Stand-in for the keep-alive permission SDK's configuration object (the SDK is not served): a
 * marker that the app has configured the SDK's logger or its string decoder. */
package config

class KeepAliveConfig
