package quicksettings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "all apps" cell of the favourites page; only its click is bound. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The footer cell itself, hidden where the list shows no footer (ItemAdapter). */
    val footerView: View
        get() = itemView
}
