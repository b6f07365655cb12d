package app.constants

import java.util.UUID

object Uuids {
    /** The scheme of data that names none: the nil UUID. */
    @JvmField
    val DEFAULT_SCHEME: UUID = UUID(0L, 0L)
}
