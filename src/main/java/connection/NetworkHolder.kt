package connection

/** The server connection that a request goes through: its [address] (an okhttp3.Address). */
class NetworkHolder(@JvmField val address: Any?)
