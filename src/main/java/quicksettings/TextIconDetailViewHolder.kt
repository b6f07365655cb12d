/*
 * Caches a row's title and icon views, found by the ids item_text and item_icon, once when the
 * holder is created, so later binds set them directly.
 */
package quicksettings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

class TextIconDetailViewHolder : RecyclerView.ViewHolder {
    val iconView: ImageView
    val titleView: TextView

    constructor(view: View) : super(view) {
        AppHelper.decodeString("", "")
        this.titleView = view.findViewById(R.id.item_text)
        this.iconView = view.findViewById(R.id.item_icon)
    }
}
