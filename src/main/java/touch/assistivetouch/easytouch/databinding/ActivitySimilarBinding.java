/*
 * Holds typed references to the views of the activity_similar layout, plus a nested binding built
 * from the view under the head id. inflate builds the tree and passes its root to bind. bind looks
 * up seven ids in order, wraps the head view with HeadCleanSimilarBinding.bind, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.CustomRecyclerView;
import touch.assistivetouch.easytouch.views.FastStickView;
import touch.assistivetouch.easytouch.views.media.GalleryView;

public final class ActivitySimilarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object, not a view: bind passes the view found under R.id.head to
   * HeadCleanSimilarBinding.bind and stores the result.
   */
  @NonNull
  public final HeadCleanSimilarBinding head;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final GalleryView photoGallery;

  @NonNull
  public final CustomRecyclerView recycle;

  /**
   * Kept as plain View; bind does no cast for it, so any view class under shadeView is accepted.
   */
  @NonNull
  public final View shadeView;

  @NonNull
  public final FastStickView toTopNew;

  @NonNull
  public final AppCompatTextView tvBottomDelete;

  private ActivitySimilarBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadCleanSimilarBinding head, @NonNull LottieAnimationView lottieLoading,
      @NonNull GalleryView photoGallery, @NonNull CustomRecyclerView recycle,
      @NonNull View shadeView, @NonNull FastStickView toTopNew,
      @NonNull AppCompatTextView tvBottomDelete) {
    this.rootView = rootView;
    this.head = head;
    this.lottieLoading = lottieLoading;
    this.photoGallery = photoGallery;
    this.recycle = recycle;
    this.shadeView = shadeView;
    this.toTopNew = toTopNew;
    this.tvBottomDelete = tvBottomDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attach stays false so the layout root is returned, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimilarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.head;
      View head = AppUtils.findViewByIdRecursive(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Runs before the remaining lookups; if HeadCleanSimilarBinding.bind throws, that exception
      // leaves this method and none of the later ids are checked.
      HeadCleanSimilarBinding binding_head = HeadCleanSimilarBinding.bind(head);

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.photo_gallery;
      GalleryView photoGallery = (GalleryView) AppUtils.findViewByIdRecursive(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      id = R.id.recycle;
      CustomRecyclerView recycle = (CustomRecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.shadeView;
      // No cast here, unlike the other lookups, so only a null result can fail this step.
      View shadeView = AppUtils.findViewByIdRecursive(rootView, id);
      if (shadeView == null) {
        break missingId;
      }

      id = R.id.to_top_new;
      FastStickView toTopNew = (FastStickView) AppUtils.findViewByIdRecursive(rootView, id);
      if (toTopNew == null) {
        break missingId;
      }

      id = R.id.tv_bottom_delete;
      AppCompatTextView tvBottomDelete = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBottomDelete == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups succeeded; a root that is not a
      // ConstraintLayout passes every check and then fails with ClassCastException.
      return new ActivitySimilarBinding((ConstraintLayout) rootView, binding_head, lottieLoading,
          photoGallery, recycle, shadeView, toTopNew, tvBottomDelete);
    }
    // Worked case: if head and lottie_loading exist but photo_gallery does not, id holds
    // R.id.photo_gallery, whose full package:id/photo_gallery name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "")
        .concat(missingId));
  }
}
