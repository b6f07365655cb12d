package app.media

import app.bytes.ParsableByteArray

/** A media box read whole: its bytes, from the box header on. */
class ChunkSource(@JvmField val type: Int, @JvmField val data: ParsableByteArray)
