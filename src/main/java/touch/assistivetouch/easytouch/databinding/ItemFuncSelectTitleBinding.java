/*
 * Binds the item_func_select_title layout, a title text with a divider view. inflate builds the
 * tree, and bind looks up both children by id and wraps them with the root. bind throws a
 * NullPointerException naming the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncSelectTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A plain View with no cast, so any view type carrying the vDivider id is accepted.
   */
  @NonNull
  public final View vDivider;

  private ItemFuncSelectTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncSelectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncSelectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only when attachToParent is false, because the attach step
    // below calls addView on it.
    View root = inflater.inflate(R.layout.item_func_select_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncSelectTitleBinding bind(@NonNull View rootView) {
    int id;
    // Leaves this block as soon as a required child view is missing.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked after tvTitle. When both are missing, the message names only R.id.tvTitle, since
      // the first failure breaks out.
      id = R.id.vDivider;
      View vDivider = AppUtils.findViewByIdRecursive(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemFuncSelectTitleBinding((ConstraintLayout) rootView, tvTitle, vDivider);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    // The message joins the decoded prefix with the full resource name of the missing id.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(resourceName));
  }
}
