package quicksettings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The centre (back) cell of a panel page; only its click is bound. */
class FooterViewHolder2(view: View) : RecyclerView.ViewHolder(view)
