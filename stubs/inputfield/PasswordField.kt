// Stand-in for an internal of the Material components library (its text field's password toggle end
// icon), which the shrunk app merged into app.startup.ClickHandler (kind 12); the served library keeps
// its own. Only what the click handler calls: the field and the icon update after a toggle.
package inputfield

import android.text.method.PasswordTransformationMethod
import android.widget.EditText

class PasswordField(var textField: EditText?) {

    // Told whether the password is now shown
    var onIconChanged: ((Boolean) -> Unit)? = null

    fun updateIconState() {
        onIconChanged?.invoke(textField?.transformationMethod !is PasswordTransformationMethod)
    }
}
