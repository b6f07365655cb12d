/*
 * Gathers unrelated static helpers in a companion object: update and selection dialogs, a feedback
 * screen launcher, EXIF orientation lookup, a binary metadata locator over a mapped buffer,
 * reflection, proxy and Hilt entry-point helpers, config-driven sampling, and range and character
 * utilities. The few instance methods at the bottom handle VPN consent and view alpha or
 * visibility. They lean on mutable companion fields that cache what the running platform supports.
 * Those fields are shared by every caller, so once a capability is found missing, the fallback
 * path is used for the rest of the process.
 */
package app.util3

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.ExifInterface
import android.net.Uri
import android.net.VpnService
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.accessibility.util.IntentFactory
import app.accessibility.util.VpnUtils
import actions.ActionCallback
import app.text.AppHelper as SupportUtils
import app.base.BaseActivity
import app.dialog.ConfigStore
import app.core.StartupActivity
import app.core2.AppFacade
import app.core2.ImageValidator
import app.core2.MediaFileUtils
import dialogs.SelectionDialog
import app.dispatch.AppUtils
import app.feedback.FeedbackConfig
import app.receivers.DialogClickHandler
import app.text.AppHelper
import app.update2.UpdateDialogClickListener
import app.util5.AndroidUtils
import i0.b_2
import logging.CacheFileHelper
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import androidx.core.content.ContextCompat
import app.crashlytics.CrashRecorder
import org.json.JSONObject
import runtime.Failure
import java.lang.Void
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import touch.assistivetouch.easytouch.R

