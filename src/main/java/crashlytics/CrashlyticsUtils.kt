/*
 * Holds six untyped fields whose meaning depends on which method is called, and uses them as
 * builder inputs, content-provider settings, resource-id tables or media-period state.
 * buildDeviceStatus and buildEvent check the fields, report every missing one in a single
 * exception, and build a Q or h_2. Constructing with kind 7 fills the fields with strings for
 * queryProperty. Any other kind fills them with id arrays for getTintList. rebuildTimelineMap
 * stores a period map in proximityOn, and addResult reads it back. The companion helpers are
 * stateless, covering files, providers, color lists, progress drawables and period matching.
 */
package crashlytics

import C4.D_2
import C4.X_2
import E2.K0
import E2.K_2
import E2.M0_2
import E2.f_2
import U4.Q
import app.text.StringDecoder
import app.bridge2.x_2
import t2.h_2
import t2.k_2
import app.handler.w_2
import u.L0_2
import u.a1_2
import u.s_2

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.Log

import java.io.File
import java.io.Serializable
import java.util.Collections

class CrashlyticsUtils {
    /**
     * Each field's type depends on the caller: batteryLevel is a Double in buildDeviceStatus, a
     * String in buildEvent and queryProperty, and an IntArray after the non-7 constructor; any
     * cast that does not fit throws.
     */
    @JvmField
    var batteryLevel: Any? = null
    @JvmField
    var batteryVelocity: Serializable? = null
    @JvmField
    var proximityOn: Any? = null
    @JvmField
    var orientation: Any? = null
    @JvmField
    var ramUsed: Any? = null
    @JvmField
    var autoMetadata: Any? = null

    /**
     * Adds periodInfo to resultListener with the given timeline if that timeline knows the
     * period's uid. Otherwise it uses the timeline stored for the period in proximityOn. A null
     * period adds nothing, and so does a fallback lookup that finds no entry.
     */
    public fun addResult(resultListener: A4.a_2<x_2, M0_2>, periodInfo: x_2?, timeline: M0_2) {
        if (periodInfo == null) {
            return
        }
        // An index of -1 means the timeline has no period with this uid.
        if (timeline.b(periodInfo.a) != -1) {
            resultListener.l(periodInfo, timeline)
        } else {
            // Fall back to the timeline previously recorded for this period
            val resultTimeline: M0_2? = (proximityOn as X_2<x_2, M0_2>).get(periodInfo)
            if (resultTimeline != null) {
                resultListener.l(periodInfo, resultTimeline)
            }
        }
    }

    /**
     * autoMetadata must already hold a HashMap, or this throws. A repeated key replaces the
     * earlier value.
     */
    public fun putMetadata(key: String?, value: String?) {
        val metadata = autoMetadata as HashMap<String?, String?>?
        if (metadata == null) {
            throw IllegalStateException("Property \"autoMetadata\" has not been set")
        }
        metadata.put(key, value)
    }

