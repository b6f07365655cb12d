package app.gallery;

import android.content.Context;
import android.graphics.Canvas;

import app.widget.BaseView;

/**
 * {@link BaseView} subclass holding an {@link ItemInfo}.
 */
public final class GalleryItemView extends BaseView {

    public ItemInfo info;

    public GalleryItemView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
