/*
 * Holds the container, title and selector views of one language row. They are found once when the
 * holder is created, so LanguageAdapter's type 0 binding can reuse them.
 */
package app.language.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

class LanguageItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val container: View =
        itemView.findViewById(R.id.container)

    val title: TextView =
        itemView.findViewById(R.id.item_title)

    val selector: ImageView =
        itemView.findViewById(R.id.selector)
}
