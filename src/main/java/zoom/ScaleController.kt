package zoom

import android.graphics.Matrix

/** A zoomable view: its scale, the largest scale and the matrix that [applyMatrix] shows. */
interface ScaleController {
    val maxScale: Float
    val transformMatrix: Matrix

    fun getScale(): Float

    fun applyMatrix()
}
