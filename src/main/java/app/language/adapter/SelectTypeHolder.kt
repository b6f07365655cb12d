package app.language.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

// A row of a type list: the type's name, its description (shown on the chosen row) and the tick
class SelectTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView =
        itemView.findViewById(R.id.item_text)

    val description: TextView =
        itemView.findViewById(R.id.item_desc)

    val selector: ImageView =
        itemView.findViewById(R.id.item_icon)
}
