// Stand-in for a part of the privacy-sandbox ads library's topics API (androidx.privacysandbox.ads is not served
// here) that the tree's copy (v0) names.
package v0

/** A topics request: the ad SDK that asks, and whether the call is recorded as an observation. */
class a_2(val adsSdkName: String = "", val a: Boolean = true)
