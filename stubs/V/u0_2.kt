// Stand-in for the window insets controllers of androidx core under their shrunk names, which
// app.dispatch3.Dispatcher makes for a window (the served library keeps them private): they hold the window
// and its soft keyboard controller.
package V

import android.view.Window

/** The controller of API 30 and later ([kind] 1), and of the oldest versions ([kind] 0). */
class u0_2(@JvmField val window: Window, @JvmField val keyboard: Any?, @JvmField val kind: Int)

/** The controller of API 26 to 29. */
class v0_2(@JvmField val window: Window, @JvmField val keyboard: Any?, @JvmField val kind: Int)
