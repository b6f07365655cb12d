package app.ratedialog

// Which of the rate dialogs are showing now
object AppFlags {
    var firstDialogActive = false
    var secondDialogActive = false
    var mainDialogActive = false
}
