package app.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

class ImageTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.iconView)
    val labelView: TextView = itemView.findViewById(R.id.titleView)
    val dividerView: View = itemView.findViewById(R.id.dividerView)
    // The unread dot of a new function, where the row layout has one
    val badgeView: View? = itemView.findViewById(R.id.badgeView)
}
