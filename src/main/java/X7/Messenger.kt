package X7

/** Flutter's binary messenger under the shrunk name that MultiHolder's localization channel uses. */
typealias Messenger = io.flutter.plugin.common.BinaryMessenger
