/*
 * Wraps the dialog_screen_record_sound_select layout in an object whose final fields hold its
 * views, already typed and checked. Either inflate overload reads the layout and passes the result
 * to bind. bind looks up eight required children by id in field order, casts each one and builds
 * the instance through the private constructor. A null lookup sends control to a
 * NullPointerException that names the missing resource. The root is a ConstraintLayout returned by
 * getRoot(), and there is no separate viewRoot field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogScreenRecordSoundSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAskEveryTime;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvAskEveryTime;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Plain View type, so bind skips the cast and any view class with this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so every instance comes from bind with all eight children already confirmed non-null.
   */
  private DialogScreenRecordSoundSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAskEveryTime, @NonNull RecyclerView rvData,
      @NonNull AppCompatTextView tvAskEveryTime, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAskEveryTime = ivAskEveryTime;
    this.rvData = rvData;
    this.tvAskEveryTime = tvAskEveryTime;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenRecordSoundSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenRecordSoundSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The inflater is told not to attach, and the
    // manual addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_screen_record_sound_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenRecordSoundSelectBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_ask_every_time;
      // The first lookup, so a missing iv_ask_every_time is reported ahead of any other missing
      // id. The cast throws ClassCastException if the view is not an AppCompatImageView.
      AppCompatImageView ivAskEveryTime = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivAskEveryTime == null) {
        break missingId;
      }

      id = R.id.rv_data;
      // rv_data must resolve to a RecyclerView. Any other class fails at the cast rather than at
      // the null check.
      RecyclerView rvData = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_ask_every_time;
      AppCompatTextView tvAskEveryTime = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvAskEveryTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // No cast, so only an absent view_divider can break out here.
      View viewDivider = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast at the very end, so a non-ConstraintLayout root fails only after all
      // eight children were found.
      return new DialogScreenRecordSoundSelectBinding((ConstraintLayout) rootView,
          ivAskEveryTime, rvData, tvAskEveryTime, tvContent, tvNegative, tvPositive, tvTitle,
          viewDivider);
    }
    // Runs only after a break, with id holding the failed lookup's value. For example, a missing
    // tv_negative leaves id at R.id.tv_negative, and its full resource name is fetched here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with the decoded prefix joined to that name. No partial binding is ever returned.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
