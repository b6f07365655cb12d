/*
 * Builds a holder of seven typed child views for the item_clean_photo_child layout, whose root is
 * a RelativeLayout. inflate creates the tree, optionally adds it to a parent, and hands it to
 * bind. bind fetches the children in order and throws at the first missing id; only when all are
 * found does it return the binding. No field duplicates the root; getRoot is the only way to reach
 * it.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.RoundImageView;

public final class ItemCleanPhotoChildBinding implements ViewBinding {
  /**
   * A RelativeLayout here, so getRoot returns that type instead of the ConstraintLayout used by
   * other bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBest;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView ivBest;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final RoundImageView mediumThumbnail;

  @NonNull
  public final RoundImageView mediumThumbnailCover;

  /**
   * A child found by id, separate from the root even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlError;

  private ItemCleanPhotoChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBest, @NonNull ImageView image,
      @NonNull AppCompatImageView ivBest, @NonNull AppCompatImageView ivError,
      @NonNull RoundImageView mediumThumbnail, @NonNull RoundImageView mediumThumbnailCover,
      @NonNull RelativeLayout rlError) {
    this.rootView = rootView;
    this.clBest = clBest;
    this.image = image;
    this.ivBest = ivBest;
    this.ivError = ivError;
    this.mediumThumbnail = mediumThumbnail;
    this.mediumThumbnailCover = mediumThumbnailCover;
    this.rlError = rlError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanPhotoChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanPhotoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call; the parent only guides layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_clean_photo_child, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanPhotoChildBinding bind(@NonNull View rootView) {
    // The id being looked up; kept after a break so the error can name it.
    int id;
    // Success returns from inside this block; any missing child breaks out to the throw, skipping
    // the remaining lookups.
    missingId: {
      id = R.id.cl_best;
      // Looked up by id, unlike the ConstraintLayout fields in the header bindings, which alias
      // the root; a wrong class for cl_best throws ClassCastException.
      ConstraintLayout clBest = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clBest == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_best;
      AppCompatImageView ivBest = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivBest == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.medium_thumbnail;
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

      // The root cast happens only here, after all seven children are found; a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ItemCleanPhotoChildBinding((RelativeLayout) rootView, clBest, image, ivBest,
          ivError, mediumThumbnail, mediumThumbnailCover, rlError);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name; no binding is returned with a missing view.
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
