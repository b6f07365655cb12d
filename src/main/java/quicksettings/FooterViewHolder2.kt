package quicksettings

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

/** The centre (back) cell of a panel page; only its click is bound. */
class FooterViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    /** The cell's icon (ItemAdapter sets the space cell's). */
    val iconView: ImageView
        get() = itemView.findViewById(R.id.item_icon)
}
