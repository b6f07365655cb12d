/*
 * Update listener for an animator that sweeps a slanted bar across a ButtonEmphasizeViewGroup.
 * Each frame sets locationX, rotates a rectangle three view-heights tall about that x at
 * mid-height, clips it to the view's rounded-rect path and invalidates the view.
 */
package widgets

import android.animation.ValueAnimator
import android.graphics.Path
import touch.assistivetouch.easytouch.views.ButtonEmphasizeViewGroup

class EmphasizeAnimatorListener(@JvmField val view: ButtonEmphasizeViewGroup, @JvmField val unit: Int, @JvmField val radius: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (view.rtl) {
            // In RTL the value is mirrored from unit + radius; for example, unit 300, radius 20
            // and value 50 give x 270.
            view.locationX = unit + radius - (animation.animatedValue as Int)
        } else {
            view.locationX = animation.animatedValue as Int
        }
        val matrix = view.rotationMatrix
        matrix.reset()
        if (view.rtl) {
            matrix.postRotate(-view.slantAngle.toFloat(), view.locationX.toFloat(), view.viewHeight / 2.0f)
        } else {
            matrix.postRotate(view.slantAngle.toFloat(), view.locationX.toFloat(), view.viewHeight / 2.0f)
        }
        val bounds = view.barBounds
        bounds[view.locationX - view.slantOffset.toFloat(), 0.0f - view.viewHeight.toFloat(), view.locationX + view.slantOffset.toFloat()] = view.viewHeight.toFloat() * 2.0f
        val path = view.barPath
        path.reset()
        path.addRect(bounds, Path.Direction.CW)
        path.transform(matrix)
        path.op(view.roundRectPath, Path.Op.INTERSECT)
        view.invalidate()
    }
}
