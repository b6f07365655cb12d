// Stand-in for the activity runtime's back-dispatcher hookup (androidx.activity keeps it private): once the
// screen is created, its back-press dispatcher is handed the window's back-invoked dispatcher (Android 13+).
package app.screen

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

open class FeedbackScreen : ComponentActivity() {
    companion object {
        @JvmStatic
        fun addObserverForBackInvoker(screen: ComponentActivity, dispatcher: OnBackPressedDispatcher) {
            screen.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    dispatcher.setOnBackInvokedDispatcher(screen.onBackInvokedDispatcher)
                }
            })
        }
    }
}
