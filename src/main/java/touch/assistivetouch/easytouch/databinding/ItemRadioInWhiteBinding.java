/*
 * Binds the item_radio_in_white layout, with the same two children as the black variant: a
 * selection image and a name text. inflate creates the tree, and bind finds both children by id.
 * bind throws a NullPointerException naming the first child it cannot find.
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

public final class ItemRadioInWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * Looked up after ivSelected, so the error names tvName only when ivSelected was found.
   */
  @NonNull
  public final AppCompatTextView tvName;

  private ItemRadioInWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioInWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioInWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach off and then added with addView. So parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_radio_in_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioInWhiteBinding bind(@NonNull View rootView) {
    int id;
    // Leaves this block as soon as a required child view is missing.
    missingId: {
      id = R.id.ivSelected;
      // The cast accepts only an AppCompatImageView under this id. A null result passes the cast
      // and goes to the missing-view path.
      AppCompatImageView ivSelected = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both children were found.
      return new ItemRadioInWhiteBinding((ConstraintLayout) rootView, ivSelected, tvName);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(resourceName));
  }
}
