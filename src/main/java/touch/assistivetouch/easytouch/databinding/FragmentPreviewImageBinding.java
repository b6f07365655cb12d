/*
 * Binds the fragment_preview_image layout, whose root is a MediaPreviewRelativeLayout holding a
 * GestureImageView, a SubsamplingScaleImageView and an error ImageView. inflate builds the tree
 * and passes its root to bind. bind looks up the three children and reuses the root itself as
 * photoHolder. It throws a NullPointerException naming the first child that is missing.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.clean.mediapreview.view.MediaPreviewRelativeLayout;

public final class FragmentPreviewImageBinding implements ViewBinding {
  @NonNull
  private final MediaPreviewRelativeLayout rootView;

  @NonNull
  public final GestureImageView gesturesView;

  @NonNull
  public final ImageView ivError;

  /**
   * The same object as rootView, so photoHolder and getRoot() return the same view.
   */
  @NonNull
  public final MediaPreviewRelativeLayout photoHolder;

  @NonNull
  public final SubsamplingScaleImageView subsamplingView;

  /**
   * Only bind calls this constructor; rootView and photoHolder are passed the same reference
   * there.
   */
  private FragmentPreviewImageBinding(@NonNull MediaPreviewRelativeLayout rootView,
      @NonNull GestureImageView gesturesView, @NonNull ImageView ivError,
      @NonNull MediaPreviewRelativeLayout photoHolder,
      @NonNull SubsamplingScaleImageView subsamplingView) {
    this.rootView = rootView;
    this.gesturesView = gesturesView;
    this.ivError = ivError;
    this.photoHolder = photoHolder;
    this.subsamplingView = subsamplingView;
  }

  @Override
  @NonNull
  public MediaPreviewRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the MediaPreviewRelativeLayout root itself;
    // attaching it is done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      id = R.id.gestures_view;
      // The cast needs a GestureImageView at gestures_view; another view type throws
      // ClassCastException rather than reaching the null check.
      GestureImageView gesturesView = (GestureImageView) AppUtils.findChildViewById(rootView, id);
      if (gesturesView == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // Taken from rootView itself rather than looked up, so it needs no null check and id is left
      // unchanged; a root of another type throws ClassCastException here.
      MediaPreviewRelativeLayout photoHolder = (MediaPreviewRelativeLayout) rootView;

      id = R.id.subsampling_view;
      // Checked last, so a missing subsampling_view is reported only when gestures_view and
      // iv_error were both found.
      SubsamplingScaleImageView subsamplingView =
          (SubsamplingScaleImageView) AppUtils.findChildViewById(rootView, id);
      if (subsamplingView == null) {
        break missingId;
      }

      return new FragmentPreviewImageBinding((MediaPreviewRelativeLayout) rootView, gesturesView,
          ivError, photoHolder, subsamplingView);
    }
    // Only a break reaches this point; id names the missing child for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
