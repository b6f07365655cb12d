/*
 * One Parcelable.Creator serves many types: the kind given at construction picks which type
 * createFromParcel rebuilds and which element type newArray allocates. Each branch reads values in
 * a fixed order, which has to match the order the writing side used, or later fields receive
 * misaligned data. Some branches hand the Parcel to a type's own constructor, while others read
 * primitives and set fields one by one. A kind outside 0 to 20 falls to FlexOrderParams in both
 * methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.parcel

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView.SavedState as TextStyleData
import com.google.android.flexbox.FlexboxLayout.LayoutParams as FlexItemParams
import com.google.android.flexbox.FlexboxLayoutManager.SavedState as FlexOrderParams
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams as FlexParams
import permission.ActivityResultData
import app.payload.EmptyPayload
import app.payload.ParcelEntry
import app.payload.ParcelKeyValue
import app.payload.ParcelLongPair
import app.payload.ParcelPayload
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.savedstate.StateSaver
import app.values.ParcelValue
import app.widget.ToggleState
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.Month

// kind selects which parcelable type this creator builds
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any {
        return when(kind) {
            0 -> {
                // Two longs and then an int are read, and they go to SharedHolder in that same
                // order.
                val start = source.readLong()
                val end = source.readLong()
                val id = source.readInt()
                SharedHolder(start, end, id)
            }
            1 -> AdManager(source)
            2 -> {
                val value = ParcelValue(source)
                // readValue carries its own type tag, so a stored value that is not an Int makes
                // the cast fail, while a stored null leaves savedValue null.
                @Suppress("Deprecation")
                value.savedValue = source.readValue(ParcelValue::class.java.classLoader) as Int?
                value
            }
            3 -> BinderWrapper(source.readStrongBinder())
            4 -> {
                // The parcel holds start, end, current and then the validator, but the constructor
                // takes the validator before current, so the argument list is not in read order.
                val start = source.readParcelable<Month>(
                    Month::class.java.classLoader)
                val end = source.readParcelable<Month>(
                    Month::class.java.classLoader)
                val current = source.readParcelable<Month>(
                    Month::class.java.classLoader)
                val validators = source.readParcelable<DateValidatorPointForward>(DateValidatorPointForward::class.java.classLoader)
                val theme = source.readInt()
                CalendarConstraints(start, end, validators, current, theme)
            }
            5 -> {
                val firstDayOfWeek = source.readLong()
                DateValidatorPointForward(firstDayOfWeek)
            }
            // Kotlin evaluates arguments left to right, so the first int read becomes the first
            // argument of Month.create and the second becomes the second.
            6 -> Month.create(source.readInt(), source.readInt())
            7 -> {
                val item = ActivityResultData()
                // This default is overwritten, because the result code read after requestCode and
                // intent replaces it.
                item.resultCode = Activity.RESULT_OK
                item.requestCode = source.readInt()
                item.intent = source.readParcelable(ActivityResultData::class.java.classLoader)
                item.resultCode = source.readInt()
                item.title = source.readString()
                item.message = source.readString()
                item.tag = source.readString()
                item
            }
            8 -> ParcelPayload(source)
            9 -> ParcelEntry(source)
            10 -> EmptyPayload()
            11 -> ParcelKeyValue(source)
            12 -> {
                val first = source.readLong()
                val second = source.readLong()
                ParcelLongPair(first, second)
            }
            13 -> StateSaver(source)
            14 -> {
                // The base state comes from the Parcel constructor. Then come name, progress,
                // animating flag, assets folder, repeat mode and repeat count, and any flag int
                // other than 1 means not animating.
                val data = TextStyleData(source)
                data.animationName = source.readString()
                data.progress = source.readFloat()
                data.isAnimating = source.readInt() == 1
                data.imageAssetsFolder = source.readString()
                data.repeatMode = source.readInt()
                data.repeatCount = source.readInt()
                data
            }
            15 -> {
                val resultCode = source.readInt()
                // An int of 0 marks an absent intent. Any other value means an Intent follows,
                // read through Intent.CREATOR, so 1 followed by intent data gives
                // ActivityResult(resultCode, intent).
                val data = if(source.readInt() == 0)
                    null else Intent.CREATOR.createFromParcel(source)
                ActivityResult(resultCode, data)
            }
            16 -> {
                // The sender must be present, since a null read makes the !! throw a
                // NullPointerException. The fill-in intent may be null.
                val intentSender: IntentSender = source.readParcelable<IntentSender>(
                    IntentSender::class.java.classLoader)!!
                val fillInIntent: Intent? = source.readParcelable(
                    Intent::class.java.classLoader)
                val flagsMask = source.readInt()
                val flagsValues = source.readInt()
                IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
            }
            17 -> WrappedParcelable(source)
            18 -> {
                val data = ToggleState(source)
                // One byte holds the flag, and any nonzero byte counts as checked.
                data.checked = source.readByte() != 0.toByte()
                data
            }
            19 -> {
                // Every default set here is overwritten by the reads below, so the parcel's
                // sixteen values alone decide the result. They are read as order, grow, shrink,
                // alignSelf, basis, min and max sizes, wrap flag, then margins bottom, left, right
                // and top, and last height and width.
                val item = FlexItemParams(0, 0)
                item.order = 1
                item.flexGrow = 0f
                item.flexShrink = 1f
                item.alignSelf = -1
                item.flexBasisPercent = -1f
                item.minWidth = -1
                item.minHeight = -1
                item.maxWidth = 16777215
                item.maxHeight = 16777215
                item.order = source.readInt()
                item.flexGrow = source.readFloat()
                item.flexShrink = source.readFloat()
                item.alignSelf = source.readInt()
                item.flexBasisPercent = source.readFloat()
                item.minWidth = source.readInt()
                item.minHeight = source.readInt()
                item.maxWidth = source.readInt()
                item.maxHeight = source.readInt()
                item.wrapBefore = source.readByte() != 0.toByte()
                item.bottomMargin = source.readInt()
                item.leftMargin = source.readInt()
                item.rightMargin = source.readInt()
                item.topMargin = source.readInt()
                item.height = source.readInt()
                item.width = source.readInt()
                item
            }
            20 -> {
                // This matches kind 19 without the order value, so fifteen values are read. Width
                // and height start as WRAP_CONTENT, and the last two reads replace them.
                val item = FlexParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                item.flexGrow = 0f
                item.flexShrink = 1f
                item.alignSelf = -1
                item.flexBasisPercent = -1f
                item.maxWidth = 16777215
                item.maxHeight = 16777215
                item.flexGrow = source.readFloat()
                item.flexShrink = source.readFloat()
                item.alignSelf = source.readInt()
                item.flexBasisPercent = source.readFloat()
                item.minWidth = source.readInt()
                item.minHeight = source.readInt()
                item.maxWidth = source.readInt()
                item.maxHeight = source.readInt()
                item.wrapBefore = source.readByte() != 0.toByte()
                item.bottomMargin = source.readInt()
                item.leftMargin = source.readInt()
                item.rightMargin = source.readInt()
                item.topMargin = source.readInt()
                item.height = source.readInt()
                item.width = source.readInt()
                item
            }
            else -> {
                // Only the anchor position and then the anchor offset are stored for this type.
                val item = FlexOrderParams()
                item.anchorPosition = source.readInt()
                item.anchorOffset = source.readInt()
                item
            }
        }
    }

    /**
     * Arrays are created with the real element type, so kind 6 yields an array of nullable Month.
     * JVM array covariance lets the unchecked cast to Array<Any?> succeed, but storing an element
     * of another type into it still fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when(kind) {
            0 -> arrayOfNulls<SharedHolder>(size)
            1 -> arrayOfNulls<AdManager>(size)
            2 -> arrayOfNulls<ParcelValue>(size)
            3 -> arrayOfNulls<BinderWrapper>(size)
            4 -> arrayOfNulls<CalendarConstraints>(size)
            5 -> arrayOfNulls<DateValidatorPointForward>(size)
            6 -> arrayOfNulls<Month>(size)
            7 -> arrayOfNulls<ActivityResultData>(size)
            8 -> arrayOfNulls<ParcelPayload>(size)
            9 -> arrayOfNulls<ParcelEntry>(size)
            10 -> arrayOfNulls<EmptyPayload>(size)
            11 -> arrayOfNulls<ParcelKeyValue>(size)
            12 -> arrayOfNulls<ParcelLongPair>(size)
            13 -> arrayOfNulls<StateSaver>(size)
            14 -> arrayOfNulls<TextStyleData>(size)
            15 -> arrayOfNulls<ActivityResult>(size)
            16 -> arrayOfNulls<IntentSenderRequest>(size)
            17 -> arrayOfNulls<WrappedParcelable>(size)
            18 -> arrayOfNulls<ToggleState>(size)
            19 -> arrayOfNulls<FlexItemParams>(size)
            20 -> arrayOfNulls<FlexParams>(size)
            else -> arrayOfNulls<FlexOrderParams>(size)
        } as Array<Any?>
    }

}
