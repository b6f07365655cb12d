package app.language.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

// A row of a detail list: title, subtitle under it and the tick of the chosen row
class DetailItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView =
        itemView.findViewById(R.id.titleView)

    val subtitle: TextView =
        itemView.findViewById(R.id.labelView)

    val selector: ImageView =
        itemView.findViewById(R.id.iconView)
}
