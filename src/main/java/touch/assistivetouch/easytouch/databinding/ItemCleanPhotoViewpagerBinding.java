/*
 * Exposes four typed children of the item_clean_photo_viewpager layout, whose root is a
 * FrameLayout. inflate builds the tree and calls bind. bind resolves the children in order, throws
 * at the first id not found, and otherwise returns the binding. The mediumThumbnail field is bound
 * from the pager_item_image id, not from an id that shares its name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.RoundImageViewCorner;

public final class ItemCleanPhotoViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView ivError;

  /**
   * Filled from the view with id pager_item_image; any error message for it names that id.
   */
  @NonNull
  public final RoundImageViewCorner mediumThumbnail;

  @NonNull
  public final RelativeLayout rlError;

  private ItemCleanPhotoViewpagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatImageView ivError, @NonNull RoundImageViewCorner mediumThumbnail,
      @NonNull RelativeLayout rlError) {
    this.rootView = rootView;
    this.image = image;
    this.ivError = ivError;
    this.mediumThumbnail = mediumThumbnail;
    this.rlError = rlError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no layout params from a parent; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if given, only determines layout params, and
    // the attaching is done explicitly below.
    View root = inflater.inflate(R.layout.item_clean_photo_viewpager, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanPhotoViewpagerBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the throw below can report the one that failed.
    int id;
    // A break from any check skips the remaining lookups and the return, leading straight to the
    // exception.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.pager_item_image;
      // If the view with this id is not a RoundImageViewCorner, the cast throws ClassCastException
      // before the null check runs.
      RoundImageViewCorner mediumThumbnail = (RoundImageViewCorner) AppUtils.findChildViewById(rootView, id);
      if (mediumThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = (RelativeLayout) AppUtils.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      // Reached only with all four children found. The root is cast only here, so a root that is
      // not a FrameLayout throws ClassCastException at this step.
      return new ItemCleanPhotoViewpagerBinding((FrameLayout) rootView, image, ivError,
          mediumThumbnail, rlError);
    }
    // A missing mediumThumbnail is reported under pager_item_image, the name its resource id
    // resolves to.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resolved resource name, so the failure points at the id absent
    // from the layout.
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
