package json

/* Lottie's JSON reader under the names that MiscUtils gives it. */

typealias JsonReader = com.airbnb.lottie.parser.moshi.JsonReader

typealias JsonStreamReader = com.airbnb.lottie.parser.moshi.JsonReader
