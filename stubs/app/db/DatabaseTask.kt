// Stand-in for the event-transport runtime's upload task (Google's datatransport internals, not served here):
// the channel whose request it re-schedules.
package app.db

class DatabaseTask(@JvmField val channel: Any?)
