/*
 * Caches a tile row's icon and title views, found by the ids iv_tile_icon and item_text, once when
 * the holder is built, so binding code reuses them without searching the view tree.
 */
package quicksettings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

class IconTextViewHolder : RecyclerView.ViewHolder {
    val iconView: ImageView
    val titleView: TextView

    constructor(view: View) : super(view) {
        AppHelper.decodeString("", "")
        this.iconView = view.findViewById(R.id.iv_tile_icon)
        this.titleView = view.findViewById(R.id.item_text)
    }
}
