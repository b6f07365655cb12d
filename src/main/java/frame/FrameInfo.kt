package frame

/** The frame a decoded buffer belongs to: its presentation time and size. */
class FrameInfo(@JvmField val timeUs: Long, @JvmField val size: Int)
