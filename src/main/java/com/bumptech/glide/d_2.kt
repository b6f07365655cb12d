package com.bumptech.glide

import android.content.Context
import android.net.Uri
import android.os.Build
import java.io.File

/** Helpers of the feedback screen under the shrunk name that its callers use. */
object d_2 {
    /** Whether the WebView serves the named feature (androidx.webkit's feature check under its shrunk name). */
    @JvmStatic
    fun v(feature: String): Boolean = androidx.webkit.WebViewFeature.isFeatureSupported(feature)

    /** The theme's boolean attribute attr, or default when the theme leaves it unset (line-height text views ask this). */
    @JvmStatic
    fun G(context: Context, default: Boolean, attr: Int): Boolean {
        val value = android.util.TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.type == android.util.TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else default
    }

    /**
     * A readable file for a picked image: a file uri as it is, any other one copied into the
     * cache as "feedback_..." (removed with the screen's other temporary files). Null when it
     * cannot be read.
     */
    @JvmStatic
    fun m(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return try {
            val file = File(context.cacheDir, "feedback_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The clean screen's hint: the text in the colour colorRes, clickable through span.
     */
    @JvmStatic
    fun I(text: String, colorRes: Int, span: android.text.style.ClickableSpan): CharSequence {
        val spannable = android.text.SpannableString(text)
        val color = app.holder.AppHolder.getApplication().getColor(colorRes)
        spannable.setSpan(android.text.style.ForegroundColorSpan(color), 0, text.length, 33)
        spannable.setSpan(span, 0, text.length, 33)
        return spannable
    }

    /** The feedback mail's text: what the user wrote, then the device and the app version. */
    @JvmStatic
    fun k(context: Context, text: String): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        return text + "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE +
            ", " + context.packageName + " " + version
    }
}
