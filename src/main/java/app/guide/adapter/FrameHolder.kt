package app.guide.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// A page of GuideReasonAdapter: a full-size frame that the page's view is put into
class FrameHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
