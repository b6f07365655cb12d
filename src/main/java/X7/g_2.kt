package X7

/** Flutter's binary messenger under the shrunk name that app.permission.AppHelper's channel constructor uses. */
typealias g_2 = io.flutter.plugin.common.BinaryMessenger
