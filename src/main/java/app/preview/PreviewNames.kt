package app.preview

import android.graphics.Matrix
import app.format.MediaFormats
import app.model.DetailInfo
import app.model.StateInfo
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.alexvasilkov.gestures.views.GestureImageView

// The shown item as the image page reads it: its file, and the kind of that file (4: an animated image, 1: a still one).

val StateInfo.media: DetailInfo get() = detail

val DetailInfo.type: Int get() = if (MediaFormats.matches(name)) 4 else 1

// The views' own matrices, which the state listener sets as the views do themselves (the library keeps them private).

val GestureFrameLayout.b: Matrix get() = viewField(GestureFrameLayout::class.java, this, "matrix")

val GestureFrameLayout.c: Matrix get() = viewField(GestureFrameLayout::class.java, this, "matrixInverse")

val GestureImageView.a: Matrix get() = viewField(GestureImageView::class.java, this, "imageMatrix")

private fun viewField(cls: Class<*>, view: Any, name: String): Matrix =
    cls.getDeclaredField(name).apply { isAccessible = true }.get(view) as Matrix
