// Lottie's utilities and logger under their shrunk names (the served Lottie has them under their own names).
package r1

import android.graphics.Path
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils

object f_2 {
    /** Trims [path] to the part from [start] to [end], shifted by [offset] (fractions of its length). */
    fun a(path: Path, start: Float, end: Float, offset: Float) = Utils.applyTrimPathIfNeeded(path, start, end, offset)
}

object b_2 {
    /** Marks a step of the network fetch (Lottie logs it at debug level only). */
    fun a() {
    }

    fun b(message: String) = Logger.warning(message)
}
