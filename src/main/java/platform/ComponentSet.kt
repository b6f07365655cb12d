package platform

import com.google.firebase.platforminfo.UserAgentPublisher

/** A library that names its version to Firebase's user agent. */
class ComponentMarker(val libraryName: String, val version: String)

/** Firebase's user agent: the libraries' names and versions, one "name/version" each. */
class ComponentSet(val versions: Set<ComponentMarker>, val registrar: Any?) : UserAgentPublisher {
    override fun getUserAgent(): String = versions.joinToString(" ") { "${it.libraryName}/${it.version}" }
}
