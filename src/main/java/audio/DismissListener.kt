package audio

/** Receives the first sample number of the FLAC frame that MiscUtils read. */
class DismissListener {
    @JvmField
    var sampleNumber = 0L
}
