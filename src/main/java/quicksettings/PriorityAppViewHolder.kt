package quicksettings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

/** A favourite app's cell of the favourites page: its icon and label. */
class PriorityAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.iv_tile_icon)
    val title: TextView = view.findViewById(R.id.item_text)
}
