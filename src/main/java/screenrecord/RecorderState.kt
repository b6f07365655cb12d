package screenrecord

/** Where a [Recorder] stands: made, prepared, recording, paused, or stopped for good. */
enum class RecorderState {
    IDLE,
    PREPARED,
    RECORDING,
    PAUSED,
    STOPPED
}
