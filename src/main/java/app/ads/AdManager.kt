package app.ads

/** The app's ad state, which holds the loaded consent form ([app.ads3.AdHelper]). */
typealias AdManager = app.ads3.AdHelper
