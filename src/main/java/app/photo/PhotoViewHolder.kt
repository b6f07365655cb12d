/*
 * Holds a picked photo's preview image and delete button for PhotoAdapter's feedback list.
 */
package app.photo

import android.view.View
import android.widget.ImageView
import touch.assistivetouch.easytouch.R

class PhotoViewHolder(view: View) : BaseViewHolder2(view) {
    val photoImage: ImageView = itemView.findViewById(R.id.iv_photo)
    val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
}
