// Stand-in for a Flutter method channel under its shrunk name (not served): its codec only.
package model

class MessengerChannel(@JvmField val codec: Any?)
