package floating

import android.content.Context
import app.dialog2.BrightnessManager
import app.dialog2.PanelDialog

/** The menu panel (its favourites page shows the picked apps) under the names that the app picker uses. */
typealias AppPanel = PanelDialog

object AppPanelProvider {
    @JvmStatic
    fun get(context: Context): PanelDialog = BrightnessManager.getInstance(context)
}

/** The brightness dialog under the name that its auto-brightness switch (ClickHandler kind 5) uses. */
typealias HomeSwitchHolder = app.dialog2.BrightnessDialog
