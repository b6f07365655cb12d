// Stand-in for the event-transport runtime's send channel (Google's datatransport internals, not served here):
// the request builder of the event it sends.
package app.channel

class AccessibilityChannel(@JvmField val builder: Any?)
