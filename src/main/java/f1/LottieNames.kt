package f1

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import java.io.InputStream
import java.util.zip.ZipInputStream

// Lottie's composition factory and its result under the shrunk names that app.dispatch3.Dispatcher reads.

typealias A_2 = LottieResult<LottieComposition>

object o {
    fun f(inputStream: ZipInputStream, cacheKey: String?): A_2 = LottieCompositionFactory.fromZipStreamSync(inputStream, cacheKey)

    fun c(inputStream: InputStream?, cacheKey: String?): A_2 = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, cacheKey)
}
