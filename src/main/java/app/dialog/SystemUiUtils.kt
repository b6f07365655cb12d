/*
 * Gathers Java-callable static helpers (@JvmStatic/@JvmField) in a companion object: system bar
 * visibility, icon contrast and colors, permission and confirm dialogs, file deletion,
 * coroutine-context element operations, lazy factories, SDK checks and an ad-timing clock. The
 * four bar visibility and appearance methods split on SDK 30. At 30 and above they use the
 * window's platform WindowInsetsController and return quietly when it is null. Below 30 they use
 * WindowInsetsControllerCompat. Every window helper catches Throwable and only prints it. Shared
 * mutable state is lastTimeMillis, suppressLayoutSupported and BaseAd.startTime.
 */
package app.dialog

import app.accessibility.AccessibilityParam
import ads.BaseAd
import messages.AccessibilityChannel
import app.holder.AppHolder
import guide.PermissionGuideCallback
import accessibility.dialog.PermissionGuideDialog
import app.text.AppHelper
import app.coroutine.CoroutineLauncher
import media.MediaPaths
import app.core2.SafeFileDeleter
import permission.PermissionCallback
import app.prefs.PreferenceStore
import task.TaskCallback
import task.TaskRunner
import app.welcome.WelcomeDeferredAction
import touch.assistivetouch.easytouch.R

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import okhttp3.TlsVersion

import java.io.File

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs

/**
 * Subclasses must supply the two callbacks below; the companion's static helpers need no instance.
 */
abstract class SystemUiUtils {

    abstract fun onFailure(throwable: Throwable)

    abstract fun onChannel(channel: AccessibilityChannel)

    companion object {

        // Last timestamp produced by elapsedSinceStart, kept across calls so the next one can be
        // forced above it; it is not synchronized.
        @JvmField
        var lastTimeMillis: Long = 0L

        /** A lazy value made by [initializer] on first read, without locking. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> createUnsafeLazy(initializer: () -> Any?): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { initializer() as T }

        // The media list's quit dialog: its positive button leaves the clean
        @JvmStatic
        fun createConfirmDialog(context: android.content.Context, callback: app.confirm.ConfirmCallback): ConfirmDialog =
            app.dialog.createConfirmDialog(context) { callback.quitClean() }

        // The media list's delete confirmation below Android 11
        @JvmStatic
        fun createDialog(context: android.content.Context, callback: confirm.ConfirmCallback): ConfirmDialog =
            app.dialog.createConfirmDialog(context, callback)

        // Same as setOnClickAction, so the click also goes through WelcomeDeferredAction.
        @JvmStatic
        fun setOnClick(view: View, action: () -> Any?) = setOnClickAction(view, action)

        /** The "granted but not working" accessibility sheet (third variant), ready to show. */
        @JvmStatic
        fun startNewSession(context: android.content.Context, param: AccessibilityParam, callback: accessibility.dialog.DismissListener?): PermissionGuideDialog =
            PermissionGuideDialog(context, param, callback, 2).also { it.setUpSheetContent() }

        /** A confirm dialog reporting to [callback]; the caller sets its texts and shows it. */
        @JvmStatic
        fun createAndStartTask(context: android.content.Context, callback: confirm.ConfirmCallback): ConfirmDialog =
            createConfirmDialog(context, callback)

        // Flipped to false the first time suppressLayout is missing below API 29, so
        // setSuppressLayoutCompat stops retrying it.
        @JvmField
        var suppressLayoutSupported: Boolean = true

        // Hiding also sets transient-by-swipe behavior, so a swipe reveals the status bar only
        // briefly. Showing leaves the behavior as it was.
        @JvmStatic
        fun setStatusBarVisible(window: Window, visible: Boolean) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    // A window with no insets controller yet gets no change at all; the method
                    // returns without falling through to the compat path.
                    val controller = window.insetsController ?: return

                    AppHelper.st("", "")
                    if (visible) {
                        controller.show(WindowInsets.Type.statusBars())
                    } else {
                        controller.hide(WindowInsets.Type.statusBars())
                        setSystemBarsBehavior(controller, isTransientMode = true)
                    }
                    return
                }

                val controller = WindowInsetsControllerCompat(window, window.decorView)

