/*
 * Binds the item_func_special_add layout, holding the root and its icon. inflate produces the
 * views, and bind finds ivIcon by id beneath the root. A missing icon makes bind throw a
 * NullPointerException with the icon's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncSpecialAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, taken from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  private ItemFuncSpecialAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivIcon) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncSpecialAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncSpecialAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With the one-argument inflate, parent is null
    // and attachToParent is false, so no addView is attempted.
    View root = inflater.inflate(R.layout.item_func_special_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncSpecialAddBinding bind(@NonNull View rootView) {
    int id;
    // Leaves this block as soon as a required child view is missing.
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      // The cast assumes the id sits on an AppCompatImageView. A different view type there throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemFuncSpecialAddBinding((ConstraintLayout) rootView, clRoot, ivIcon);
    }
    // Reached only when ivIcon was null, so id is R.id.ivIcon.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(resourceName));
  }
}
