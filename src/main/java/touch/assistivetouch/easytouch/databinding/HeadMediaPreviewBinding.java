/*
 * Binds the head_media_preview layout to seven typed view fields so code can change icons and
 * counts directly. inflate creates the tree, optionally adds it to a parent, and calls bind. bind
 * checks six child ids in a fixed order and throws at the first one it cannot find. The root
 * ConstraintLayout doubles as clMediaPreviewHead, so both that field and getRoot return the same
 * view.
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

public final class HeadMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMediaPreviewHead;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Looked up as iv_select, which is a separate id from the tv_select_all text view.
   */
  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatTextView selectCount;

  @NonNull
  public final AppCompatTextView tvAllCount;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvSemicolon;

  private HeadMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMediaPreviewHead, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivSelect, @NonNull AppCompatTextView selectCount,
      @NonNull AppCompatTextView tvAllCount, @NonNull AppCompatTextView tvSelectAll,
      @NonNull AppCompatTextView tvSemicolon) {
    this.rootView = rootView;
    this.clMediaPreviewHead = clMediaPreviewHead;
    this.ivBack = ivBack;
    this.ivSelect = ivSelect;
    this.selectCount = selectCount;
    this.tvAllCount = tvAllCount;
    this.tvSelectAll = tvSelectAll;
    this.tvSemicolon = tvSemicolon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a standalone tree: no parent to supply layout params, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent is used only for layout params. Attaching,
    // if asked, is done explicitly below, and bind gets the root in either case.
    View root = inflater.inflate(R.layout.head_media_preview, parent, false);
    // attachToParent true needs a real parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMediaPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it still holds the one that failed.
    int id;
    // All successful paths return inside this block. A break jumps straight to the throw, so later
    // lookups are skipped once one child is missing.
    missingId: {
      // Done first and without a lookup; a root of another class throws ClassCastException here
      // instead of the missing-view message.
      ConstraintLayout clMediaPreviewHead = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.select_count;
      AppCompatTextView selectCount = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.tv_all_count;
      AppCompatTextView tvAllCount = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvAllCount == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_semicolon;
      AppCompatTextView tvSemicolon = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSemicolon == null) {
        break missingId;
      }

      // Reached only if all six children were found. A child of an unexpected class has already
      // thrown ClassCastException at its cast.
      return new HeadMediaPreviewBinding((ConstraintLayout) rootView, clMediaPreviewHead, ivBack,
          ivSelect, selectCount, tvAllCount, tvSelectAll, tvSemicolon);
    }
    // Converts the failing id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name; the whole bind fails rather than returning a binding with a
    // null field.
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
