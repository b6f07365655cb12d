// Stand-in name for the Flutter message codec (the Flutter embedding is not served here) as the merged
// runnable casts it.
package app.settings

typealias UploadSettings = io.flutter.plugin.common.MessageCodec<Any?>
