package app.ratedialog

// Set once a rate dialog that remembers being shown has been shown in this process
object RateDialogFlags {
    var shown = false
}
