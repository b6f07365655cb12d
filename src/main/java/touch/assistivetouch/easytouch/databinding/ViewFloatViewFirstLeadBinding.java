/*
 * Gives typed access to the view_float_view_first_lead layout: an arrow image, a tip text and a
 * background view, held by a ConstraintLayout root. inflate creates the view tree and passes its
 * root to bind. bind looks up the three children in order and throws NullPointerException, with
 * the resource name of the first missing one, if any lookup returns null. Only a complete set of
 * views ever reaches the private constructor, so the public fields need no null checks.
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

import touch.assistivetouch.easytouch.R;

public final class ViewFloatViewFirstLeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final View viewBg;

  private ViewFloatViewFirstLeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatTextView tvTip, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatViewFirstLeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatViewFirstLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches manually below. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_float_view_first_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatViewFirstLeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Three lookups run in order, and the first null result breaks out with id holding that
    // child's id. Example: a missing tv_tip leaves id equal to R.id.tv_tip, and view_bg is not
    // searched.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new ViewFloatViewFirstLeadBinding((ConstraintLayout) rootView, ivArrow, tvTip, viewBg);
    }
    // Reports the missing child by its full resource name appended to a decoded prefix, then
    // throws instead of returning.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
