// Stand-in for an outside library's response value (not served here): only its type is read.
package app.media

open class ResponseData
