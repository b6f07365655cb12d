/*
 * Image view for one gallery item that carries an ItemInfo in a public field and draws exactly as
 * AppCompatImageView does.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * {@link AppCompatImageView} subclass holding an {@link ItemInfo}.
 */
public final class GalleryItemView extends AppCompatImageView {

    public ItemInfo info;

    public GalleryItemView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
