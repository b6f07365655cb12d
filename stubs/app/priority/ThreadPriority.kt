// Stand-in for the event-transport runtime's priority (Google's datatransport internals, not served here).
package app.priority

enum class ThreadPriority { DEFAULT, VERY_LOW, HIGHEST }
