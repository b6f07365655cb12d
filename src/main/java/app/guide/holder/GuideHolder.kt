package app.guide.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// A page of the new-user guide: a full-size frame that the page's view is put into
class GuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
