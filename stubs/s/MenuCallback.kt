// Stand-in for appcompat's action mode callback under its shrunk name, typed with the menu builder that the
// app's merged class receives.
package s

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.ActionMode

interface MenuCallback {
    fun onCreateActionMode(mode: ActionMode?, menu: MenuBuilder?): Boolean

    fun onPrepareActionMode(mode: ActionMode?, menu: MenuBuilder?): Boolean

    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean

    fun onDestroyActionMode(mode: ActionMode?)
}
