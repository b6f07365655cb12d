/*
 * Collects eight typed references from the item_clean_media layout so code can set images, an
 * error overlay, a size text and a cover view directly. inflate creates the tree under an optional
 * parent and calls bind. bind looks up every child in a fixed order, throws at the first id it
 * cannot find, and otherwise builds the binding. Unlike the header bindings, no field here aliases
 * the ConstraintLayout root; it is reachable only through getRoot.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.RoundImageView;

public final class ItemCleanMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivStyle;

  @NonNull
  public final RoundImageView mediumThumbnail;

  @NonNull
  public final RoundImageView mediumThumbnailCover;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * Typed as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View vCover;

  private ItemCleanMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatImageView ivStyle, @NonNull RoundImageView mediumThumbnail,
      @NonNull RoundImageView mediumThumbnailCover, @NonNull RelativeLayout rlError,
      @NonNull AppCompatTextView tvSize, @NonNull View vCover) {
    this.rootView = rootView;
    this.image = image;
    this.ivError = ivError;
    this.ivStyle = ivStyle;
    this.mediumThumbnail = mediumThumbnail;
    this.mediumThumbnailCover = mediumThumbnailCover;
    this.rlError = rlError;
    this.tvSize = tvSize;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached tree and decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params, since attaching is forced false here. The
    // explicit addView below does the attaching, and bind still runs on the layout root.
    View root = inflater.inflate(R.layout.item_clean_media, parent, false);
    // Precondition: parent is non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanMediaBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that failed.
    int id;
    // Each break jumps past the return to the throw. The eight lookups run in field order, so the
    // earliest missing id wins; for example, a missing image stops bind before iv_error is
    // searched.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_style;
      AppCompatImageView ivStyle = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.medium_thumbnail;
      // This cast and the one below throw ClassCastException if the id is on a view that is not
      // RoundImageView.
      RoundImageView mediumThumbnail = (RoundImageView) AppUtils.findChildViewById(rootView, id);
      if (mediumThumbnail == null) {
        break missingId;
      }

      id = R.id.medium_thumbnail_cover;
      RoundImageView mediumThumbnailCover = (RoundImageView) AppUtils.findChildViewById(rootView, id);
      if (mediumThumbnailCover == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = (RelativeLayout) AppUtils.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.v_cover;
      // No cast is applied, so only absence, not class, can fail this lookup.
      View vCover = AppUtils.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A layout root that is not a
      // ConstraintLayout therefore throws ClassCastException at this point, not earlier.
      return new ItemCleanMediaBinding((ConstraintLayout) rootView, image, ivError, ivStyle,
          mediumThumbnail, mediumThumbnailCover, rlError, tvSize, vCover);
    }
    // Produces the resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so a layout missing any of the eight ids fails at
    // bind time.
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
