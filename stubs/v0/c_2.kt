// Stand-in for a part of the privacy-sandbox ads library's topics API (androidx.privacysandbox.ads is not served
// here) that the tree's copy (v0) names.
package v0

/** One topic of a topics response. */
data class c_2(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
