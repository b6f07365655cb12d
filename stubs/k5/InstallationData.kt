// Stand-in for Firebase installations' persisted entry under its shrunk name (the served class has no
// public constructor): the fields the app writes to and reads from its JSON file.
package k5

class InstallationData(
    @JvmField val id: String?,
    @JvmField val status: Int,
    @JvmField val authToken: String?,
    @JvmField val refreshToken: String?,
    @JvmField val expiresInSecs: Long,
    @JvmField val tokenCreationEpochInSecs: Long,
    @JvmField val fisError: String?,
)
