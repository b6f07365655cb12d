/*
 * Keeps a ViewState within limits computed by ScaleBounds and PanHelper for the same ZoomView.
 * constrainState snaps rotation to a multiple of 90 degrees and clamps scale between the minimum
 * and maximum, with a doubled range when over-zoom is on. It then moves the centre to the position
 * PanHelper computes and reports whether anything changed. refreshState places the content at fit
 * scale until both view and content have non-zero sizes, and after that only constrains.
 * createAnimatedState constrains a scratch copy and returns a new state only when the constraints
 * changed it. The scratch objects sit in the companion and are shared by all instances, so calls
 * must not run concurrently.
 */
package app.zoom

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import app.math.DeferredOwner
import kotlin.math.max
import kotlin.math.min

class ZoomController(val view: ZoomView) {
    /**
     * This is the multiplier used by applyScale; a value of 0 or below leaves the state unchanged.
     */
    var scale = 0f

    private val scaleBounds = ScaleBounds(view)
    private val panHelper = PanHelper(view)
    /**
     * Stays true until refreshState sees non-zero view and content sizes, after which refreshState
     * only constrains.
     */
    private var needsLayout = true

    fun applyScale(state: ViewState) {
        val scale = this.scale
        if (scale > 0) {
            state.set(state.centerX, state.centerY, state.scale * scale, state.rotation)
        }
    }

    /**
     * maxScale and maxOffset are the x and y of the pivot for rotating and scaling, not limits.
     * horizontal turns on over-zoom and newState turns on rotation snapping.
     */
    fun constrainState(
        state: ViewState,
        prevState: ViewState?,
        maxScale: Float,
        maxOffset: Float,
        horizontal: Boolean,
        newState: Boolean,
    ): Boolean {
        var maxScale = maxScale
        var maxOffset = maxOffset
        var modified = false

        // Without a given pivot, the centre of the view is used
        if (maxScale.isNaN() || maxOffset.isNaN()) {
            val viewSize = tempPoint

            ViewUtils.computeViewRect(view, ViewUtils.viewRect)
            // Centring a zero-size rect in the view rect puts viewportRect.left and top at the
            // view's centre point.
            Gravity.apply(
                Gravity.CENTER,
                0,
                0,
                ViewUtils.viewRect,
                ViewUtils.viewportRect
            )

            viewSize.set(ViewUtils.viewportRect.left, ViewUtils.viewportRect.top)
            maxScale = viewSize.x.toFloat()
            maxOffset = viewSize.y.toFloat()
        }

        // Constraining rotation
        if (newState) {
            val rotation = state.rotation
            // For example, 100 degrees gives 100 / 90 ≈ 1.11, which rounds to 1, so the snapped
            // angle is 90 and the matrix turns by −10 degrees around the pivot.
            val constrainedRotation = Math.round(rotation / 90f) * 90f
            if (!floatEquals(constrainedRotation, rotation)) {
                state.matrix.postRotate(-rotation + constrainedRotation, maxScale, maxOffset)
                state.commit(false, true)
                modified = true
            }
        }

        // Constraining scale
        scaleBounds.updateScaleBounds(state)

        val minScale = scaleBounds.minScale
        val maxScaleBound = scaleBounds.maxScale
        // Over zoom doubles the allowed scale range
        val scaleOverZoom = if (horizontal) 2f else 1f
        val deltaScale = min(state.scale, maxScaleBound * scaleOverZoom);
        // With over-zoom the scale may reach half the minimum and twice the maximum, for example
        // min 0.5 and max 5 allow 0.25 to 10; without it the range is exactly min to max.
        val constrainedScale = max(minScale / scaleOverZoom, deltaScale)

        // Interpolate into allowed overscroll/over zoom
        val interpolatedScale =
            if (prevState != null) {
                val prevScale = prevState.scale
                if (scaleOverZoom == 1f) {
                    constrainedScale
                } else {
                    val minScaleOverZoom = minScale / scaleOverZoom
                    val maxScaleOverZoom = maxScaleBound * scaleOverZoom
                    val range: Float
                    var value: Float
                    // Over-zoom counts only when the scale is past a bound and further out than
                    // the previous scale. For example, min 1 with over-zoom range 0.5 to 1 and
                    // constrained 0.75 gives value 0.25 over range 0.5.
                    if (constrainedScale < minScale && constrainedScale < prevScale) {
                        range = minScale - minScaleOverZoom
                        value = minScale - constrainedScale
                    } else if (constrainedScale > maxScaleBound && constrainedScale > prevScale) {
                        range = maxScaleOverZoom - maxScaleBound
                        value = constrainedScale - maxScaleBound
                    } else {
                        // Zero fraction: no interpolation
                        range = 1f
                        value = 0f
                    }
                    // This is the square root of the fraction past the bound, from 0 to 1, so 0.5
                    // becomes about 0.71. Inside the bounds it is 0 and the constrained scale is
                    // kept unchanged.
                    val frac = Math.sqrt((value / range).toDouble()).toFloat()
                    if (frac != 0f) {
                        DeferredOwner.lerp(prevScale, constrainedScale, frac, constrainedScale)
                    } else {
                        constrainedScale
                    }
                }
            } else {
                constrainedScale
            }

        if (!floatEquals(interpolatedScale, state.scale)) {
            // Scaling about the pivot also moves the centre, which is why the pan limits are
            // recomputed afterwards.
            state.setScale(interpolatedScale, maxScale, maxOffset)
            modified = true
        }

        // Constraining offsets
        panHelper.update(state)
        val centerX = state.centerX
        val centerY = state.centerY
        val cX = tempPointF

        panHelper.computeCenter(centerX, centerY, cX)
        var cXf = cX.x
        var cYf = cX.y

        // Interpolate into tight pan
        if (interpolatedScale < minScale) {
            // The scale can only be below the minimum with over-zoom on, so range here is 1. For
            // example, over-zoom 2, scale 0.75 and min 1 give value 0.5 and frac ≈ 0.71.
            val value = scaleOverZoom * interpolatedScale / minScale - 1f
            val range = scaleOverZoom - 1f
            val frac = Math.sqrt((value / range).toDouble()).toFloat()

            panHelper.computeCenter(cX.x, cX.y, cX)
            val prevCX = cX.x
            val prevCY = cX.y

            cXf = DeferredOwner.lerp(cXf, prevCX, frac, prevCX)
            cYf = DeferredOwner.lerp(cYf, prevCY, frac, prevCY)
        }

        if (prevState != null) {
            val prevBounds = tempRectF
            prevBounds.set(panHelper.bounds)
        }

        // The centre is written only when it differs, so modified stays false for a state already
        // within bounds.
        if (!floatEquals(cXf, state.centerX) || !floatEquals(cYf, state.centerY)) {
            state.setCenter(cXf, cYf)
            modified = true
        }

        return modified
    }

