@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package parsers

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.parser.KeyframesParser
import com.airbnb.lottie.parser.ValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.Keyframe

/** Lottie's keyframe parser, as MiscUtils calls it to read an animated layer value. */
object ActionCallback {
    @JvmStatic
    fun <T> parse(
        reader: JsonReader,
        composition: LottieComposition,
        scale: Float,
        parser: ValueParser<T>,
        multiDimensional: Boolean,
    ): List<Keyframe<T>> = KeyframesParser.parse(reader, composition, scale, parser, multiDimensional)
}
