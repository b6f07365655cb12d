package permission

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * One permission entry of the keep-alive guide: what it is ([permissionType] 0 overlay, 1 battery
 * protection, 2 auto start, 3 usage access), how it opens ([intent], or a web guide at
 * [guideUrl] when [intentType] asks for it), and the request code to open it with.
 */
class ActivityResultData() : Parcelable {

    @JvmField
    var permissionType = 0

    @JvmField
    var intentType = 0

    @JvmField
    var intent: Intent? = null

    @JvmField
    var requestCode = 0

    @JvmField
    var resultCode = 0

    @JvmField
    var guideUrl: String? = null

    @JvmField
    var tag: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var secret: String? = null

    /** Other pages that open the same setting, tried when [intent] fails. */
    @JvmField
    val alternatives = ArrayList<Pair<Intent, String?>>()

    constructor(permissionType: Int) : this() {
        this.permissionType = permissionType
    }

    fun addAlternative(intent: Intent, label: String?) {
        alternatives.add(Pair(intent, label))
    }

    override fun describeContents(): Int = 0

    // Read back by ParcelCreator kind 7, in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(requestCode)
        dest.writeParcelable(intent, flags)
        dest.writeInt(resultCode)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(7)
    }
}
