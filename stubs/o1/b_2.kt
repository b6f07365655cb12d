// Lottie's file extension under its shrunk name (the served Lottie has it under its own name).
package o1

typealias b_2 = com.airbnb.lottie.network.FileExtension
