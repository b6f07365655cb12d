// Stand-in for an outside library's holder of a message digest (not served here).
package hashing

import java.security.MessageDigest

class DigestHolder(val digest: MessageDigest)
