/*
 * Wraps one inflated screen layout and gives typed access to six of its views, one of which (head)
 * is exposed as a nested binding rather than a raw View. Both inflate overloads end in bind, and a
 * caller that already holds the root view can call bind directly. bind resolves each view once, in
 * a fixed order, and stores it in a final field. After that, reading a view is a plain field read
 * with no further lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.FastStickView;

public final class ActivityCyleLorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadCleanCyleLorBinding head;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final View shadeView;

  @NonNull
  public final FastStickView toTopNew;

  @NonNull
  public final AppCompatTextView tvBottomDelete;

  /**
   * Private, so instances come only from bind, and only after every lookup there has returned
   * non-null.
   */
  private ActivityCyleLorBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadCleanCyleLorBinding head, @NonNull LottieAnimationView lottieLoading,
      @NonNull RecyclerView recycle, @NonNull View shadeView, @NonNull FastStickView toTopNew,
      @NonNull AppCompatTextView tvBottomDelete) {
    this.rootView = rootView;
    this.head = head;
    this.lottieLoading = lottieLoading;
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
  public static ActivityCyleLorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCyleLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand afterwards, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_media_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCyleLorBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.head;
      View head = AppUtils.findViewByIdRecursive(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups, and nothing here catches what
      // it throws, so its failures reach the caller unchanged.
      HeadCleanCyleLorBinding binding_head = HeadCleanCyleLorBinding.bind(head);

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = AppUtils.findViewByIdRecursive(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = AppUtils.findViewByIdRecursive(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.shade_view;
      View shadeView = AppUtils.findViewByIdRecursive(rootView, id);
      if (shadeView == null) {
        break missingId;
      }

      id = R.id.to_top_new;
      FastStickView toTopNew = AppUtils.findViewByIdRecursive(rootView, id);
      if (toTopNew == null) {
        break missingId;
      }

      id = R.id.tv_bottom_delete;
      AppCompatTextView tvBottomDelete = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBottomDelete == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type ends in ClassCastException
      // even when every child was found.
      return new ActivityCyleLorBinding((ConstraintLayout) rootView, binding_head,
          lottieLoading, recycle, shadeView, toTopNew, tvBottomDelete);
    }
    // Reached only through a break, so id still names the lookup that failed. If both recycle and
    // shade_view are absent, id is R.id.recycle and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
