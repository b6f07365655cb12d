package app.cleanup

/** Hears the remove screen's progress and end (FileRemoveCallback is one). */
typealias RemoveCallback = Function1<Any?, Any>
