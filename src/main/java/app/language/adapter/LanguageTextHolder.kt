/*
 * Caches the title and selector views of one text row for LanguageAdapter's type 1 binding, found
 * once per inflated view.
 */
package app.language.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.R

class LanguageTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView =
        itemView.findViewById(R.id.item_title)

    val selector: ImageView =
        itemView.findViewById(R.id.selector)
}
