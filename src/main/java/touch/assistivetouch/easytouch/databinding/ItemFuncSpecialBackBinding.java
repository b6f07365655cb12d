/*
 * Binds the item_func_special_back layout, a FrameLayout root around one icon. inflate produces
 * the tree, and bind checks for ivIcon before building the holder. Without the icon, bind throws a
 * NullPointerException carrying its resource name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncSpecialBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView, stored again under this field by bind.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  private ItemFuncSpecialBackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clRoot,
      @NonNull AppCompatImageView ivIcon) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncSpecialBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncSpecialBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater uses parent only for layout params. The explicit
    // addView below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.item_func_special_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncSpecialBackBinding bind(@NonNull View rootView) {
    int id;
    // Leaves this block as soon as a required child view is missing.
    missingId: {
      FrameLayout clRoot = (FrameLayout) rootView;

      id = R.id.ivIcon;
      // The lookup searches under rootView. A null result skips construction and goes to the
      // exception below.
      AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemFuncSpecialBackBinding((FrameLayout) rootView, clRoot, ivIcon);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    // The thrown message joins AppHelper.decodeString's result with the full resource name of
    // ivIcon.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(resourceName));
  }
}
