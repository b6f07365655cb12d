@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.dispatch3

import O9.ContextHolder
import android.view.Window
import app.inject.ValueProvider
import app.inject2.DoubleCheckProvider
import app.keepalive.DelegateHolder
import channels.AdManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import javax.inject.Provider
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import okhttp3.Headers

// The names under which DataHolder reaches library classes, handed on to the members that hold them.

/** OkHttp's checks of a header's name and value, as Headers.Builder.add runs them. */
object HeaderChecks {
    fun e(name: String) {
        Headers.Builder().add(name, "")
    }

    fun f(value: String, name: String) {
        Headers.Builder().add(name, value)
    }
}

typealias HeaderList = Headers

fun HeaderList(namesAndValues: Array<out String>): Headers = Headers.headersOf(*namesAndValues)

// appcompat's window delegate: its panels, its action bar, window and state.
val AppCompatDelegateImpl.panels: Array<AppCompatDelegateImpl.PanelFeatureState?>?
    @Suppress("UNCHECKED_CAST")
    get() = AppCompatDelegateImpl::class.java.getDeclaredField("mPanels").apply { isAccessible = true }
        .get(this) as Array<AppCompatDelegateImpl.PanelFeatureState?>?

val AppCompatDelegateImpl.hasActionBar: Boolean
    get() = mHasActionBar

val AppCompatDelegateImpl.window: Window
    get() = mWindow

val AppCompatDelegateImpl.isDestroyed: Boolean
    get() = mDestroyed

fun MenuBuilder.getRoot(): MenuBuilder = rootMenu

// The toolbar's menu: its overflow, its menu host and its menu callback.
val Toolbar.a: Toolbar
    get() = this

val Toolbar.t: Toolbar
    get() = this

fun Toolbar.isOverflowShowing(): Boolean = isOverflowMenuShowing

val Toolbar.G: MenuHostHelper
    get() = mMenuHostHelper

val MenuHostHelper.menuProviders: Any?
    get() = MenuHostHelper::class.java.getDeclaredField("mMenuProviders").apply { isAccessible = true }.get(this)

val Toolbar.O_3: MenuBuilder.Callback?
    get() = mMenuBuilderCallback

fun MenuBuilder.Callback.onMenuClosed(menu: MenuBuilder?) = onMenuModeChange(menu!!)

// The API client's connection state: its hints, its callbacks, and whether a result succeeded.
val a_2.d
    get() = c

fun ConnectionResult.m(): Boolean = isSuccess

// Dagger's scoped provider: builds its value once, then hands on the same instance.
object DiProviders {
    fun cached(provider: Provider<*>): Provider<*> = DoubleCheckProvider.of(provider)

    fun cached(provider: ValueProvider): Provider<*> = DoubleCheckProvider.of(Provider { provider.provide() })
}

// Flutter's standard codec, under the name the restoration channel reads it by.
object StandardCodec {
    val instance: StandardMessageCodec
        get() = StandardMessageCodec.INSTANCE
}

/**
 * The merged callback that DataHolder builds: below API 30 the soft keyboard controller of the
 * view in target (kind 11), the restoration channel's handler for the DataHolder in target (17),
 * and the provider of the context of the module that the DelegateHolder in target was built with (24).
 */
class DataCallbacks(@JvmField var target: Any?, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any = ((target as DelegateHolder).contextHolder as ContextHolder).context
}

/**
 * The merged holder that DataHolder builds: a method channel on the messenger in first, named by
 * second and coded by third (kind 8); else the provider of both providers' values, first and second (14).
 */
class DataChannel(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int) :
    Provider<Any> {
    fun setHandler(handler: Any?) =
        AdManager(first as BinaryMessenger, second as String, third as MessageCodec<*>, kind).setHandler(handler)

    override fun get(): Any = Pair((first as Provider<*>).get(), (second as Provider<*>).get())
}

// The ad state's log tag, as the preference values' array branches read it.
val app.ads3.AdHelper.tag: String
    get() = javaClass.simpleName
