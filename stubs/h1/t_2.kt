// Stand-in for Lottie's trim path content under its shrunk name (the served Lottie has it under its own name).
package h1

typealias t_2 = com.airbnb.lottie.animation.content.TrimPathContent
