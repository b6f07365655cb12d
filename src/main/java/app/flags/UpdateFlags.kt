package app.flags

// Set when an immediate Play update flow was started in this process
object UpdateFlags {
    var immediateUpdateRequested = false
}
