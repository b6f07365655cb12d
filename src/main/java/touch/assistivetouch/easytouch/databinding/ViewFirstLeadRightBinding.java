/*
 * Wraps the view_first_lead_right layout, exposing its arrow image, Lottie animation view, tip
 * text and item view as final fields beside a private ConstraintLayout root. Control runs from
 * either inflate overload into bind, which performs one lookup per child in declaration order. On
 * success bind calls the private constructor with all five views. On the first null lookup it
 * throws NullPointerException carrying that id's resource name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class ViewFirstLeadRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final LottieAnimationView lavIcon;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final View viewItem;

  private ViewFirstLeadRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull LottieAnimationView lavIcon,
      @NonNull AppCompatTextView tvTip, @NonNull View viewItem) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.lavIcon = lavIcon;
    this.tvTip = tvTip;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFirstLeadRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirstLeadRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is left to addView
    // below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_first_lead_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFirstLeadRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block early means at least one child is missing. Falling through to its
    // return means none is. For instance, with only view_item absent, the first three lookups
    // succeed and id ends as R.id.view_item.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lav_icon;
      LottieAnimationView lavIcon = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_item;
      View viewItem = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type surfaces as ClassCastException
      // only after all child ids resolved.
      return new ViewFirstLeadRightBinding((ConstraintLayout) rootView, ivArrow, lavIcon, tvTip,
          viewItem);
    }
    // The full resource name of the missing id is appended to a prefix from AppHelper.decodeString
    // to form the exception text.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
