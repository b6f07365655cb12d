// Stand-in for a view class under a shrunk name in the AppCompat package that a merged animator listener
// (app.ui.animation.TypedAnimatorListener) names; the served AppCompat has no class of that name.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class LottieView extends View {
    /** The view's shared state, read when its animation ends. */
    public static Object b;

    public LottieView(Context context) {
        super(context);
    }
}
