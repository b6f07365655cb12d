package app.insets

/** The owner that an insets listener pads the view of (the listener keeps no reference to it). */
typealias AppFlags = Any

/** A tutorial dialog whose page mode the listener sets: [firstMode] on the first page. */
interface TutorialDialog {
    var firstMode: Boolean
    var mode: Int
}
