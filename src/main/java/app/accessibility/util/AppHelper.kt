/*
 * Collects static helpers for an accessibility app, plus an abstract lifecycle base that
 * subclasses fill in. The accessibility helpers build simple tutorial pages, open the system
 * accessibility settings and, when asked, start the guide activity 500 ms later. The config
 * helpers go from parseConfigResponse to applyUrlConfig, which uses jsonToMap and buildIntentMap
 * to store intent maps on a ConfigResult. resolveMotionEasing turns a theme attribute into an
 * interpolator through startsWithFunction and parseControlPoint. Other helpers parse Cache-Control
 * headers, read video metadata, format durations and log tags, and report exceptions; the shared
 * application field decides how far a report goes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.accessibility.util

import com.bumptech.glide.MiscUtils
import state.Resettable
import android.animation.TimeInterpolator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import java.util.Locale
import touch.assistivetouch.easytouch.R
import androidx.annotation.AttrRes
import anim.InterpolatorFactory
import app.accessibility.AccessibilityFlags
import app.accessibility.AccessibilityParam
import app.activity.StartActivityTask
import app.config.ConfigResult
import app.core.BaseActivity
import app.crashlytics.CrashRecorder
import app.dialog.CommonUtils
import app.di.LeadActivityGate
import app.registry.AppUtils
import app.text.AppHelper as TextDecoder
import app.util5.AndroidUtils
import data.ValueHolder
import dev.bravavia.accessibility.AccessibilityHolderActivity
import http.CacheSettings
import http.HeaderList
import httputil.ProxyUtils
import locale.ConfigurationLocales
import locale.LocaleApi24
import locale.PlatformLocaleList
import logging.CacheFileHelper
import logging.logBeta
import app.model.LongBox
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import app.crashlytics.internal.LogWriteTask as TrackerEvent
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import touch.assistivetouch.easytouch.AppApplication

/**
 * Abstract base implementing Resettable: subclasses must supply setup, startService, showMessage
 * and setEnabled, while hide and release default to doing nothing.
 */
abstract class AppHelper : Resettable{

