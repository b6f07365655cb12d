package remote

/** Whether a remote-config fetch is running. */
class FetchState {
    @JvmField
    var isFetching = false
}
