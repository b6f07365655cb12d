/*
 * Holds the add-photo tile's iv_add image, whose click and visibility PhotoAdapter sets.
 */
package app.photo

import android.view.View
import android.widget.ImageView
import touch.assistivetouch.easytouch.R

class AddPhotoViewHolder(view: View) : BaseViewHolder2(view) {
    val addButton: ImageView = itemView.findViewById(R.id.iv_add)
}
