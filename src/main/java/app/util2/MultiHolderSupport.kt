package app.util2

import android.content.Context
import android.graphics.Rect
import android.text.TextPaint
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import app.overlay2.PopupContainer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.FirebaseApp
import okio.Buffer
import touch.assistivetouch.easytouch.main.MainActivity
import java.nio.ByteBuffer
import java.util.WeakHashMap

// Members of served library classes under the names that MultiHolder's merged kinds read them by.

/** Tells whether the paint can draw an emoji sequence; one string builder per thread. */
class GlyphChecker(@JvmField val textPaint: TextPaint) {
    companion object {
        @JvmField
        val stringBuilder = ThreadLocal<StringBuilder>()
    }
}

/** A flatbuffer table of an emoji's metadata: [position] in [buffer]. */
class GlyphMetadata(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    /** Offset of the field at [vtableOffset] from [position], 0 when the table lacks it. */
    fun fieldOffset(vtableOffset: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (vtableOffset < buffer.getShort(vtable)) buffer.getShort(vtable + vtableOffset).toInt() else 0
    }
}

/** One emoji of the metadata and whether the paint draws it: 0 unknown, 1 no, 2 yes. */
class Holder3(private val metadata: GlyphMetadata) {
    @JvmField
    var glyphState = 0

    fun getMetadata(): GlyphMetadata = metadata
}

/** Throws when the app was deleted; its name check does that. */
fun FirebaseApp.ensureNotDeleted() {
    name
}

val FirebaseApp.context: Context
    get() = applicationContext

fun FirebaseApp.persistenceKey(): String = getPersistenceKey()

fun Buffer.writeRange(beginIndex: Int, endIndex: Int, string: String): Buffer = writeUtf8(string, beginIndex, endIndex)

fun Buffer.writeString(string: String): Buffer = writeUtf8(string)

val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this

fun WindowInsetsCompat.bottomInset(): Int = systemWindowInsetBottom

private fun Any.field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

private fun CardView.rect(name: String) = field(CardView::class.java, name).get(this) as Rect

/** The card's shadow insets. */
val CardView.d: Rect
    get() = rect("mShadowBounds")

/** The card's content padding. */
val CardView.c: Rect
    get() = rect("mContentPadding")

/** Sets the card's own padding (its setPadding is ignored) through the card's delegate, which adds the content padding. */
fun cardViewSuperPadding(card: CardView, left: Int, top: Int, right: Int, bottom: Int) {
    val delegate = card.field(CardView::class.java, "mCardViewDelegate").get(card)!!
    val content = card.c
    val setter = delegate.javaClass.getMethod(
        "setShadowPadding", Int::class.java, Int::class.java, Int::class.java, Int::class.java,
    )
    setter.invoke(delegate, left - content.left, top - content.top, right - content.right, bottom - content.bottom)
}

private fun BottomSheetBehavior<*>.get(name: String): Any? = field(BottomSheetBehavior::class.java, name).get(this)

private fun BottomSheetBehavior<*>.set(name: String, value: Any?) =
    field(BottomSheetBehavior::class.java, name).set(this, value)

var BottomSheetBehavior<*>.w: Int
    get() = get("insetTop") as Int
    set(value) = set("insetTop", value)

var BottomSheetBehavior<*>.v: Int
    get() = get("insetBottom") as Int
    set(value) = set("insetBottom", value)

var BottomSheetBehavior<*>.m: Int
    get() = get("gestureInsetBottom") as Int
    set(value) = set("gestureInsetBottom", value)

val BottomSheetBehavior<*>.o: Boolean
    get() = get("paddingBottomSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.p: Boolean
    get() = get("paddingLeftSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.q: Boolean
    get() = get("paddingRightSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.s: Boolean
    get() = get("marginLeftSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.t: Boolean
    get() = get("marginRightSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.u: Boolean
    get() = get("marginTopSystemWindowInsets") as Boolean

/** Recomputes the peek height after the insets changed. */
fun BottomSheetBehavior<*>.I() {
    BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.java)
        .apply { isAccessible = true }
        .invoke(this, false)
}

/** The home screen's prompt frame as MultiHolder's kind 25 sets it back to idle when the permission dialog closes. */
class MainPromptBinding(@JvmField val container: PopupContainer)

private val mainPromptBindings = WeakHashMap<MainActivity, MainPromptBinding>()

fun MainActivity.getBinding(): MainPromptBinding =
    mainPromptBindings.getOrPut(this) { MainPromptBinding(PopupContainer()) }
