/*
 * Feeds a RecyclerView one of three lists, chosen by the constructor called and fixed in mode.
 * Mode 0 shows feedback photos followed by an add tile, decoding each image at reduced size and
 * turning it upright from its EXIF orientation; mode 1 shows priority apps with two kinds of
 * footer row; mode 2 shows apps to choose from. getItemViewType maps each entry to a view type,
 * onCreateViewHolder inflates a layout for that mode and type, and onBindViewHolder fills it and
 * routes clicks to host. In modes 1 and 2 items starts empty, so rows appear only after something
 * adds to it.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.CallbackAdapter
import app.keepalive.MultiRoleHolder
import dev.bravavia.feedback.FeedbackActivity
import app.dialog.setOnClickAction
import app.model.AppItem
import app.model.AppItem as PriorityAppItem
import quicksettings.FooterViewHolder
import quicksettings.FooterViewHolder2
import quicksettings.IconTextViewHolder
import quicksettings.PriorityAppViewHolder
import java.io.IOException
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity

class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: feedback photos, 1: priority apps, 2: app selection
    val mode: Int
    val context: Context
    /**
     * Receives click callbacks; each mode casts it to what its constructor took: FeedbackActivity,
     * a nullable CallbackAdapter, or MultiRoleHolder.
     */
    val host: Any?
    // The screen that hosts the list (ActionDispatcher kind 10)
    val activity: Any? get() = host
    /**
     * Holds PhotoItem entries in mode 0 and AppItem entries in modes 1 and 2, PriorityAppItem
     * being only an import alias of AppItem.
     */
    val items: ArrayList<Any>

    /**
     * The activity serves as both context and host; the unchecked cast keeps the caller's own
     * list, so the add entry and later deletions change that list too.
     */
    constructor(context: FeedbackActivity, items: ArrayList<out Any>, listener: FeedbackActivity) {
        this.mode = 0
        this.context = context
        @Suppress("UNCHECKED_CAST")
        this.items = items as ArrayList<Any>
        this.host = listener
        this.items.add(PhotoItem("Uri.EMPTY", 1)) // Add an entry for the "add" button
    }

    /**
     * listener may be null; bind reaches it only through safe casts, so clicks then do nothing.
     */
    constructor(context: Context, listener: CallbackAdapter?) {
        this.mode = 1
        this.context = context
        this.items = ArrayList()
        this.host = listener
    }

    constructor(context: SelectAppActivity, listener: MultiRoleHolder) {
        this.mode = 2
        this.context = context
        this.items = ArrayList()
        this.host = listener
    }
    /**
     * Every mode returns items.size; in mode 0 that includes the add entry, so three photos give
     * four rows.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // View type 0 gets the add tile layout; any other value gets a photo row.
                if (viewType == 0) {
                    val attachPhotoInflater = LayoutInflater.from(parent.context).inflate(R.layout.adapter_photo_add, parent, false)
                    AddPhotoViewHolder(attachPhotoInflater)
                } else {
                    val photoInflater = LayoutInflater.from(parent.context).inflate(R.layout.adapter_photo, parent, false)
                    PhotoViewHolder(photoInflater)
                }
            }
            1 -> {
                // View types 2 and 3 come from entries of type -3 and -2, and any other type gets
                // an app row. Each row takes the first layout of its pair when the list has 10 or
                // more entries and the second when it has 9 or fewer.
                val holder = when (viewType) {
                    2 -> {
                        val v = LayoutInflater.from(context).inflate(
                            if (items.size > 9) R.layout.item_priority_apps_footer
                            else R.layout.item_priority_apps_footer2, parent, false
                        )
                        FooterViewHolder(v)
                    }
                    3 -> {
                        val v = LayoutInflater.from(context).inflate(
                            if (items.size > 9) R.layout.item_priority_apps_footer_dyn
                        else R.layout.item_priority_apps_footer_dyn2, parent, false
                        )
                        FooterViewHolder2(v)
                    }
                    else -> {
                        PriorityAppViewHolder(
                            LayoutInflater.from(context).inflate(
                                if (items.size > 9) R.layout.item_priority_apps
                                else R.layout.item_priority_apps2, parent, false
                            )
                        )
                    }
                }
                // Marked non-recyclable, so each row is inflated afresh and the size-based layout
                // choice above is made again.
                holder.setIsRecyclable(false)
                holder
            }
            else -> {
                val ctx = context as SelectAppActivity
                val view = LayoutInflater.from(ctx).inflate(R.layout.item_select_app, parent, false)
                IconTextViewHolder(view)
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // PhotoItem.typeIndex turns the entry's type into the view type that
            // onCreateViewHolder reads, 0 meaning the add tile.
            0 -> PhotoItem.typeIndex((items[position] as PhotoItem).type)
            1 -> {
                // Example: type -3 gives view type 2 (FooterViewHolder), -2 gives 3
                // (FooterViewHolder2), and any other, such as 0, gives 1 (an app row).
                val item = items[position] as PriorityAppItem
                when (item.type) {
                    -3 -> 2
                    -2 -> 3
                    else -> 1
                }
            }
            else -> {
                super.getItemViewType(position)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                if (holder is BaseViewHolder2) {
                    when (holder) {
                        is AddPhotoViewHolder -> {
                            // Hides the add button once the list, add entry included, exceeds six
                            // entries: five photos plus the add entry (6) keep it visible, six
                            // photos (7) hide it.
                            holder.addButton.visibility = if (items.size > 6) View.GONE else View.VISIBLE
                            // The cast throws unless host is the FeedbackActivity given to the
                            // mode 0 constructor.
                            holder.addButton.setOnClickAction {
                                (host as FeedbackActivity).pickImage()
                            }
                        }

                        is PhotoViewHolder -> {
                            val uri: Uri = Uri.parse((items[position] as PhotoItem).uri)
                            // When the call returns null the image view is left unchanged;
                            // otherwise the returned string is the file path decoded below.
                            com.bumptech.glide.d_2.m(context as FeedbackActivity, uri)?.let { str ->
                                val options = BitmapFactory.Options().apply {
                                    // This first pass reads only the image size without allocating
                                    // pixels.
                                    inJustDecodeBounds = true
                                }
                                BitmapFactory.decodeFile(str, options)
                                val outWidth = options.outWidth
                                val outHeight = options.outHeight
                                var i2 = 1
                                // Doubles the sample size while both halved sides stay at 500 or
                                // more after dividing. Example: 4000x3000 halves to 2000x1500;
                                // dividing by 1 and 2 passes, 1500/4 = 375 fails, so 4 is used and
                                // the bitmap decodes at 1000x750. Images with neither side above
                                // 500 keep 1.
                                if (outHeight > 500 || outWidth > 500) {
                                    val i3 = outHeight / 2
                                    val i4 = outWidth / 2
                                    while (i3 / i2 >= 500 && i4 / i2 >= 500) {
                                        i2 *= 2
                                    }
                                }
                                options.inSampleSize = i2
                                options.inJustDecodeBounds = false
                                var bitmapDecodeFile = BitmapFactory.decodeFile(str, options)
                                // A null from decoding skips rotation and is still passed to
                                // setImageBitmap below.
                                if (bitmapDecodeFile != null) {
                                    try {
                                        val orientation = ExifInterface(str).getAttributeInt(
                                            "Orientation", 1
                                        )
                                        // Only the three pure rotations are handled; mirrored
                                        // orientations fall to 0 and the bitmap is shown as
                                        // decoded.
                                        val degrees = when (orientation) {
                                            3 -> 180
                                            6 -> 90
                                            8 -> 270
                                            else -> 0
                                        }
                                        if (degrees != 0) {
                                            val matrix = Matrix().apply {
                                                postRotate(degrees.toFloat())
                                            }
                                            // Rotation builds a new bitmap; an OutOfMemoryError
                                            // yields null, and the unrotated bitmap is used
                                            // instead.
                                            var bitmapCreateBitmap: Bitmap? = try {
                                                Bitmap.createBitmap(
                                                    bitmapDecodeFile,
                                                    0,
                                                    0,
                                                    bitmapDecodeFile!!.width,
                                                    bitmapDecodeFile.height,
                                                    matrix,
                                                    true
                                                )
                                            } catch (e2: OutOfMemoryError) {
                                                e2.printStackTrace()
                                                null
                                            }
                                            if (bitmapCreateBitmap == null) {
                                                bitmapCreateBitmap = bitmapDecodeFile
                                            }
                                            // Recycles the source only when a separate rotated
                                            // copy exists, so the fallback bitmap is never
                                            // recycled while still shown.
                                            if (bitmapDecodeFile != bitmapCreateBitmap) {
                                                bitmapDecodeFile!!.recycle()
                                            }
                                            bitmapDecodeFile = bitmapCreateBitmap
                                        }
                                    } catch (e3: IOException) {
                                        // If EXIF cannot be read, the unrotated bitmap is still
                                        // shown.
                                        e3.printStackTrace()
                                    }
                                }
                                holder.photoImage.setImageBitmap(bitmapDecodeFile)
                            }

                            // Removes by the position captured at bind time; notifyDataSetChanged
                            // rebinds every row, so each delete button gets its new position and
                            // the add button returns once the list is back to six entries.
                            holder.deleteButton.setOnClickAction {
                                items.removeAt(position)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            1 -> {
                when (holder) {
                    is PriorityAppViewHolder -> {
                        // Class.cast throws ClassCastException if the entry is not an AppItem.
                        val item = PriorityAppItem::class.java.cast(items[position])
                        val drawable: Drawable? = item.icon
                        with(holder) {
                            icon.setImageDrawable(drawable)
                            title.text = item.label
                            // Clicks reach host only when it is a CallbackAdapter, so a null host
                            // makes them no-ops.
                            itemView.setOnClickAction { (host as? CallbackAdapter)?.onRecentAppClick(item) }
                            itemView.setOnLongClickListener {
                                (host as? CallbackAdapter)?.onEditRecentAppClick(
                                    item, position
                                )
                                // Returning true consumes the long press, so no click follows it.
                                true
                            }

                        }

                    }

                    is FooterViewHolder -> {
                        // Footer rows are AppItem entries of type -3, passed whole to
                        // onFullListClick.
                        val item = PriorityAppItem::class.java.cast(items[position])
                        holder.itemView.setOnClickAction { (host as? CallbackAdapter)?.onFullListClick(item) }
                    }

                    is FooterViewHolder2 -> {
                        // This footer comes from entries of type -2 and reports to onFavClick.
                        val item = PriorityAppItem::class.java.cast(items[position])
                        holder.itemView.setOnClickAction { (host as? CallbackAdapter)?.onFavClick(item) }
                    }
                }
            }

            else -> {
                when (holder) {
                    is IconTextViewHolder -> {
                        val item = AppItem::class.java.cast(items[position])
                        val drawable: Drawable? = item.icon
                        with(holder) {
                            iconView.setImageDrawable(drawable)
                            titleView.text = item.label
                            // host is the MultiRoleHolder from the mode 2 constructor, so this
                            // unchecked cast holds.
                            itemView.setOnClickAction {
                                (host as MultiRoleHolder).onAppSelected(item)
                            }
                        }
                    }

                }
            }

        }
    }

}
