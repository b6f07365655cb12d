package listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import errors.LoadException;
import targets.ImageTarget;

/**
 * A Glide request listener told of an image's load in short form: the data source as its ordinal, the failure as a
 * LoadException. It never consumes the event, so Glide still sets the image or the error drawable.
 */
public interface LoadListener extends RequestListener<Drawable> {
    void onResourceReady(Object resource, Object model, ImageTarget target, int dataSource);

    void onLoadFailed(LoadException e, Object model, ImageTarget target);

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                    boolean isFirstResource) {
        onResourceReady(resource, model, new ImageTarget(target), dataSource.ordinal());
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onLoadFailed(new LoadException(e), model, new ImageTarget(target));
        return false;
    }
}
