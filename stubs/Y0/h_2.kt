// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// reads (its library is not served here).
package Y0

/** The accessibility provider of a pager, which holds the pager [e]. */
class h_2(@JvmField val e: Any?)
