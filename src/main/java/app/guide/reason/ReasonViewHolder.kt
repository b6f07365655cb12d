package app.guide.reason

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// A row of the feedback reasons: tick icon and label
class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var icon: ImageView? = null
    var label: TextView? = null
}
