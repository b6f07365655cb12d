/*
 * Binds the view_guide_page layout: a content image, a title text and three Space views (top,
 * middle, bottom) inside a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves the five children in alphabetical field order, not by on-screen position. It
 * returns a binding only if every lookup succeeds, otherwise it throws NullPointerException naming
 * the first missing id.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ViewGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceMiddle;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewGuidePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivContent, @NonNull Space spaceBottom,
      @NonNull Space spaceMiddle, @NonNull Space spaceTop, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.spaceBottom = spaceBottom;
    this.spaceMiddle = spaceMiddle;
    this.spaceTop = spaceTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView below attaches, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuidePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is iv_content, space_bottom, space_middle, space_top, tv_title. With
    // space_middle and tv_title both missing, id ends as R.id.space_middle, and space_top and
    // tv_title are not searched.
    missingId: {
      id = R.id.iv_content;
      AppCompatImageView ivContent = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_middle;
      Space spaceMiddle = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The constructor then assigns them
      // in the same order.
      return new ViewGuidePageBinding((ConstraintLayout) rootView, ivContent, spaceBottom,
          spaceMiddle, spaceTop, tvTitle);
    }
    // The resource name of the first missing id follows a decoded prefix in the exception message.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
