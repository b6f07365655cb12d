package app.di

import androidx.lifecycle.MutableLiveData

/** App-wide live values: the accessibility service posts here once the system has bound it. */
object AppLiveData {
    @JvmField
    val accessibilityConnected = MutableLiveData<Boolean>()
}
