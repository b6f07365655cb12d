// Stand-in for androidx core's accessibility node provider wrappers under their shrunk names (the served library
// keeps them private): platform providers that hand their requests to the compat provider, which offers no nodes.
package access

import android.view.accessibility.AccessibilityNodeProvider

/** The wrapper for API 19 to 25. */
open class NodeProviderLegacy(@JvmField val compat: Any) : AccessibilityNodeProvider()

/** The wrapper for API 26 and later. */
class NodeProviderApi26(compat: Any) : NodeProviderLegacy(compat)
