package app.bridge2

import android.app.Application
import app.delegate.TaggedDelegate
import app.holder.AppHolder
import app.prefs.Counter
import app.prefs.SettingsStore
import com.google.firebase.components.ComponentContainer
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.splash.SplashViewModel
import touch.assistivetouch.easytouch.splash.launchCount

// The names under which CallbackRouter reads the classes of the tree and of the served libraries.

val AppHolder.application: Application
    get() = getApplication()

/** The Firebase installations service, made by the installations registrar's own factory. */
fun createInstallations(container: ComponentContainer): Any =
    FirebaseInstallationsRegistrar().components.first().factory.create(container)

/** The registrar of the libraries' versions that the user agent names. */
var TaggedDelegate.Companion.instance: TaggedDelegate?
    get() = sharedInstance
    set(value) {
        sharedInstance = value
    }

fun SplashActivity.getViewModel() = viewModel

val SplashViewModel.launchTracker: Counter
    get() = launchStats

fun Counter.count() = launchCount()

/** Set once the new-user guide was opened (the splash settings' key). */
val SettingsStore.Companion.FLAG_KEY: String
    get() = "first_guide_shown"

private var guideShownCache: Boolean? = null

/** The guide flag, once read from the preferences. */
var SettingsStore.cachedFlag: Boolean?
    get() = guideShownCache
    set(value) {
        guideShownCache = value
    }
