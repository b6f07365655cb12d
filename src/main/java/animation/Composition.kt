package animation

/** Lottie's composition under the name that MiscUtils gives it. */
typealias Composition = com.airbnb.lottie.LottieComposition
