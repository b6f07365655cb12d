/*
 * ViewModel base that keeps the constructor's Application in a public field for subclasses.
 */
package app.core

import android.app.Application
import androidx.lifecycle.ViewModel

public abstract class BaseViewModel(application: Application) : ViewModel() {
    @JvmField
    public final val application: Application = application
}
