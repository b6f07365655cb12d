package app.photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Common base of the feedback screen's image cells. */
open class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view)
