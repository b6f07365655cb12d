/*
 * Holds the row's label TextView, found once when the holder is built.
 */
package app.items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val labelView: TextView = itemView.findViewById(R.id.labelView)
}
