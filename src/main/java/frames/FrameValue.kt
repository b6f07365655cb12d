package frames

/** A value of one frame of a playback, as a [animation.Subscriber] answers it. */
interface FrameValue
