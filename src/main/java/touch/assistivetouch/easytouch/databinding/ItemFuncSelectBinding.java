/*
 * Binds the item_func_select layout. inflate builds the tree, and bind checks three children in
 * turn: an icon, a name text and a plain viewUnread view. The root is cast to ConstraintLayout
 * only when the binding is constructed, after all three lookups succeed. Any null lookup ends in a
 * NullPointerException naming that view.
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

public final class ItemFuncSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Kept as a plain View, so bind stores whatever view carries this id without a cast.
   */
  @NonNull
  public final View viewUnread;

  private ItemFuncSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName,
      @NonNull View viewUnread) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewUnread = viewUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. addView below attaches
    // the root only when asked.
    View root = inflater.inflate(R.layout.item_func_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncSelectBinding bind(@NonNull View rootView) {
    int id;
    // Leaves this block as soon as a required child view is missing.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Lookups run icon, then name, then viewUnread, and the first null stops the rest. If only
      // viewUnread is absent, the message names R.id.viewUnread.
      id = R.id.viewUnread;
      View viewUnread = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewUnread == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not earlier.
      return new ItemFuncSelectBinding((ConstraintLayout) rootView, ivIcon, tvName, viewUnread);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(resourceName));
  }
}
