// The media player's parsable byte array under the name that app.delegate.TaggedDelegate imports (a stand-in;
// ExoPlayer is not served here).
package bytes

typealias ParsableByteArray = app.bytes.ParsableByteArray