    companion object {

        /** The device maker in lower case ("samsung", "xiaomi", ...), which picks the tutorial pages. */
        @JvmStatic
        fun getVendorTag(): String = Build.MANUFACTURER.lowercase(Locale.ENGLISH)

        /** The device brand, as reported with the accessibility tutorial events. */
        @JvmStatic
        fun getBrandCode(): String = Build.BRAND

        // Pages of the accessibility tutorial: each shows the settings row that the step asks for,
        // with its switch turned on where the step is to turn it on.
        @JvmStatic
        fun inflateSamsungAppsTip(context: Context): View =
            tutorialPage(context, context.getString(R.string.samsung_lead_item), false)

        @JvmStatic
        fun inflateAccessibilityBubble(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, false)

        /**
         * Like the bubble and hint pages this shows the parameter's accessibility label, but it is
         * one of the three pages (with the animation hint and guide) that adds the checked switch.
         */
        @JvmStatic
        fun inflateAppShortcutTip(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, true)

        @JvmStatic
        fun inflateAccessibilityHint(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, false)

        @JvmStatic
        fun inflateAccessibilityAnimationHint(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, true)

        @JvmStatic
        fun inflateAccessibilityTip(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, false)

        @JvmStatic
        fun inflateAccessibilityGuide(context: Context, param: AccessibilityParam): View =
            tutorialPage(context, param.accessibilityLabel, true)

        /**
         * Builds the page in code: a horizontal row that fills its parent, holding the label and,
         * when switchedOn is true, a checked switch at the end.
         */
        private fun tutorialPage(context: Context, label: String, switchedOn: Boolean): View {
            // Converts 16 dp to pixels and truncates, e.g. density 2.75 gives 44 px and density
            // 1.5 gives 24 px; the same padding goes on all four sides.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val text = TextView(context)
            text.text = label
            text.textSize = 16f
            // Zero width with weight 1 lets the label take all the width left after the switch,
            // which pushes the switch to the right edge.
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (switchedOn) {
                val toggle = SwitchCompat(context)
                toggle.isChecked = true
                // The switch only illustrates the setting, so taps must not change it.
                toggle.isClickable = false
                row.addView(toggle)
            }
            return row
        }

        /** The call form that most callers use for [Throwable.reportException]. */
        @JvmStatic
        fun reportException(tag: String, t: Throwable) = t.reportException(tag)

        /**
         * Set from outside this file; reportException reads it, and while it is null a report
         * skips the cache file and the tracker event and only goes to the crash recorder.
         */
        var application: AppApplication? = null

        /**
         * Walks up the parents of [target] when a connection exists and the
         * [EditorInfo] has no hint; nothing is collected on the way.
         */
        fun scanParents(
            outAttrs: EditorInfo,
            connection: InputConnection?,
            target: TextView
        ) {
            if (connection != null && outAttrs.hintText == null) {
                var parent = target.parent
                // Ends at the first parent that is not a View, such as the root's view parent or
                // null.
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        fun parseCacheControl( headers:  HeaderList): CacheSettings {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            for (index in 0 until headers.size()) {
                val key = headers.nameAt(index)
                val value = headers.valueAt(index)
                if (key.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue != null) {
                        // Multiple cache-control headers means we can't use the raw value.
                        canUseHeaderValue = false
                    } else {
                        headerValue = value
                    }
                } else if (key.equals("Pragma", ignoreCase = true)) {
                    // A Pragma header means the raw Cache-Control value can't be used.
                    canUseHeaderValue = false
                } else {
                    continue
                }
                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    var tokenEnd = pos
                    // The directive name runs up to the first '=', ',' or ';' or to the end of the
                    // value, and is trimmed.
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive: String = value.substring(tokenStart, tokenEnd).trim()
                    val parameter: String?

                    if (tokenEnd == value.length || value[tokenEnd] == ',' || value[tokenEnd] == ';') {
                        pos = tokenEnd + 1 // consume ',' or ';' (if necessary)
                        parameter = null
                    } else {
                        var valueStart = tokenEnd + 1 // consume '='
                        // skip spaces and tabs
                        while (valueStart < value.length && (value[valueStart] == ' ' || value[valueStart] == '\t')) {
                            valueStart++
                        }

                        // A quoted parameter runs to the next quote, or to the end of the value if
                        // the quote is never closed, e.g. private="x" gives parameter x.
                        if (valueStart < value.length && value[valueStart] == '\"') {
                            // quoted string
                            val parameterStart = valueStart + 1 // consume '"' open quote
                            val parameterEnd = value.indexOf('\"', parameterStart).let { if (it == -1) value.length else it }
                            parameter = value.substring(parameterStart, parameterEnd)
                            // For `a="x", b` pos now sits on the comma, so the next pass reads an
                            // empty directive, matches nothing and steps past the comma before
                            // reading b.
                            pos = parameterEnd + 1 // consume '"' close quote (if necessary)
                        } else {
                            // unquoted string
                            val parameterStart = valueStart
                            pos = valueStart
                            // An unquoted parameter runs to the next ',' or ';' and is trimmed;
                            // pos stays on that separator, which the next pass consumes as an
                            // empty directive.
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    if ( "no-cache".equals(directive, ignoreCase = true)) {
                        noCache = true
                    } else if ( "no-store".equals(directive, ignoreCase = true)) {
                        noStore = true
                    } else if ( "max-age".equals(directive, ignoreCase = true)) {
                        // ProxyUtils.parseSeconds is passed -1 as its first argument here and for
                        // s-maxage and min-fresh, matching the -1 that marks an absent value.
                        maxAgeSeconds = ProxyUtils.parseSeconds(-1, parameter)
                    } else if ( "s-maxage".equals(directive, ignoreCase = true)) {
                        sMaxAgeSeconds = ProxyUtils.parseSeconds(-1, parameter)
                    } else if ( "private".equals(directive, ignoreCase = true)) {
                        isPrivate = true
                    } else if (  "public".equals(directive, ignoreCase = true)) {
                        isPublic = true
                    } else if ( "must-revalidate".equals(directive, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ( "max-stale".equals(directive, ignoreCase = true)) {
                        // Unlike the other durations, max-stale passes Int.MAX_VALUE rather than
                        // -1 as the first argument to parseSeconds.
                        maxStaleSeconds = ProxyUtils.parseSeconds(Int.MAX_VALUE, parameter)
                    } else if ( "min-fresh".equals(directive, ignoreCase = true)) {
                        minFreshSeconds = ProxyUtils.parseSeconds(-1, parameter)
                    } else if (  "only-if-cached".equals(directive, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ( "no-transform".equals(directive, ignoreCase = true)) {
                        noTransform = true
                    } else if (  "immutable".equals(directive, ignoreCase = true)) {
                        immutable = true
                    }
                }
            }

            // Arguments are positional and must keep the constructor's order; the last one is the
            // raw header, null when canUseHeaderValue is false.
            return CacheSettings(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                if (!canUseHeaderValue) null else headerValue
            )

        }

        /**
         * Does nothing when data is null; otherwise, for overlay, auto and protect, builds an
         * intent map from data[name] with extra values taken from static_url[name] and stores it
         * on config.
         */
        fun applyUrlConfig( activity: BaseActivity, config: ConfigResult, data: JSONObject?) {
            if (data != null) {
                // static_url may be missing; jsonToMap then returns empty maps, so intents get
                // their tag list but no extra values.
                val static_url = data.optJSONObject("static_url")
                val usageStatic = jsonToMap( static_url,"usage")
                val overlayStatic = jsonToMap(static_url,"overlay")
                val autoStatic = jsonToMap(static_url,"auto")
                val protectStatic = jsonToMap(static_url,"protect")
                val usage = data.optJSONObject("usage")
                val overlay = data.optJSONObject("overlay")
                val auto = data.optJSONObject("auto")
                val protect = data.optJSONObject("protect")
                // The usage map is built but not stored.
                buildIntentMap( activity, usage, usageStatic)
                val overlay_list = buildIntentMap( activity, overlay,overlayStatic)
                config.overlayIntents  =  overlay_list
                val auto_list = buildIntentMap( activity, auto, autoStatic)
                config.autoIntents  =  auto_list
                val protect_list = buildIntentMap( activity, protect, protectStatic)
                config.protectIntents  =  protect_list
                val common_url = data.optJSONObject("common_url")

                if (common_url != null) {
                    try {
                        common_url.optString("protect")
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        /**
         * Flattens json[key] into a string map with optString, so numbers and booleans become
         * their string form. A null json or a missing key gives an empty map, and a value at key
         * that is not an object throws before the loop, is caught and logged, and also leaves the
         * map empty.
         */
        fun jsonToMap(json: JSONObject?, key:String): HashMap<String, String> {
            val hm = HashMap<String, String>()
            if (json != null) {
                try {
                    if (json.has(key)) {
                        val json_info = json.getJSONObject(key)
                        val i: Iterator<*> = json_info.keys()
                        while (i.hasNext()) {
                            val k = i.next() as String
                            val v = json_info.optString(k)
                            hm[k] = v
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return hm
        }

        fun resolveIntAttr(context: Context, @AttrRes attrRes: Int, defaultValue: Int): Int {
            val value = MiscUtils.F(attrRes, context)
            // Only a resolved value of type TYPE_INT_DEC is used; a null result, a hexadecimal
            // integer, a boolean or any other type gives defaultValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else defaultValue
        }

        /**
         * Resolves the easing attribute [attrResId] to a [TimeInterpolator]:
         * an interpolator loaded from the resource, one built from a
         * `cubic-bezier(x1, y1, x2, y2)` or `path(...)` string, or
         * [defaultInterpolator] if the theme doesn't define the attribute.
         */
        fun resolveMotionEasing(
            context: Context, @AttrRes attrResId: Int, defaultInterpolator: Interpolator
        ): TimeInterpolator? {
            val easingType = TypedValue()
            // resolveRefs is true, so references are followed to the final value; an undefined
            // attribute returns defaultInterpolator without any further checks.
            if (!context.theme.resolveAttribute(attrResId, easingType, true)) {
                return defaultInterpolator
            }
            // Throws IllegalArgumentException for any non-string value; an @interpolator reference
            // passes because it resolves to a string holding the resource's file path.
            require(easingType.type == TypedValue.TYPE_STRING) {
                ("Motion easing theme attribute must be an @interpolator resource for "
                        + "?attr/motionEasing*Interpolator attributes or a string for "
                        + "?attr/motionEasing* attributes.")
            }
            val controlPoints = easingType.string.toString()
            // Strings in cubic-bezier(...) or path(...) form are parsed here; any other string is
            // treated as an interpolator resource and loaded by its resourceId.
            return if (startsWithFunction(controlPoints, "cubic-bezier")
                || startsWithFunction(controlPoints, "path")
            ) {
                when {
                    startsWithFunction(controlPoints, "cubic-bezier") -> {
                        // "cubic-bezier(" is 13 characters, so e.g. "cubic-bezier(0.4, 0, 0.2, 1)"
                        // becomes "0.4, 0, 0.2, 1"; the Java split returns the Array<String> that
                        // parseControlPoint takes, and toFloat ignores the spaces around each
                        // number.
                        val coords = (controlPoints.substring(13, controlPoints.length - 1) as java.lang.String).split(",")
                        require(coords.size == 4) {
                            (
                                    "Motion easing theme attribute must have 4 control points if using "
                                            + "bezier curve format; instead got: "
                                            + coords.size)
                        }
                        // The four values go in order x1, y1, x2, y2, and every one, including the
                        // y values, must lie in 0..1.
                        InterpolatorFactory.cubicBezier(
                            parseControlPoint(0, coords), parseControlPoint(1, coords), parseControlPoint(2, coords), parseControlPoint(3, coords))
                    }
                    // "path(" is 5 characters, so only the text inside the parentheses goes to
                    // AppUtils.createPath.
                    startsWithFunction(controlPoints, "path") -> InterpolatorFactory.fromPath(
                        AppUtils.createPath(controlPoints.substring(5, controlPoints.length - 1)))
                    else -> throw IllegalArgumentException("Invalid motion easing type: $controlPoints")
                }
            } else {
                AnimationUtils.loadInterpolator(
                    context,
                    easingType.resourceId)
            }
        }

        /**
         * Returns an immutable one-element set; null is allowed as the element.
         */
        fun singletonSet(element: Any?): Set<Any?> {
            val set: Set<Any?> = Collections.singleton(element)
            return set
        }

        /**
         * Returns the 1-based value whose zero-based position is [ordinal],
         * or 1 if there is none.
         */
        fun findMatchingValue(ordinal: Int): Int {
            // Ordinals 0 to 5 map to ordinal + 1, e.g. 3 gives 4; anything else, including 6 or a
            // negative number, gives 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }


        fun logFine(serial: Task, thread: TaskQueue, message: String) {
            // Builds "queue message: task" with the message left-aligned and padded to 22
            // characters; the string is built even when the logger's fine level is off.
            TaskRunner.logger.fine(thread.name + " " + String.format("%-22s", message) + ": " + serial.name)
        }

        /**
         * Opens the accessibility settings, pointing them at the given service when both the
         * package and class are given, and falls back to the general settings screen if anything
         * in that attempt throws. In both paths it records TO_REQUEST_PERMISSION = true in
         * AccessibilityFlags.pendingFlags when the call comes from the main task or a lead
         * activity is running. An exception from the fallback start itself is not caught here.
         */
        fun openAccessibilitySettings(context: Context, accessibilitySettingsFlags: Int?, inMainTask: Boolean, applicationId: String?, accessibilityServiceClass: String?) {

            try {
                val settingsIntent =
                    Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)

                if (applicationId != null && accessibilityServiceClass != null) {
                    val applicationUid = Bundle()

                    // flattenToString gives the "package/class" form with the full class name,
                    // e.g. "com.example/com.example.Svc".
                    val accessibilityServiceInfo =
                        ComponentName(
                            applicationId,
                            accessibilityServiceClass
                        ).flattenToString()

                    applicationUid.putString(
                        ":settings:fragment_args_key",
                        accessibilityServiceInfo
                    )
                    // The same component string is put both as a direct extra and inside the
                    // Bundle stored under ":settings:show_fragment_args".
                    settingsIntent.putExtra(
                        ":settings:fragment_args_key",
                        accessibilityServiceInfo
                    )
                    settingsIntent.putExtra(
                        ":settings:show_fragment_args",
                        applicationUid
                    )
                }

                if (accessibilitySettingsFlags != null) {
                    // Assigning flags replaces every flag already on the intent, so a caller
                    // starting from a non-Activity context must include FLAG_ACTIVITY_NEW_TASK in
                    // the value it passes.
                    settingsIntent.flags = accessibilitySettingsFlags
                }

                context.startActivity(settingsIntent)

                // Uses the same rule as the fallback branch below, so the pending flag is recorded
                // whichever settings screen opened.
                if (inMainTask || (AndroidUtils.sharedStore != null &&              LeadActivityGate.isActivityStarted())) {
                    AccessibilityFlags.pendingFlags.put("TO_REQUEST_PERMISSION", true)

                }
            } catch (e: Exception) {

                val settingsIntent =
                    Intent(Settings.ACTION_SETTINGS)

                if (accessibilitySettingsFlags != null) {
                    settingsIntent.flags = accessibilitySettingsFlags
                }

                context.startActivity(settingsIntent)

                if (inMainTask || (AndroidUtils.sharedStore != null &&

                            LeadActivityGate.isActivityStarted())) {

                    AccessibilityFlags.pendingFlags.put("TO_REQUEST_PERMISSION", true)

                }

                // The stack trace is printed only after the fallback screen has been started.
                e.printStackTrace()
            }
        }

        /**
         * Opens the settings for the parameter's service first; when stepPermissionGuide is true
         * it then schedules AccessibilityHolderActivity to start 500 ms later, so it starts after
         * the settings screen.
         */
        fun launchAccessibilityParam(
            ctx: Context,
            accessibilityParam: AccessibilityParam,
            stepPermissionGuide: Boolean
        ) {
            val applicationId = accessibilityParam.applicationId
            val accessibilityServiceClass = accessibilityParam.accessibilityServiceClass

            openAccessibilitySettings(
                ctx,
                accessibilityParam.accessibilitySettingsFlag,
                accessibilityParam.inMainTask,
                applicationId,
                accessibilityServiceClass
            )


            if (stepPermissionGuide) {
                val mIntent = Intent(ctx, AccessibilityHolderActivity::class.java)
                mIntent.putExtra("intent_key_accessibility_param", accessibilityParam)
                mIntent.putExtra("intent_key_accessibility_lead_step_type", 1)
                // NEW_TASK lets the activity start from any Context, not only from an Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                CommonUtils.runDelayedOnMain(StartActivityTask(ctx,mIntent,0),500L)
            }
        }

        /**
         * Appends count question marks separated by commas, e.g. 3 gives "?,?,?"; zero or a
         * negative count appends nothing.
         */
        fun appendPlaceholders(builder: StringBuilder, count: Int) {
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        /**
         * Refreshes the source first so that count is current; a count of zero or less returns
         * ValueHolder.EMPTY, and otherwise the same target instance comes back.
         */
        fun ensurePositive(target: ValueHolder): ValueHolder {
            val source = target.source
            source.refresh()
            return if (source.count <= 0) {
                ValueHolder.EMPTY
            } else {
                target
            }
        }

        /**
         * The checks run in order and the first match wins: three prefix tests give 1, 4 and 6,
         * isImageType gives 3, and 99 is returned only when neither substring in the last test is
         * present; anything else stays 0.
         */
        fun classifyFileType(mime: String): Int {
            var iFileType = 0

            if (mime.startsWith(TextDecoder.decodeString("", ""), ignoreCase = false)) {

                iFileType = 1

            } else if (mime.startsWith(TextDecoder.decodeString("", ""), ignoreCase = false)) {

                iFileType = 4

            } else if (mime.startsWith(TextDecoder.decodeString("", ""), ignoreCase = false)) {

                iFileType = 6

            } else if (isImageType(mime)) {

                iFileType = 3

            } else if (!mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false) && !mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false)) {

                iFileType = 99

            }
            return iFileType

        }

        /**
         * The order must be strictly increasing, so equal values fail, e.g. (1, 1, 3) throws
         * IllegalArgumentException with the minimum-zoom message.
         */
        fun  validateZoomLevels( minZoom: Float,  midZoom: Float,  maxZoom: Float) {

            var message = "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value"
            require(minZoom < midZoom) { message }

            message = "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value"
            require(midZoom < maxZoom) { message
            }
        }

        fun  logDebug( tag: String, format: String, arg: Any?) {
            val logTag = makeLogTag(tag)
            // Returns early unless debug logging is enabled for the derived tag.
            val isDebugLoggable = Log.isLoggable(logTag, Log.DEBUG)
            if (!isDebugLoggable) {
                return
            }
            String.format(format, arg)
        }

        /**
         * Logs msg and th through Log.e only when error logging is enabled for the tag built by
         * makeLogTag.
         */
        fun  logError(tag: String, msg: String, th: Exception?) {
            val logTag = makeLogTag(tag)
            val isErrorLoggable = Log.isLoggable(logTag, Log.ERROR)
            if (!isErrorLoggable) {
                return
            }
            Log.e(logTag, msg, th)
        }

        /**
         * Searches for and returns a specified sibling
         * or the sibling of one of the ancestors.
         * @param view
         * @param id
         * @return the matching view, or null when the search reaches a parent that isn't a ViewGroup
         */
        fun findSiblingViewById(view: View, id: Int): View? {
            // Searches each sibling's subtree in child order, skipping view itself, then repeats
            // the search one level up, so the nearest matching relative wins; findViewById also
            // matches the sibling itself.
            val parent: ViewGroup
            try {
                parent = view.parent as ViewGroup
            } catch (e: ClassCastException) {
                return null
            }
            for (i in 0 until parent.childCount) {
                if (view !== parent.getChildAt(i)) {
                    val siblingView: View? = parent.getChildAt(i).findViewById(id)
                    if (siblingView != null) {
                        return siblingView
                    }
                }
            }
            return findSiblingViewById(parent, id)
        }

        /**
         * Format a time in nanoseconds to a string padded to 6 characters: `[ 0-9]{1,3} (µs|ms|s)`
         *
         * @param  duration time in nanoseconds
         * @return          formatted string with units
         */
        fun formatDuration(duration: Long): String {

            // Rounds to the nearest unit by adding half a unit before the truncating division, or
            // subtracting it for negatives. E.g. 1,500,000 ns gives (1,500,000 + 500,000) /
            // 1,000,000 = 2 ms; the 999,500 threshold sends values that would round to 1000 µs
            // into ms instead, so 999,500 gives 1 ms. -500 gives 0 µs because the division
            // truncates toward zero.
            val formattedDuration: String =
                if (duration <= -999500000) {
                    ("" + (duration - 500000000) / 1000000000 + " s ")
                } else if (duration <= -999500) {
                    ("" + (duration - 500000) / 1000000 + " ms")
                } else if (duration <= 0) {
                    ("" + (duration - 500) / 1000 + " \u00b5s")
                } else if (duration < 999500) {
                    ("" + (duration + 500) / 1000 + " \u00b5s")
                } else if (duration < 999500000) {
                    ("" + (duration + 500000) / 1000000 + " ms")
                } else {
                    ("" + (duration + 500000000) / 1000000000 + " s ")
                }
            // Right-aligns to 6 characters, e.g. "2 ms" becomes "  2 ms"; longer strings are not
            // cut.
            return String.format("%6s", formattedDuration)
        }

        /**
         * Returns the application instance, or null if it isn't set.
         */
        fun getApplicationInstance(): AppApplication? {
            val app = AppApplication.instance
            // The type check also turns a null instance into null.
            return if (app is AppApplication) app else null
        }

        /**
         * Each key of json must be an integer string naming an entry, and each value describes one
         * Intent. "action" sets the action, "pack" with "class" sets an explicit component,
         * "category" adds a category, "launch" swaps in that package's launch intent, and "tag"
         * lists extra names. A JSONException partway through keeps the intent built so far, which
         * is still stored under its key.
         */
        fun buildIntentMap( activity: BaseActivity, json: JSONObject?, static: HashMap<String, String>): HashMap<Int, Intent> {
            val intents = HashMap<Int, Intent>()
            if (json == null) {
                return intents
            }
            val i: Iterator<*> = json.keys()

            while (i.hasNext()) {

                val k = i.next() as String
                var intent: Intent? = null
                try {
                    val obj: JSONObject = json.getJSONObject(k)
                    if (obj.has("action")) {
                        val action = obj.optString("action")
                        intent = Intent(action)
                        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS == action) {
                            // The app-details settings action needs the target app as its data,
                            // here "package:" plus this activity's own package name.
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                        }
                    }else
                    {
                        intent = Intent()
                    }
                    if (obj.has("pack") && obj.has("class")) {
                        intent.setClassName(obj.getString("pack"),obj.getString("class"))
                    }
                    if (obj.has("category")) {
                        intent.addCategory(obj.getString("category"))
                    }
                    if (obj.has("launch")) {
                        // When the package has a launch intent, it replaces everything set above,
                        // and tags below are added to it; with no launch intent the earlier intent
                        // stays.
                        val intent_launch = activity.packageManager.getLaunchIntentForPackage(obj.getString("launch"))
                        if (intent_launch != null) {
                            intent = intent_launch
                        }
                    }
                    if (obj.has("tag")) {
                        val jsonArray = obj.getJSONArray("tag")
                        val add_list = ArrayList<String>()
                        for (idx in 0 until jsonArray.length()) {
                            val tag = jsonArray.get(idx) as String
                            if (!TextUtils.isEmpty(tag)) {
                                add_list.add(tag)
                            }
                            // Empty tags are left out of the list but still looked up in static,
                            // e.g. tags ["a", ""] with static {a: "x"} give extra a = "x" and tag
                            // list ["a"].
                            if (static.containsKey(tag)) {
                                intent.putExtra(tag, static[tag])
                            }
                        }
                        intent.putStringArrayListExtra("tag", add_list)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                var key: Int
                try {
                    // E.g. "3" becomes key 3, while "x" becomes -1 and is dropped; a literal "-1"
                    // key is dropped as well, since -1 is the skip marker.
                    key = k.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    key = -1
                }
                if (key != -1 && intent != null) {

                    intents.put(key, intent)

                }
            }

            return intents

        }

        fun parseControlPoint(index: Int, coords: Array<String>): Float {
            // toFloat throws NumberFormatException for text that is not a number; values outside
            // 0..1 throw IllegalArgumentException, while 0 and 1 pass.
            val coord = coords[index].toFloat()
            require(!(coord < 0 || coord > 1)) {
                ("Motion easing control point value must be between 0 and 1; instead got: "
                        + coord) }
            return coord

        }

        @Suppress("DEPRECATION")
        fun getPrimaryLocale(configuration: Configuration): ConfigurationLocales {
            // From API 24 the result wraps the configuration's whole locale list; below that it
            // holds only the single deprecated configuration.locale.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleApi24.getLocales(configuration)
                val locales: PlatformLocaleList = PlatformLocaleList(localeList)
                ConfigurationLocales(locales)
            } else {
                val locale = configuration.locale
                ConfigurationLocales.forLocale(locale)
            }
        }

        /**
         * Always returns a ConfigResult: code defaults to -1 when absent, and any parse failure is
         * printed while leaving whatever was filled before it.
         */
        fun parseConfigResponse(mActivity: BaseActivity,response: String): ConfigResult {
            val config: ConfigResult = ConfigResult()
            try {
                val jsonObject = JSONObject(response)
                val code: Int = jsonObject.optInt("code", -1)
                config.code  =  code
                jsonObject.optString("message", "")

                val data = jsonObject.optJSONObject("data")
                applyUrlConfig(mActivity, config, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return config
        }

        fun makeLogTag(str: String): String {
            var tag: String ? =  null
            // Before API 26, Log.isLoggable throws for tags longer than 23 characters. "TRuntime."
            // takes 9 of them, so e.g. "NetworkDispatcher" becomes "TRuntime.NetworkDispatc".
            tag = if (Build.VERSION.SDK_INT < 26) {
                ("TRuntime." + str).let {
                    if (it.length > 23) {
                        it.substring(0, 23)
                    } else {
                        it
                    }
                }
            } else {
                "TRuntime.$str"
            }
            return tag
        }

        /**
         * Adds every value; an empty list gives 0, and a sum past Long.MAX_VALUE wraps around as
         * Long arithmetic does.
         */
        fun sumSizes(objects: ArrayList<LongBox>): Long {
            var totalSize: Long = 0L
            if (objects.isEmpty()) {
                return 0
            }
            val mCount = objects.size

            for (i in 0 until mCount) {
                val media = objects[i]

                totalSize += media.value
            }
            return totalSize
        }

        /**
         * Returns the video length in whole seconds, or 0 for an empty path or a failed read; the
         * retriever is released in every case once created.
         */
        fun getVideoDuration(path: String): Int {
            var duration = 0

            if (TextUtils.isEmpty(path)) {
                return 0
            }

            val retriever = MediaMetadataRetriever()

            try {

                val selected = File(path).absolutePath
                val file = FileInputStream(selected)
                val fd = file.fd
                retriever.setDataSource(fd)

                val data = retriever.extractMetadata(METADATA_KEY_DURATION)

                if (data != null) {
                    val time = BigDecimal(data)
                    // The metadata is in milliseconds, and both conversions truncate, e.g.
                    // "125900" gives 125 seconds.
                    duration = (time.toInt().toFloat() / 1000f).toInt()
                }

                file.close()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    retriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return duration
        }

        /**
         * Tries the path directly first; if that fails and the path starts with the TextDecoder
         * prefix, it retries through a content-resolver file descriptor. Missing width or height
         * metadata makes !! throw, which the catch turns into a null size.
         */
        fun getMediaDimensions(context: Context, path: String): Point? {
            if (TextUtils.isEmpty(path)) {
                return null
            }
            var size: Point? = null

            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)

                val width = BigDecimal(retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)!!).toInt()
                val height = BigDecimal(retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)!!).toInt()
                size = Point(width, height)
            } catch (e: Exception) {
                // Not readable from the path; size stays null.
            }


            if (size == null && path.startsWith(TextDecoder.decodeString("", ""))) {
                try {
                    val fileDescriptor = context.contentResolver.openFileDescriptor(Uri.parse(path), TextDecoder.decodeString("", ""))!!.fileDescriptor
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(fileDescriptor)

                    val width = BigDecimal(retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)!!).toInt()
                    val height = BigDecimal(retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)!!).toInt()
                    size = Point(width, height)
                } catch (e: Exception) {
                    // Not readable through the content resolver; size stays null.
                }

            }
            return size
        }

        fun startsWithFunction(controlPoints: String, functionName: String): Boolean {
            // Needs both the "name(" prefix and a closing ")", e.g. "path(M 0,0 L 1,1)" matches
            // "path" but "cubic-bezier(0,0,1,1" does not.
            return controlPoints.startsWith("$functionName(") && controlPoints.endsWith(")")
        }

        fun isImageType(mime: String?): Boolean {
            // Null or empty gives false; since && binds tighter than ||, the last two substring
            // tests must both match to count as one.
            return if (mime == null || mime.length == 0)
                false
            else mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false) || mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false) || mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false) && mime.contains(TextDecoder.decodeString("", ""), ignoreCase = false)
        }

        /**
         * Always prints the stack trace and logs the tag and message through logBeta, labelled by
         * the throwable's kind. When application is set it also writes to the cache file and
         * submits a tracker event before recording the exception; without it, only the crash
         * recorder gets it.
         */
        fun Throwable.reportException(tag: String) {

            this.printStackTrace()
            if (this is Error) {
                logBeta("Error : " + tag + " " + this.toString())
            } else if (this is Exception) {
                logBeta("Exception : " + tag + " " + this.toString())
            } else {
                logBeta("Throwable : " + tag + " " + this.toString())
            }

            val app: AppApplication? = application
            if (app != null) {
                CacheFileHelper.write(app, tag + " " + this.toString())
                val crash = CrashRecorder.getInstance()
                val message = "TAG = $tag"
                val tracker = crash.tracker
                // Milliseconds since the tracker started, e.g. a startTime of 1,000 read at 4,500
                // gives 3,500.
                val elapsed = System.currentTimeMillis() - tracker.startTime
                val dispatcher = tracker.dispatcher
                dispatcher.worker.submit(TrackerEvent(dispatcher, elapsed, message))
                CrashRecorder.getInstance().recordException(this)
            } else {
                CrashRecorder.getInstance().recordException(this)
            }
        }

    }

    /* INSTANCE METHODS */

    open fun hide() {}
    abstract fun setup()
    open fun release() {}

    abstract fun startService()

    abstract fun showMessage(message: String)

    /**
     * reset and clear satisfy Resettable with empty bodies, so resetting does nothing unless a
     * subclass overrides them.
     */
    override fun reset() {
    }

    override fun clear() {
    }

    abstract fun setEnabled(enabled: Boolean)

}