                AppHelper.st("", "")
                if (visible) {
                    controller.show(WindowInsetsCompat.Type.statusBars())
                } else {
                    controller.hide(WindowInsetsCompat.Type.statusBars())
                    // Behavior assignment has its own runCatching, so a failure there is printed
                    // without undoing the hide that already ran.
                    runCatching {
                        controller.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }.onFailure { e -> e.printStackTrace() }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // A failing color assignment is printed and swallowed, so callers never see an exception.
        @JvmStatic
        fun setStatusBarColorSafe(window: Window, uiBackgroundColor: Int) {
            try {
                window.statusBarColor = uiBackgroundColor
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Turns the light-status-bar appearance bit on or off, which picks dark or light status
        // icons.
        @JvmStatic
        fun setStatusBarLight(window: Window, isLightStatusBar: Boolean) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    val controller = window.insetsController ?: return

                    AppHelper.st("", "")
                    // The second argument is a mask limited to the light-status-bar bit, so
                    // passing 0 clears only that bit and other appearance flags stay untouched.
                    controller.setSystemBarsAppearance(
                        if (isLightStatusBar) {
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        } else {
                            0
                        },
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    )
                    return
                }

                val controller = WindowInsetsControllerCompat(window, window.decorView)

                AppHelper.st("", "")
                controller.isAppearanceLightStatusBars = isLightStatusBar
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Mirrors setStatusBarLight, but it acts on the light-navigation-bar bit.
        @JvmStatic
        fun setNavigationBarLight(window: Window, isLightNavigationBar: Boolean) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    val controller = window.insetsController ?: return

                    AppHelper.st("", "")
                    controller.setSystemBarsAppearance(
                        if (isLightNavigationBar) {
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        } else {
                            0
                        },
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    )
                    return
                }

                val controller = WindowInsetsControllerCompat(window, window.decorView)

                AppHelper.st("", "")
                controller.isAppearanceLightNavigationBars = isLightNavigationBar
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // userTappedOutside only matters when hiding. True selects transient-by-swipe, where a
        // swipe shows the bars temporarily; false selects show-by-swipe, where a swipe brings them
        // back.
        @JvmStatic
        fun setNavigationBarVisible(
            window: Window,
            visible: Boolean,
            userTappedOutside: Boolean,
        ) {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    val controller = window.insetsController ?: return

                    AppHelper.st("", "")
                    if (visible) {
                        controller.show(WindowInsets.Type.navigationBars())
                    } else {
                        controller.hide(WindowInsets.Type.navigationBars())
                        // Same shared helper the status bar uses, but here the caller's flag picks
                        // the mode instead of a fixed true.
                        setSystemBarsBehavior(controller, isTransientMode = userTappedOutside)
                    }
                    return
                }

                val controller = WindowInsetsControllerCompat(window, window.decorView)

                AppHelper.st("", "")
                if (visible) {
                    controller.show(WindowInsetsCompat.Type.navigationBars())
                } else {
                    controller.hide(WindowInsetsCompat.Type.navigationBars())
                    runCatching {
                        controller.systemBarsBehavior =
                            if (userTappedOutside) {
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            } else {
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                            }
                    }.onFailure { e -> e.printStackTrace() }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun setNavigationBarColorSafe(window: Window, uiBackgroundColor: Int) {
            try {
                window.navigationBarColor = uiBackgroundColor
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Lays the content out behind the status and navigation bars and keeps the insets stable.
        // The status bar becomes transparent, and the navigation bar takes a light color resource.
        @JvmStatic
        fun setEdgeToEdge(window: Window) {
            try {
                // ORing with the current flags keeps any system UI flags already set on the decor
                // view.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor =
                    ContextCompat.getColor(
                        window.context,
                        R.color.ph_navigation_bar_color_light,
                    )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Paths under MediaPaths.dirPath go through SafeFileDeleter with the application context;
        // any other path gets a plain File.delete when the file exists.
        @JvmStatic
        fun deleteFile(filePath: String) {
            try {
                // dirPath must be non-empty as well, because startsWith on an empty prefix is true
                // for every path and would send everything to SafeFileDeleter.
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(
                        MediaPaths.dirPath,
                    ) && filePath.startsWith(MediaPaths.dirPath)
                ) {
                    SafeFileDeleter.deleteFile(
                        AppHolder.getApplication(),
                        File(filePath),
                    )
                } else {
                    File(filePath).let {
                        if (it.exists()) {
                            // Any exception, and the boolean result of delete, are both ignored,
                            // so callers cannot tell whether the file went away.
                            it.delete()
                        }
                    }
                }
            } catch (exception: Exception) {
                // Just ignore...
            }
        }

        // A null context shows nothing. isPhoneRequest true shows the opening-permissions layout
        // with three highlighted hint lines and a button that calls navigateToSettings. False
        // shows the request layout, whose confirm button calls requestPermission.
        @JvmStatic
        fun showPermissionDialog(
            context: Context?,
            isPhoneRequest: Boolean,
            listener: PermissionCallback,
        ) {
            if (isPhoneRequest) {
                if (context != null) {
                    try {
                        val dialog =
                            CoroutineLauncher
                                .inflateDialog(
                                    R.layout.ph_dialog_opening_permissions,
                                    context,
                                ).apply {
                                    // Touching outside never closes either dialog; only the close
                                    // icon or the action button dismisses it.
                                    setCanceledOnTouchOutside(false)
                                    findViewById<View>(R.id.iv_dialog_close)
                                        ?.setOnClickListener { dismiss() }
                                    setColoredText(
                                        findViewById(R.id.tv_item_0),
                                        context.getString(R.string.request_permission_hint1),
                                    )
                                    setColoredText(
                                        findViewById(R.id.tv_item_1),
                                        context.getString(
                                            R.string.request_permission_hint2,
                                        ),
                                    )
                                    setColoredText(
                                        findViewById(R.id.tv_item_2),
                                        context.getString(R.string.request_permission_hint3_camera),
                                    )
                                    findViewById<View>(R.id.tv_item_open)
                                        ?.setOnClickListener {
                                            // The listener runs before dismiss, so it still sees
                                            // the dialog as showing.
                                            listener.navigateToSettings()
                                            dismiss()
                                        }
                                }
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (context != null) {
                try {
                    val dialog =
                        CoroutineLauncher
                            .inflateDialog(
                                R.layout
                                    .ph_dialog_request_permissions,
                                context,
                            ).apply {
                                setCanceledOnTouchOutside(false)
                                findViewById<View>(R.id.iv_dialog_close)
                                    ?.setOnClickListener { dismiss() }
                                findViewById<View>(R.id.tv_dialog_confirm)
                                    ?.setOnClickListener {
                                        listener.requestPermission()
                                        dismiss()
                                    }
                            }
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // At API 29 and above the call is direct. Below it, the first NoSuchMethodError clears
        // suppressLayoutSupported, and later calls then do nothing.
        private fun setSuppressLayoutCompat(
            viewGroup: ViewGroup,
            suppress: Boolean,
        ) {
            if (Build.VERSION.SDK_INT >= 29) {
                viewGroup.suppressLayout(suppress)
            } else {
                if (suppressLayoutSupported) {
                    try {
                        viewGroup.suppressLayout(suppress)
                    } catch (_: NoSuchMethodError) {
                        suppressLayoutSupported = false
                    }
                }
            }
        }

        @JvmStatic
        fun setOnClickAction(
            view: View,
            action: () -> Any?,
        ) {
            // The action's return value is discarded, and Unit is passed to WelcomeDeferredAction
            // in its place.
            view.setOnClickListener(WelcomeDeferredAction { action(); Unit })
        }

        private fun setColoredText(
            textView: TextView?,
            text: String,
        ) {
            // A missing view or blank text leaves the TextView unchanged.
            textView ?: return
            if (text.isBlank()) return

            val startIndex =
                text.indexOf("")
            val endIndex =
                text.replace("", "").indexOf("")
            val spannable =
                SpannableString(
                    text.replace("", "").replace("", ""),
                )

            // Both spans cover the same range. INCLUSIVE_EXCLUSIVE means text inserted at the
            // start of the range joins the span, but text inserted at its end does not.
            spannable.setSpan(
                ForegroundColorSpan(
                    textView.context.getColor(
                        R.color.ph_colorOptionSelected,
                    ),
                ),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )

            spannable.setSpan(
                TextAppearanceSpan(
                    textView.context,
                    R.style.PHTextAppearance,
                ),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )

            textView.text = spannable
        }

        // A null value throws NullPointerException with the given message, which may itself be
        // null. Any non-null value returns normally.
        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun tlsVersionForJavaName(javaName: String): TlsVersion {
            // Dispatches on the name's hash before comparing the name itself
            when (javaName.hashCode()) {
                79201641 -> if (javaName == "") return TlsVersion.SSL_3_0
                79923350 -> if (javaName == "") return TlsVersion.TLS_1_0
                -503070503 -> if (javaName == "") return TlsVersion.TLS_1_1
                -503070502 -> if (javaName == "") return TlsVersion.TLS_1_2
                -503070501 -> if (javaName == "") return TlsVersion.TLS_1_3
            }
            // Any name not matched by a branch above ends here, with the name placed in the
            // exception message.
            throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        // Works like CoroutineContext.Element.get: the element comes back only when its own key
        // equals the one asked for, otherwise null.
        @JvmStatic
        fun getElement(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext.Element? = if (element.key != key) null else element

        @JvmStatic
        fun prefixed(value: String): String {
            if (value.startsWith("")) {
                return value
            }
            return "" + value
        }

        // Uses the same variant argument 2 as startNewSession, but shows the dialog at once and
        // does not call setUpSheetContent here. The dialog is returned so the caller can dismiss
        // it later.
        @JvmStatic
        fun showPermissionGuide(
            context: Context,
            param: AccessibilityParam,
            callback: PermissionGuideCallback,
        ): PermissionGuideDialog {
            val dialog = PermissionGuideDialog(context, param, callback, 2)
            dialog.show()
            return dialog
        }

        // The runner is started before it is returned, so callbacks may arrive before the caller
        // stores the reference.
        @JvmStatic
        fun startTask(activity: Activity, callback: TaskCallback): TaskRunner {
            val runner = TaskRunner(activity, callback)
            runner.start()
            return runner
        }

        // For example, if lastTimeMillis is 1000 and the clock reads 1000 again, 1001 is used and
        // stored.
        @JvmStatic
        fun elapsedSinceStart(context: Activity): Long {
            // Keeps the returned timestamps strictly increasing between calls
            var currentTimeMillis = System.currentTimeMillis()
            val last = lastTimeMillis
            if (currentTimeMillis > last) {
                lastTimeMillis = currentTimeMillis
            } else {
                currentTimeMillis = 1L + last
                lastTimeMillis = currentTimeMillis
            }
            // The start time is read from preferences only once and cached in BaseAd.startTime. If
            // nothing is stored, it defaults to 0, and the result is then the full current epoch
            // time.
            if (BaseAd.startTime == null) {
                BaseAd.startTime = PreferenceStore.getInstance(context).preferences.getLong("", 0L)
            }
            val startTime = BaseAd.startTime!!
            // abs keeps the result non-negative even when the stored start lies after the current
            // time.
            return abs(currentTimeMillis - startTime)
        }

        // SDK checks: Q is 29, R is 30, S is 31, T is 33, O is 26 and P is 28.
        @JvmStatic
        fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= 29

        @JvmStatic
        fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= 30

        @JvmStatic
        fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= 31

        @JvmStatic
        fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= 33

        @JvmStatic
        fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= 26

        @JvmStatic
        fun isAtLeastP(): Boolean = Build.VERSION.SDK_INT >= 28

        // Each call advances lastTimeMillis through elapsedSinceStart. It may also load
        // BaseAd.startTime as a side effect.
        @JvmStatic
        fun isWithinStartPeriod(context: Activity): Boolean =
            elapsedSinceStart(context) < BaseAd.thresholdMillis

        // Passes the chosen thread-safety mode straight to Kotlin's lazy, unlike createUnsafeLazy,
        // which always uses NONE.
        @JvmStatic
        fun <T> lazyWithMode(
            mode: LazyThreadSafetyMode,
            initializer: () -> T,
        ): Lazy<T> = lazy(mode, initializer)

        // Kotlin's one-argument lazy is SYNCHRONIZED, so only one thread runs the initializer.
        @JvmStatic
        fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        // Returns null when there is nothing to adjust: below API 31, with an undefined
        // (Int.MAX_VALUE) or zero adjustment, or with a null typeface. The caller then keeps its
        // own typeface.
        @JvmStatic
        fun adjustFontWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                // The new weight is clamped to 1..1000. For example, weight 400 with adjustment
                // +300 gives 700, and weight 900 with +300 would be 1200, which clamps to 1000.
                return Typeface.create(
                    typeface,
                    (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000),
                    typeface.isItalic,
                )
            }
            return null
        }

        // Works like Element.minusKey: removing its own key leaves an empty context, and any other
        // key leaves the element as it is.
        @JvmStatic
        fun minusKey(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext = if (element.key == key) EmptyCoroutineContext else element

        // An empty context returns the element itself. Otherwise the context's items are added
        // onto it from left to right, e.g. A with [B, C] becomes (A + B) + C. An item sharing A's
        // key replaces A, because plus keeps the right-hand one.
        @JvmStatic
        fun plusContext(
            element: CoroutineContext.Element,
            context: CoroutineContext,
        ): CoroutineContext =
            if (context !== EmptyCoroutineContext) {
                context.fold<CoroutineContext>(element) { acc, item -> acc + item }
            } else {
                element
            }

        // Nulls the indices from fromIndex up to, but not including, toIndex; clearRange(1, 3)
        // clears slots 1 and 2. An empty range does nothing, and out-of-bounds indices throw.
        @JvmStatic
        fun <T> Array<T?>.clearRange(fromIndex: Int, toIndex: Int) {
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        // Keeps the low 24 RGB bits and puts alpha in the top byte, e.g. 0xFF112233 with alpha
        // 0x80 gives 0x80112233. Bits of alpha above 0xFF are shifted out.
        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int = color and 0xffffff or (alpha shl 24)

        // Only for the platform controller at API 30 and above; the compat paths set behavior
        // inline instead.
        @JvmStatic
        fun setSystemBarsBehavior(controller: WindowInsetsController, isTransientMode: Boolean) {
            val behavior =
                if (isTransientMode) {
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
                }
            try {
                controller.systemBarsBehavior = behavior
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