    /**
     * Works on the shared tempState, so the caller's state is never modified. Over-zoom is always
     * off and rotation snapping always on.
     */
    fun createAnimatedState(
        state: ViewState,
        prevState: ViewState,
        maxScale: Float,
        maxOffset: Float,
    ): ViewState? {
        val temp = tempState
        temp.copyFrom(state)

        if (constrainState(temp, prevState, maxScale, maxOffset, false, true)) {
            // A fresh ViewState is returned because tempState is overwritten by every call.
            val state = ViewState()
            state.copyFrom(temp)
            return state
        }

        return null
    }

    fun refreshState(state: ViewState): Boolean {
        // Until the view and content have sizes, the state is reset to the fit scale;
        // afterwards it is only constrained.
        if (needsLayout) {
            var updated = false

            scaleBounds.updateScaleBounds(state)
            // Resets to centre 0,0 at fit scale with no rotation, then moves the centre to the
            // left and top of the rect that ViewUtils.computeMatrixRect gives for that matrix.
            state.set(0f, 0f, scaleBounds.fitScale, 0f)
            val m = ViewUtils.tempMatrix
            state.applyTo(m)
            ViewUtils.computeMatrixRect(m, view, tempRect)
            state.setCenter(tempRect.left.toFloat(), tempRect.top.toFloat())

            // Any zero size keeps needsLayout set, so the next call repeats the reset. Only the
            // first call with all sizes known returns true.
            if (view.contentWidth == 0f ||
                view.contentHeight == 0f ||
                view.viewWidth == 0 ||
                view.viewHeight == 0
            ) {
                needsLayout = true
            } else {
                needsLayout = false
                updated = true
            }

            return updated
        } else {
            // Returns false even when the constraints changed the state.
            constrainState(state, state, Float.NaN, Float.NaN, false, true)
            return false
        }
    }

    companion object {
        private val tempState = ViewState()
        private val tempRect = Rect()
        private val tempRectF = RectF()
        private val tempPoint = Point()
        private val tempPointF = PointF()
    }
}
