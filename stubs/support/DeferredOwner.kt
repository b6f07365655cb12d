// Stand-in for a part of outside code (its library is not served here): a deferred component that is not
// available in this build.
package support

object DeferredOwner {
    /** Rejects the use of [obj]: it is not available. */
    @JvmStatic
    fun raiseUnsupported(obj: Any?) {
        throw UnsupportedOperationException("Not available: $obj")
    }
}