abstract class CommonUtils {
    companion object {
        /**
         * Starts true and is set to false after the first NoSuchMethodError from transitionAlpha
         * in setViewAlpha or getViewAlpha; from then on both use plain alpha.
         */
        var transitionAlphaSupported = true

        /**
         * The title is url when non-empty, otherwise the default update text, and the message is
         * internalUrl. Tapping outside cannot dismiss the dialog, so the user must pick a button.
         * Any exception while building or showing it is sent to CrashRecorder rather than thrown.
         */
        fun showErrorDialog(activity: StartupActivity, rateUrl: String?, url: String?, internalUrl: String?, date: Int) {
            try {
                val dialogBuilder = AlertDialog.Builder(activity, R.style.UpdateAlertDialog)
                if (TextUtils.isEmpty(url)) {
                    dialogBuilder.setTitle(dialogBuilder.context.getText(R.string.update_default_message))
                } else {
                    dialogBuilder.setTitle(url)
                }
                dialogBuilder.setMessage(internalUrl)
                val updateDialogClickListener = UpdateDialogClickListener(activity, date, rateUrl)
                val context = dialogBuilder.context
                dialogBuilder.setPositiveButton(context.getText(R.string.update_now), updateDialogClickListener)
                val dialogClickHandler = DialogClickHandler(activity, 1)
                dialogBuilder.setNegativeButton(context.getText(R.string.update_later), dialogClickHandler)
                val alertDialog = dialogBuilder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            } catch (e: Exception) {
                CrashRecorder.getInstance().recordException(e)
            }
        }

        /**
         * Rethrows the wrapped exception when the receiver is a Failure; for any other value,
         * including null, it does nothing and returns Unit, not the value.
         */
        fun Any?.getOrThrow() {
            if (this is Failure) throw this.exception
        }


        /**
         * Returns exactly three strings in a fixed order: toString(), the simple class name, then
         * the cause followed by the full stack trace text.
         */
        fun buildErrorInfo(exception: Throwable): ArrayList<String> {
            val priority = ArrayList<String>(3)
            priority.add(exception.toString())
            priority.add(exception.javaClass.getSimpleName())
            priority.add(
                "Cause: " + exception.cause + ", Stacktrace: "
                        + Log.getStackTraceString(exception)
            )
            return priority
        }

        /**
         * Fills a FeedbackConfig and hands it to AppFacade; a null activity returns at once, and
         * any exception on the way is reported instead of propagated.
         */
        fun sendFeedback(activity: android.app.Activity?, user: String?) {
            if (activity == null) {
                return
            }

            try {
                val config: FeedbackConfig = FeedbackConfig(activity)
                config.setSubject("")
                val cacheFile: File? = CacheFileHelper.getCacheFile(activity)

                if (cacheFile != null && cacheFile.exists()) {
                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException when the file lies outside the provider's
                    // configured paths, and that lands in the catch below.
                    val uri: Uri? = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".provider", cacheFile
                    )

                    if (uri != null) {
                        config.setAttachments(arrayListOf(uri))
                    }
                }

                config.setTitle(
                    String.format(
                        activity.getString(R.string.feedback_title_format),
                        *arrayOf<Any?>(activity.getString(R.string.app_title))
                    )
                )
                config.setLocale(AppUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(activity)))

                // The same accent colour is passed three times, one for each colour slot of the
                // list.
                config.setColors(
                    arrayListOf<Int?>(
                        Integer.valueOf(ContextCompat.getColor(activity, R.color.accent)),
                        Integer.valueOf(ContextCompat.getColor(activity, R.color.accent)),
                        Integer.valueOf(ContextCompat.getColor(activity, R.color.accent))
                    )
                )

                config.setReasonIds(
                    arrayListOf<Int?>(
                        Integer.valueOf(R.string.feedback_reason_not_working), Integer.valueOf(R.string.feedback_reason_hard_to_use),
                        Integer.valueOf(R.string.feedback_reason_too_many_ads), Integer.valueOf(R.string.feedback_reason_missing_feature), Integer.valueOf(R.string.feedback_reason_other)
                    )
                )
                config.setEmail(user)
                AppFacade.startFeedbackActivity(activity, config)
            } catch (ex: Exception) {
                app.accessibility.util.AppHelper.reportException(SupportUtils.decode("", ""), ex)
            }
        }

        /**
         * Returns 0 for an empty path, an unavailable path, a directory or a null activity.
         * Otherwise it returns an EXIF orientation value, or -1 when none could be read. The first
         * pass reads orientation only for paths starting with the decoded prefix; the second pass
         * re-reads through the content resolver and can override it.
         */
        fun getImageRotation(activity: FragmentActivity?, str: String?): Int {
            if (TextUtils.isEmpty(str)) {
                return 0
            } else if (!MediaFileUtils.isPathAvailable(str) || java.io.File(str).isDirectory()) {
                return 0
            } else if (activity == null) {
                return 0
            }

            var orientation: Int = -1
            val firstOrientation: Int
            try {
                if (str!!.startsWith(SupportUtils.decode("", ""))) {
                    val contentResolver: ContentResolver = activity.getContentResolver()
                    // try to get the rotation in content providers
                    val `in`: InputStream? = contentResolver.openInputStream(Uri.parse(str))
                    val parser = `in`!!.use { ExifInterface(it) }
                    val p: Int = parser.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)

                    if (p != -1) {
                        firstOrientation = p
                    } else {
                        firstOrientation = -1
                    }
                } else {
                    // the attribute is read but its value is not used
                    ExifInterface(str).getAttributeInt(SupportUtils.decode("", ""), -1)
                    firstOrientation = -1
                }
            } catch (ex: Exception) {
                // A failure in the first pass returns -1, because orientation has not been changed
                // yet; this includes the null stream that openInputStream may give.
                return orientation
            } catch (e: OutOfMemoryError) {
                return orientation
            }

            try {
                // A first-pass orientation is trusted without a second read only when
                // ImageValidator rejects the image.
                if (firstOrientation != -1 && !ImageValidator.isValidImage(activity, str)) {
                    return firstOrientation
                }
                val uri: Uri
                if (str.startsWith(SupportUtils.decode("", ""))) {
                    uri = Uri.parse(str)
                } else {
                    uri = Uri.fromFile(java.io.File(str))
                }
                val contentResolver: ContentResolver = activity.getContentResolver()
                val `in`: InputStream? = contentResolver.openInputStream(uri)
                val parser = `in`!!.use { ExifInterface(it) }
                // A missing tag keeps the first-pass result. A present tag that parses to -1
                // leaves orientation at its initial -1, not at firstOrientation.
                if (parser.getAttribute(ExifInterface.TAG_ORIENTATION) == null) {
                    return firstOrientation
                }
                val p: Int = parser.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                if (p != -1) {
                    orientation = p
                }
            } catch (ex: Exception) {
                // Any failure in the second pass falls back to the first-pass value, which may
                // itself be -1.
                orientation = firstOrientation
            } catch (e: OutOfMemoryError) {
                orientation = firstOrientation
            }
            return orientation
        }

        // capacity: -2 buffered, -1 conflated, 0 rendezvous, Int.MAX_VALUE unlimited;
        // onBufferOverflow: 1 suspends, 2 drops the oldest element
        fun createChannel(
            capacity: Int, onBufferOverflow: Int
        ): Channel<Any?> {
            // Any code other than 1 or 2 becomes DROP_LATEST, so 0 or 3 both drop the newest
            // element.
            val overflow = when (onBufferOverflow) {
                1 -> BufferOverflow.SUSPEND
                2 -> BufferOverflow.DROP_OLDEST
                else -> BufferOverflow.DROP_LATEST
            }
            // Only -2 is mapped; other values go straight to Channel, so -1 gives a conflated
            // channel and Int.MAX_VALUE an unlimited one.
            return Channel(if (capacity == -2) Channel.BUFFERED else capacity, overflow)
        }

        /**
         * Both fields cache the reflective lookup in setViewVisibility. The flag is set even when
         * the field is missing, so the lookup runs at most once.
         */
        var viewFlagsFieldResolved = false
        var viewFlagsField: Field? = null

        /**
         * Primitive classes map to their boxed wrappers, for example Int::class gives
         * java.lang.Integer and "void" gives java.lang.Void. Non-primitive classes are returned
         * unchanged.
         */
        fun kotlin.reflect.KClass<*>.toBoxedJavaClass(): Class<*> {
            val jClass = this.java
            if (!jClass.isPrimitive) {
                return jClass
            }
            val name: String = jClass.getName()
            return when (name) {
                "boolean" -> kotlin.Boolean::class.javaObjectType
                "char" -> kotlin.Char::class.javaObjectType
                "byte" -> kotlin.Byte::class.javaObjectType
                "short" -> kotlin.Short::class.javaObjectType
                "int" -> kotlin.Int::class.javaObjectType
                "float" -> kotlin.Float::class.javaObjectType
                "long" -> kotlin.Long::class.javaObjectType
                "double" -> kotlin.Double::class.javaObjectType
                "void" -> Void::class.java
                else -> jClass
            }
        }




        /**
         * Equal chars match at once. With ignoreCase, the chars match if their upper-case forms
         * are equal, or if the lower-case forms of those upper-case forms are equal.
         */
        fun charEqualsIgnoreCase(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
            if (char1 == char2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperCase1: Char = Character.toUpperCase(char1)
            val upperCase2: Char = Character.toUpperCase(char2)
            return upperCase1 == upperCase2 || Character.toLowerCase(upperCase1) == Character.toLowerCase(
                upperCase2
            )
        }

        fun Char.isWhitespaceOrSpace(): Boolean {
            val char = this
            return Character.isWhitespace(char) || Character.isSpaceChar(char)
        }


        /**
         * layoutParams must already exist, as it does once the view has a parent. requestLayout is
         * needed for the new width to be measured.
         */
        fun setViewWidth(view: View, width: Int) {
            view.layoutParams.width = width
            view.requestLayout()
        }

        /** The indexes from [from] up to, not including, [until]. */
        fun rangeUntil(from: Int, until: Int): IntRange = from until until

        /**
         * Returns null when no handler is given. Proxy.newProxyInstance requires cls to be an
         * interface, and the proxy is built with this class's loader.
         */
        @JvmStatic
        fun newProxy(cls: Class<*>, invocationHandler: InvocationHandler?): Any? {
            if (invocationHandler == null) {
                return null
            }
            return cls.cast(
                Proxy.newProxyInstance(
                    CommonUtils::class.java.getClassLoader(),
                    arrayOf(cls), invocationHandler
                )
            )
        }

        /**
         * The lookup goes through the Application found from the application context; a null
         * entryPoint throws NullPointerException.
         */
        fun getEntryPointFromContext(context: Context, entryPoint: Class<*>?): Any? {
            return dagger.hilt.EntryPoints.get(findApplication(context.applicationContext), entryPoint!!)
        }

        /**
         * Unwraps nested ContextWrappers through getBaseContext until it reaches an Application.
         * It throws IllegalStateException on a null context or on a non-wrapper that is not an
         * Application.
         */
        fun findApplication(context: Context?): Application {
            var current: Context? = context
            while (true) {
                if (current is Application) {
                    return current
                }
                if (current !is ContextWrapper) {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: $context"
                    )
                }
                current = current.getBaseContext()
            }
        }

        /**
         * The config rate is a threshold out of 10000, looked up as ad_config_rate[group][key].
         * For example, {"g":{"k":2500}} makes roughly a quarter of calls return true. A missing
         * group or key, an empty string or a parse error leaves 10000, so every call returns true,
         * while 0 makes every call return false.
         */
        fun shouldSample(context: Context, group: String?, key: String?): Boolean {
            var value = 10000
            try {
                val adConfigRate: String =
                    app.dialog.CommonUtils.getConfigString("ad_config_rate", "{}")
                if (adConfigRate.isEmpty()) {
                    value = 10000
                } else {
                    val jSONObject: JSONObject = JSONObject(adConfigRate)
                    if (jSONObject.has(group)) {
                        val jSONObject2: JSONObject = jSONObject.getJSONObject(group)
                        if (jSONObject2.has(key)) {
                            value = jSONObject2.getInt(key)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                value = 10000
            }
            // Math.random() is in [0, 1), so the left side is an int from 0 to 9999.
            return (Math.random() * 10000.0).toInt() < value
        }

        /**
         * Works on a duplicate, which shares the content but has its own position and byte order,
         * so the caller's buffer is untouched. It throws IOException when the table count exceeds
         * 100, or when no matching table or entry is found.
         */
        @Throws(IOException::class)
        fun readMetadataBox(byteBuffer: MappedByteBuffer?): b_2 {
            val byteBuffer = byteBuffer!!.duplicate()
            byteBuffer.order(ByteOrder.BIG_ENDIAN)
            // The 4 bytes skipped before the count and the 6 bytes skipped after it are header
            // fields; the table records then start.
            byteBuffer.position(byteBuffer.position() + 4)
            val readUnsignedShort = byteBuffer.short.toInt() and 65535
            if (readUnsignedShort > 100) {
                throw IOException("Cannot read metadata.")
            }
            byteBuffer.position(byteBuffer.position() + 6)
            var j: Long = -1
            var i = 0
            while (true) {
                if (i >= readUnsignedShort) {
                    break
                }
                // Each table record is read as 16 bytes: a tag, 4 skipped bytes, an unsigned
                // offset and 4 more skipped bytes.
                val int = byteBuffer.int
                byteBuffer.position(byteBuffer.position() + 4)
                val readUnsignedInt = byteBuffer.int.toLong() and 0xffffffffL
                byteBuffer.position(byteBuffer.position() + 4)
                // table tag "meta"
                if (1835365473 == int) {
                    j = readUnsignedInt
                    break
                }
                i++
            }
            if (j != -1L) {
                // This sets the position to j, the table's absolute offset. Skipping 12 more bytes
                // reaches the entry count, so with j = 256 the count is read at 268.
                byteBuffer.position(byteBuffer.position() + (j - byteBuffer.position()).toInt())
                byteBuffer.position(byteBuffer.position() + 12)
                val readUnsignedInt2 = byteBuffer.int.toLong() and 0xffffffffL
                for (i2 in 0 until readUnsignedInt2) {
                    // Each entry is 12 bytes: a tag, an unsigned offset relative to j, and a third
                    // int that is read but not used.
                    val int2 = byteBuffer.int
                    val readUnsignedInt3 = byteBuffer.int.toLong() and 0xffffffffL
                    val int3 = byteBuffer.int
                    // entry tags "Emji" and "emji"
                    if (1164798569 == int2 || 1701669481 == int2) {
                        byteBuffer.position((readUnsignedInt3 + j).toInt())
                        val metadataHeader = b_2()
                        // From here on the data is read little-endian. The int at the entry start
                        // is added to its position to give the value stored in a. The value stored
                        // in b is a minus the int found at a, and c is the short found at b.
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tableOffset = byteBuffer.getInt(byteBuffer.position())
                        val tablePosition = byteBuffer.position() + tableOffset
                        metadataHeader.d = byteBuffer
                        metadataHeader.a = tablePosition
                        metadataHeader.b = tablePosition - byteBuffer.getInt(tablePosition)
                        metadataHeader.c = (metadataHeader.d as ByteBuffer).getShort(metadataHeader.b).toInt()
                        return metadataHeader
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        /**
         * The dialog is shown before it is returned, so the caller gets a live dialog it can
         * dismiss.
         */
        fun createAndShowDialog(
            activity: FragmentActivity,
            str: String?,
            dataArray: ArrayList<*>?,
            usedFuncItemList: ArrayList<*>,
            i: Int,
            actionCallback: ActionCallback?
        ): SelectionDialog {
            val selectionDialog = SelectionDialog(
                activity,
                str,
                dataArray, usedFuncItemList, i, actionCallback
            )
            selectionDialog.show()
            return selectionDialog
        }

        /**
         * Accepts 2 to 36 inclusive; any other radix throws IllegalArgumentException.
         */
        fun checkRadix(radix: Int) {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        fun createFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        /** Reports [error] under [tag] to the crash log. */
        fun reportError(tag: String, error: Throwable) = app.report.ErrorReporter.report(tag, error)

        /** [hasCustomValue] under the name MiscHelpers.sendBooleanFlag calls it by. */
        fun isConfigValid(): Boolean = hasCustomValue()

        /**
         * Returns true unless the stored value equals the decoded constant. A missing entry gives
         * null, which never equals it, so that case returns true as well.
         */
        fun hasCustomValue(): Boolean {
            val value = ConfigStore.values.get(SupportUtils.decode("", "")) as String?
            return !SupportUtils.decode("", "").equals(value)
        }

        /**
         * The given step must be positive; its sign is taken from the source progression. For
         * example, 10 downTo 1 with step 3 gives fromClosedRange(10, 1, -3), which is 10, 7, 4, 1.
         */
        fun step(progression: IntProgression, step: Int): IntProgression {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val signedStep = if (progression.step <= 0) -step else step
            return IntProgression.fromClosedRange(progression.first, progression.last, signedStep)
        }

        /**
         * Gives start..end-1, so until(2, 5) is 2..4. end at Int.MIN_VALUE returns the empty
         * range, because end - 1 would overflow.
         */
        fun until(start: Int, end: Int): IntRange {
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }
    }

    /**
     * Returns true for any action that does not match; for the matching one it returns true only
     * when VpnService.prepare returns null, meaning consent was already granted.
     */
    fun hasVpnPermission(activity: Activity, action: String?): Boolean {
        return !(VpnUtils.matchesVpnAction(
            action,
            SupportUtils.decode("", "")
        )) || VpnService.prepare(activity) == null
    }

    fun getVpnPermissionIntent(activity: Activity, action: String?): Intent? {
        // Only the matching action goes through VPN preparation
        if (VpnUtils.matchesVpnAction(action, SupportUtils.decode("", ""))) {
            // Prepare the VPN service and get the intent
            val vpnIntent = VpnService.prepare(activity)
            // If the VPN intent is not resolvable, create a fallback intent
            if (!VpnUtils.isVpnIntentResolvable(activity, vpnIntent)) {
                return IntentFactory.createFallbackIntent(activity)
            }
            return vpnIntent
        }

        // Any other action gets the fallback intent
        return IntentFactory.createFallbackIntent(activity)
    }

    /**
     * Prefers transitionAlpha and falls back to alpha. The shared flag makes every later call skip
     * the attempt once the method is found missing.
     */
    fun setViewAlpha(view: View, f: Float) {
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = f
                return
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = f
    }

    /**
     * Reads the same property setViewAlpha writes, following the same fallback and flag.
     */
    fun getViewAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (unused: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    // Writes the visibility bits (mask 0xC) straight into View.mViewFlags
    fun setViewVisibility(view: View, i: Int) {
        // When the field does not exist, viewFlagsField stays null and later calls do nothing.
        if (!viewFlagsFieldResolved) {
            try {
                val declaredField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declaredField
                declaredField.setAccessible(true)
            } catch (unused2: NoSuchFieldException) {
            }
            viewFlagsFieldResolved = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Clears the two visibility bits, keeps every other flag and ORs in i. For
                // example, flags 0x4014 with i = 8 (View.GONE) become 0x4010 | 8 = 0x4018. An
                // IllegalAccessException leaves the view unchanged.
                field.setInt(view, i or (field.getInt(view) and '\u000c'.code.inv()))
            } catch (unused: IllegalAccessException) {
            }
        }
    }

}
