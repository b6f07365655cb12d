package app.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads drawables, vector ones included, as AppCompat does. */
object DrawableManager {
    @JvmStatic
    fun getInstance(): DrawableManager = this

    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
