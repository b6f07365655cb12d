/*
 * Holds an item row's title TextView and icon ImageView, looked up once when the holder is
 * created.
 */
package app.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

class IconItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.titleView)
    val iconView: ImageView = view.findViewById(R.id.iconView)

}
