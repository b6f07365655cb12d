package apps

/** Launches apps by package ([app.dispatch.AppUtils.launchApp]). */
typealias AppLauncher = app.dispatch.AppUtils
