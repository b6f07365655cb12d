package app.guide.reason

import java.io.Serializable

// A feedback reason: its label's string resource and whether the user ticked it
class ReasonItem : Serializable {
    var reasonId: Int = 0
    var selected: Boolean = false

    // The reason's label, a string resource
    val labelRes: Int get() = reasonId
}
