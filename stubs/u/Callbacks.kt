// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (its library is not served here).
package u

import android.database.Cursor
import android.net.Uri
import androidx.appcompat.view.menu.MenuItemImpl

/** A query against a content provider, closed after use; [m] is its text. */
interface D0_2 {
    fun i(url: Uri?, uri: Array<String>?, values: Array<String>?): Cursor?

    fun close()

    fun m(): String
}

/** Hears the pointer enter and leave an item of a menu. */
interface i1_2 {
    fun c(menu: t.k_2, item: MenuItemImpl)

    fun j(menu: t.k_2, item: MenuItemImpl)
}
