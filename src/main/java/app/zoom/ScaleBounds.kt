package app.zoom

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.min

class ScaleBounds(private val view: ZoomView) {
    var minScale: Float = 0f
    var maxScale: Float = 0f
    var fitScale: Float = 0f

    fun updateScaleBounds(state: ViewState) {
        var width = view.contentWidth
        var height = view.contentHeight
        val viewWidth = view.viewWidth.toFloat()
        val viewHeight = view.viewHeight.toFloat()

        if (width == 0f || height == 0f || viewWidth == 0f || viewHeight == 0f) {
            minScale = 1f
            maxScale = 1f
            fitScale = 1f
            return
        }

        maxScale = 5f

        // Getting the real content size
        val rotation = state.rotation
        if (!floatEquals(rotation, 0f)) {
            val m = tempMatrix
            m.setRotate(rotation)
            val bounds = tempRect
            bounds.set(0f, 0f, width, height)
            m.mapRect(bounds)
            width = bounds.width()
            height = bounds.height()
        }

        // Fit scale is the minimum scale that fits the content
        val fitScale = min(viewWidth / width, viewHeight / height)
        this.fitScale = fitScale
        minScale = fitScale

        if (maxScale <= 0) {
            maxScale = fitScale
        }

        // MaxScale should never be smaller than fit scale
        if (fitScale > maxScale) {
            maxScale = fitScale
        }

        // MinScale should never be larger than max scale
        if (minScale > maxScale) {
            minScale = maxScale
        }

        // MinScale should never be larger than fit scale
        if (fitScale < minScale) {
            minScale = fitScale
        }
    }

    companion object {
        private val tempMatrix = Matrix()
        private val tempRect = RectF()
    }
}
