package app.dispatch2

import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao
import app.model.AppItem
import app.select.AppGridView
import app.util2.MultiHolder
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity

// Members that CallbackAdapter's kinds read under other names than the classes they serve.

// WorkManager's database: a transaction around its preference table (the scheduler id kind).
@Suppress("DEPRECATION")
fun WorkDatabase.c() = beginTransaction()

fun WorkDatabase.q(): PreferenceDao = preferenceDao()

fun WorkDatabase.n() = setTransactionSuccessful()

@Suppress("DEPRECATION")
fun WorkDatabase.k() = endTransaction()

fun PreferenceDao.M(key: String): Long? = getLongValue(key)

fun PreferenceDao.R(preference: Preference) = insertPreference(preference)

/** The panel's holder that the favourites page hands its clicks to. */
val AppGridView.host: MultiHolder?
    get() = callback

/** A click on a function cell of the panel (the centre button goes back). */
fun MultiHolder.onItemClick(id: Int) = onFunctionClick(id)

/** The slot of a favourites item, which the picker fills. */
val AppItem.extraData: Int
    get() = position

/** Opens the app picker in [mode] for the favourites slot [index]. */
fun SelectAppActivity.Companion.start(context: Context, flags: Int, mode: Int, index: Int) {
    val intent = Intent(context, SelectAppActivity::class.java)
        .putExtra(SelectAppActivity.EXTRA_MODE, mode)
        .putExtra(SelectAppActivity.EXTRA_INDEX, index)
        .addFlags(flags)
    context.startActivity(intent)
}

// The menu style screen under the names of its reset kind.
var CustomerMenuStyleActivity.selectedColorView
    get() = selectedStyleView
    set(value) {
        selectedStyleView = value
    }

val CustomerMenuStyleActivity.defaultColorView
    get() = styleViewDefault

val CustomerMenuStyleActivity.alphaProgressBar
    get() = seekBar

val CustomerMenuStyleActivity.alphaValueText
    get() = percentText

val CustomerMenuStyleActivity.alphaBarDrawable
    get() = progressDrawable

val CustomerMenuStyleActivity.colorPreviewDrawable
    get() = thumbDrawable

fun CustomerMenuStyleActivity.menuPreview() = MenuStylePreview(this)

fun CustomerMenuStyleActivity.updatePreview() = refreshColors()

fun CustomerMenuStyleActivity.setStyleChanged(changed: Boolean) = updateSaveButton()

/** The style screen's preview of the menu panel, drawn on its background drawable. */
class MenuStylePreview(private val activity: CustomerMenuStyleActivity) {
    fun setBackgroundAlpha(alpha: Int) {
        activity.backgroundDrawable.alpha = alpha
        activity.backgroundDrawable.invalidateSelf()
    }

    fun setBackgroundColor(color: Int) {
        activity.backgroundDrawable.paint.color = color
        activity.backgroundDrawable.invalidateSelf()
    }
}
