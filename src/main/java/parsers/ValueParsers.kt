package parsers

import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.PointFParser
import com.airbnb.lottie.parser.ShapeDataParser

/** Lottie's value parsers by the layer value type that MiscUtils reads (0 float, 2 integer, 3 point, 5 shape). */
object ValueParsers {
    @JvmField
    val parserForType0 = FloatParser.INSTANCE

    @JvmField
    val parserForType2 = IntegerParser.INSTANCE

    @JvmField
    val parserForType3 = PointFParser.INSTANCE

    @JvmField
    val parserForType5 = ShapeDataParser.INSTANCE
}
