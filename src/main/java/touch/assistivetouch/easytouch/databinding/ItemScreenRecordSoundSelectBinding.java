/*
 * Binds the item_screen_record_sound_select layout to a holder with a selection icon and two text
 * views. The class follows the same path as the other bindings here: inflate creates the tree,
 * then bind resolves each id in a fixed order. bind either returns a binding with every field set
 * or throws, naming the first id it could not find. The fields are final and set once in the
 * private constructor, so a binding always refers to the same views.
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

public final class ItemScreenRecordSoundSelectBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivSelected;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvTip;

  private ItemScreenRecordSoundSelectBinding(ConstraintLayout rootView,
      AppCompatImageView ivSelected, AppCompatTextView tvName,
      AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemScreenRecordSoundSelectBinding inflate(LayoutInflater inflater) {
    // This overload is a shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  public static ItemScreenRecordSoundSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the explicit addView below does
    // that only when requested. A null parent combined with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_screen_record_sound_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemScreenRecordSoundSelectBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block acts as a single exit for all three failed lookups; a normal finish is
    // the return inside it.
    missingId: {
      id = R.id.ivSelected;
      // The cast is checked only when a view is found. A view with this id but of another class
      // throws ClassCastException instead of the missing-view exception.
      AppCompatImageView ivSelected = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemScreenRecordSoundSelectBinding((ConstraintLayout) rootView, ivSelected,
          tvName, tvTip);
    }
    // This point is reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
