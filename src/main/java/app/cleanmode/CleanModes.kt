package app.cleanmode

import app.util5.AndroidUtils

/** The names of the clean modes in analytics events. */
object CleanModes {
    fun nameOf(type: Int): String = AndroidUtils.typeName(type)
}
