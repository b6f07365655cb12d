package app.media

/** Sample sizes of a media track: a fixed size (or -1), the sample count and the next size read. */
interface PagePositions {
    fun getLastPage(): Int

    fun getNextPage(): Int

    fun resolvePosition(): Int
}
