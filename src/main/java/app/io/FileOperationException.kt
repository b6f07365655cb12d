/*
 * IOException whose message names a file, an optional second file and an optional reason, e.g.
 * "a.txt -> b.txt: denied", or appends a retry count to a message.
 */
package app.io

import java.io.File
import java.io.IOException

open class FileOperationException : IOException {

    constructor(file: File, other: File?, reason: String?) : super(
        buildString {
            append(file)
            if (other != null) {
                append(" -> $other")
            }
            if (reason != null) {
                append(": $reason")
            }
        }
    )

    constructor(msg: String) : super(msg)

    constructor(retryCount: Int, exception: IOException?, message: String) : super(
        "$message, status code: $retryCount", exception
    )

    constructor() : super()
}
