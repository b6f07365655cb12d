/*
 * Holds the two views of the item_select_app layout, an app icon image and a name text, found by
 * id under the inflated or supplied root. inflate creates the tree and may attach it to a parent,
 * and bind does the lookups. bind returns a binding only when both views are present; otherwise it
 * throws a NullPointerException carrying the missing id's resource name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemSelectAppBinding implements ViewBinding {
  /**
   * This is the root given to bind, stored as a ConstraintLayout because of the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivAppIcon;

  public final AppCompatTextView tvName;

  private ItemSelectAppBinding(ConstraintLayout rootView,
      AppCompatImageView ivAppIcon, AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSelectAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater, so parent must not be
    // null when it is true.
    View root = inflater.inflate(R.layout.item_select_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectAppBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups run in order, ivAppIcon then tvName. For example, a layout that has ivAppIcon
    // but no tvName takes the second break with id equal to R.id.tvName.
    missingId: {
      id = R.id.ivAppIcon;
      AppCompatImageView ivAppIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both views were found, so the root cast is the only remaining way this can fail.
      return new ItemSelectAppBinding((ConstraintLayout) rootView, ivAppIcon, tvName);
    }
    // Only a break reaches here. The resource name of the failing id is appended to the message
    // built on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