    /**
     * Every required field is checked before anything is thrown, so one message names them all.
     * For example, with proximityOn and ramUsed null the message is "Missing required properties:
     * proximityOn ramUsed". batteryLevel is optional and may be null. A missing autoMetadata is
     * reported under the name diskUsed.
     */
    public fun buildDeviceStatus(): Q {
        var missing: String
        if ((batteryVelocity as Int?) == null) {
            missing = " batteryVelocity"
        } else {
            missing = ""
        }
        if ((proximityOn as Boolean?) == null) {
            missing = missing + " proximityOn"
        }
        if ((orientation as Int?) == null) {
            missing = missing + " orientation"
        }
        if ((ramUsed as Long?) == null) {
            missing = missing + " ramUsed"
        }
        if ((autoMetadata as Long?) == null) {
            missing = missing + " diskUsed"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return Q(
                batteryLevel as Double?,
                batteryVelocity as Int,
                proximityOn as Boolean,
                orientation as Int,
                ramUsed as Long,
                autoMetadata as Long)
    }

    /**
     * Same pattern as buildDeviceStatus, but the reported names match h_2's parameters
     * (batteryLevel is transportName, proximityOn is encodedPayload, and so on). batteryVelocity
     * is the one optional field.
     */
    public fun buildEvent(): h_2 {
        var missing: String
        if ((batteryLevel as String?) == null) {
            missing = " transportName"
        } else {
            missing = ""
        }
        if ((proximityOn as k_2?) == null) {
            missing = missing + " encodedPayload"
        }
        if ((orientation as Long?) == null) {
            missing = missing + " eventMillis"
        }
        if ((ramUsed as Long?) == null) {
            missing = missing + " uptimeMillis"
        }
        if ((autoMetadata as HashMap<String, String>?) == null) {
            missing = missing + " autoMetadata"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return h_2(
                batteryLevel as String,
                batteryVelocity as Int?,
                proximityOn as k_2,
                orientation as Long,
                ramUsed as Long,
                autoMetadata as HashMap<String, String>)
    }

    /**
     * With the kind-7 constructor, batteryLevel, batteryVelocity and proximityOn are provider
     * authorities tried in that order. orientation is the column read back, and autoMetadata and
     * ramUsed complete the projection. Only the first row is read. An absent provider, no row or
     * an empty value returns the decoded fallback string. Any exception is printed and its
     * message, which may be null, is returned.
     */
    fun queryProperty(context: Context?, property: String): String? {
        val column = orientation as String?
        val thirdAuthority = proximityOn as String?
        val secondAuthority = batteryVelocity as String?
        val firstAuthority = batteryLevel as String?
        var propCursor: Cursor? = null
        try {
            val propUri: Uri
            // Use the first authority whose content provider is installed
            if (isProviderPresent(context, firstAuthority)) {
                propUri = Uri.parse(StringDecoder.decode("", "") + firstAuthority + "/" + property)
            } else if (isProviderPresent(context, secondAuthority)) {
                propUri = Uri.parse(StringDecoder.decode("", "") + secondAuthority + "/" + property)
            } else {
                // With a null context, every isProviderPresent call returns false, so the method
                // returns here before context!! is reached.
                if (!isProviderPresent(context, thirdAuthority)) {
                    return StringDecoder.decode("", "")
                }
                propUri = Uri.parse(StringDecoder.decode("", "") + thirdAuthority + "/" + property)
            }
            propCursor = context!!.contentResolver.query(
                    propUri,
                    arrayOf(column, autoMetadata as String?, ramUsed as String?),
                    null,
                    null,
                    null)
            // A null cursor or an empty result skips to the fallback return.
            if (propCursor != null && propCursor.moveToFirst()) {
                val result: String? = propCursor.getString(propCursor.getColumnIndex(column))
                if (result == null || result.length == 0) {
                    return StringDecoder.decode("", "")
                }
                return result
            }
            return StringDecoder.decode("", "")
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ex.message
        } finally {
            if (propCursor != null) {
                propCursor.close()
            }
        }
    }

    /**
     * proximityOn must hold the base File. mkdirs is called even when the directory already
     * exists, and its result is ignored. The returned File for prefKey is not created.
     */
    fun findPropertyFile(directoryName: String?, prefKey: String?): File {
        val fileTarget: File = File(proximityOn as File?, directoryName)
        fileTarget.mkdirs()
        return File(fileTarget, prefKey)
    }

    /**
     * Maps a drawable resource id to its tint list. Some ids map to fixed color resources, one
     * builds a three-entry list, and some are built by createButtonColorStateList. The rest are
     * looked up in the id arrays held by batteryVelocity, ramUsed and autoMetadata, which must be
     * IntArrays (the non-7 constructor). An unmatched id returns null.
     */
    fun getTintList(resId: Int, context: Context): ColorStateList? {
        if (resId == 2131165258) {
            return K.h_2.getColorStateList(context, 2131034133)
        }
        if (resId == 2131165304) {
            return K.h_2.getColorStateList(context, 2131034136)
        }
        if (resId == 2131165303) {
            // ColorStateList uses the first entry whose state set matches, so the order of these
            // three entries decides precedence.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val list: ColorStateList? = a1_2.d(2130903324, context)
            // A stateful attribute list gives the first color for states[0] and the last from its
            // default. Otherwise both come from single-color lookups.
            if (list != null && list.isStateful) {
                states[0] = a1_2.b
                colors[0] = list.getColorForState(states[0], 0)
                states[1] = a1_2.e
                colors[1] = a1_2.c(2130903289, context)
                states[2] = a1_2.f
                colors[2] = list.defaultColor
            } else {
                states[0] = a1_2.b
                colors[0] = a1_2.b(2130903324, context)
                states[1] = a1_2.e
                colors[1] = a1_2.c(2130903289, context)
                states[2] = a1_2.f
                colors[2] = a1_2.c(2130903324, context)
            }
            return ColorStateList(states, colors)
        }
        if (resId == 2131165246) {
            return createButtonColorStateList(a1_2.c(2130903287, context), context)
        }
        if (resId == 2131165240) {
            return createButtonColorStateList(0, context)
        }
        if (resId == 2131165245) {
            return createButtonColorStateList(a1_2.c(2130903285, context), context)
        }
        // The two ids excluded here skip the array checks and share the list returned at the end.
        if (resId != 2131165299 && resId != 2131165300) {
            if (containsResId(batteryVelocity as IntArray, resId)) {
                return a1_2.d(2130903291, context)
            }
            if (containsResId(ramUsed as IntArray, resId)) {
                return K.h_2.getColorStateList(context, 2131034132)
            }
            if (containsResId(autoMetadata as IntArray, resId)) {
                return K.h_2.getColorStateList(context, 2131034131)
            }
            if (resId == 2131165296) {
                return K.h_2.getColorStateList(context, 2131034134)
            }
            return null
        }
        return K.h_2.getColorStateList(context, 2131034135)
    }

    /**
     * Builds a new period-to-timeline map. With an empty queue it adds the ramUsed period, then
     * the autoMetadata and orientation periods, each only when a.a_2.k is false against the
     * periods added before it. With a non-empty queue it adds every queued period, then
     * orientation unless it is already queued.
     */
    fun rebuildTimelineMap(timeline: M0_2) {
        val builder = A4.a_2<x_2, M0_2>(4)
        val queue = batteryVelocity as D_2<x_2>
        if (queue.isEmpty()) {
            addResult(builder, ramUsed as x_2?, timeline)
            if (!a.a_2.k(autoMetadata as x_2?, ramUsed as x_2?)) {
                addResult(builder, autoMetadata as x_2?, timeline)
            }
            if (!a.a_2.k(orientation as x_2?, ramUsed as x_2?) && !a.a_2.k(orientation as x_2?, autoMetadata as x_2?)) {
                addResult(builder, orientation as x_2?, timeline)
            }
        } else {
            for (i in 0 until queue.size) {
                addResult(builder, queue.get(i) as x_2?, timeline)
            }
            if (!queue.contains(orientation as x_2?)) {
                addResult(builder, orientation as x_2?, timeline)
            }
        }
        // proximityOn is replaced only after the loop, because addResult reads the previous map
        // from it as its fallback while the new one is built.
        proximityOn = builder.f()
    }

    public constructor()

    /**
     * Kind 7 stores decoded strings for queryProperty. Every other kind stores id arrays for
     * getTintList.
     */
    public constructor(kind: Int) {
        when (kind) {
            7 -> {
                batteryLevel = StringDecoder.decode("", "")
                batteryVelocity = StringDecoder.decode("", "")
                proximityOn = StringDecoder.decode("", "")
                orientation = StringDecoder.decode("", "")
                ramUsed = StringDecoder.decode("", "")
                autoMetadata = StringDecoder.decode("", "")
            }
            else -> {
                batteryLevel = intArrayOf(2131165314, 2131165312, 2131165238)
                batteryVelocity = intArrayOf(2131165262, 2131165297, 2131165269, 2131165264, 2131165265, 2131165268, 2131165267)
                proximityOn = intArrayOf(2131165311, 2131165313, 2131165255, 2131165307, 2131165308, 2131165309, 2131165310)
                orientation = intArrayOf(2131165287, 2131165253, 2131165286)
                ramUsed = intArrayOf(2131165305, 2131165315)
                autoMetadata = intArrayOf(2131165241, 2131165247, 2131165242, 2131165248)
            }
        }
    }

    companion object {
        @JvmStatic
        fun containsResId(resIds: IntArray, resId: Int): Boolean {
            for (id in resIds) {
                if (id == resId) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        public fun deleteQuietly(file: File) {
            if (file.exists() && deleteRecursively(file)) {
                file.path
                Log.isLoggable("FirebaseCrashlytics", 3)
            }
        }

        @JvmStatic
        fun createButtonColorStateList(color: Int, context: Context): ColorStateList {
            val colors = IntArray(4)
            val highlight = a1_2.c(2130903290, context)
            colors[0] = a1_2.b(2130903287, context)
            colors[1] = N.a_2.b(highlight, color)
            colors[2] = N.a_2.b(highlight, color)
            colors[3] = color
            val states = arrayOf(a1_2.b, a1_2.d, a1_2.c, a1_2.f)
            return ColorStateList(states, colors)
        }

        /** Returns the queued period matching the player's current position, if any. */
        @JvmStatic
        fun findCurrentPeriod(player: f_2, queue: D_2<*>, playingPeriod: x_2?, period: K0): x_2? {
            // The player must be a K_2, or this cast throws.
            val impl = player as K_2
            val timeline = impl.x()
            impl.O()
            val periodIndex: Int
            // An empty playback timeline gives index 0 rather than a lookup.
            if (impl.a0.a.p()) {
                periodIndex = 0
            } else {
                val info = impl.a0
                periodIndex = info.a.b(info.b.a)
            }
            val uid: Any?
            if (timeline.p()) {
                uid = null
            } else {
                uid = timeline.l(periodIndex)
            }
            val adGroupIndex: Int
            // An ad group index is looked up only when no ad is playing and the timeline is not
            // empty. It uses the playback position minus the period's offset e. Otherwise it is
            // -1.
            if (!impl.D() && !timeline.p()) {
                adGroupIndex = timeline.f(periodIndex, period, false).b(w_2.y(impl.v()) - period.e)
            } else {
                adGroupIndex = -1
            }
            // The first queued match wins. playingPeriod is tried only when the queue is empty.
            for (i in 0 until queue.size) {
                val candidate = queue.get(i) as x_2
                if (matchesPeriod(candidate, uid, impl.D(), impl.s(), impl.t(), adGroupIndex)) {
                    return candidate
                }
            }
            if (queue.isEmpty() && playingPeriod != null
                    && matchesPeriod(playingPeriod, uid, impl.D(), impl.s(), impl.t(), adGroupIndex)) {
                return playingPeriod
            }
            return null
        }

        /** Builds a three-layer drawable (background, secondary progress, tiled progress) from two images. */
        @JvmStatic
        fun createProgressLayers(loader: L0_2, context: Context, dimenRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(dimenRes)
            val primary: Drawable = loader.f(context, 2131165301)
            val secondary: Drawable = loader.f(context, 2131165302)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // A bitmap drawable that is already size by size is used as is. Otherwise the image is
            // drawn onto a new ARGB_8888 bitmap of that size.
            if (primary is BitmapDrawable && primary.intrinsicWidth == size
                    && primary.intrinsicHeight == size) {
                background = primary
                progress = BitmapDrawable(background.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                primary.setBounds(0, 0, size, size)
                primary.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // background and progress are separate drawable objects, so only progress gets
            // horizontal repeat tiling.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (secondary is BitmapDrawable && secondary.intrinsicWidth == size
                    && secondary.intrinsicHeight == size) {
                secondaryProgress = secondary
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                secondary.setBounds(0, 0, size, size)
                secondary.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            // Framework progress widgets find their layers by these standard ids.
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun matchesPeriod(
                periodId: x_2,
                uid: Any?,
                isPlayingAd: Boolean,
                adGroupIndex: Int,
                adIndexInAdGroup: Int,
                nextAdGroupIndex: Int
        ): Boolean {
            if (!periodId.a.equals(uid)) {
                return false
            }
            val groupIndex = periodId.b
            return isPlayingAd && groupIndex == adGroupIndex && periodId.c == adIndexInAdGroup
                    || !isPlayingAd && groupIndex == -1 && periodId.e == nextAdGroupIndex
        }

        @JvmStatic
        @Synchronized
        public fun ensureDirectory(directory: File) {
            if (directory.exists()) {
                if (directory.isDirectory) {
                    return
                }
                directory.toString()
                Log.isLoggable("FirebaseCrashlytics", 3)
                directory.delete()
            }
            if (!directory.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $directory", null)
            }
        }

        @JvmStatic
        public fun deleteRecursively(file: File): Boolean {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursively(child)
                }
            }
            return file.delete()
        }

        @JvmStatic
        public fun isProviderPresent(context: Context?, s: String?): Boolean {
            var found = false
            try {
                if (context!!.packageManager.resolveContentProvider(s, 0) != null) {
                    found = true
                }
            } catch (ex: Exception) {
            }
            return found
        }

        @JvmStatic
        public fun listOf(array: Array<Any?>?): List<Any?> {
            return if (array == null) Collections.emptyList() else array.asList()
        }

        @JvmStatic
        public fun applyTint(drawable: Drawable, color: Int, tintMode: PorterDuff.Mode?) {
            drawable.mutate().colorFilter = s_2.c(
                    color,
                    if (tintMode == null) s_2.b else tintMode
            )
        }
    }
}
