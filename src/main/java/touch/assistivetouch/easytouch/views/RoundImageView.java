/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view and measures
 * height under the width's constraint. The corner radius comes from the first entry of
 * StyleableIds.sizeAttrs, defaulting to 10, and setRadius can change it.
 */
package touch.assistivetouch.easytouch.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.di.StyleableIds;

public class RoundImageView extends AppCompatImageView {
    public float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
		radius = 10;
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.sizeAttrs);
        // getDimension converts units such as dp into pixels, and returns 10 when the attribute is
        // not set.
        radius = a.getDimension(0, 10);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes, so height is measured under the width's
        // constraint. For example, an exact 100px width gives a 100x100 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // The path is rebuilt on every draw from the current width, height and radius, so changes
        // to any of them apply on the next draw.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadius(int r) {
        radius = r;
        requestLayout();
    }

}
