package targets;

import com.bumptech.glide.request.target.Target;

/** The Glide target a load went to. */
public final class ImageTarget {
    public final Target<?> target;

    public ImageTarget(Target<?> target) {
        this.target = target;
    }
}
