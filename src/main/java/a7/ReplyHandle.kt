package a7

/** Flutter's binary reply under the shrunk name that MultiHolder's channel handlers use. */
typealias ReplyHandle = io.flutter.plugin.common.BinaryMessenger.BinaryReply
