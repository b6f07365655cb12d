/*
 * Binds the fragment_preview_video layout, whose MediaPreviewRelativeLayout root holds a
 * TextureView inside a GestureFrameLayout, preview and error ImageViews, and an included time bar.
 * inflate builds the tree and hands its root to bind. bind resolves each child in order and wraps
 * the included view in its own BottomVideoTimeHolderBinding. It throws a NullPointerException
 * naming the first missing id.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.clean.mediapreview.view.MediaPreviewRelativeLayout;

public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final MediaPreviewRelativeLayout rootView;

  @NonNull
  public final ImageView ivError;

  /**
   * A nested binding object rather than a view; its root is the view found at layout_video_time,
   * and its own fields give access to that part's children.
   */
  @NonNull
  public final BottomVideoTimeHolderBinding layoutVideoTime;

  /**
   * The same reference as rootView, because bind reuses the root instead of looking it up.
   */
  @NonNull
  public final MediaPreviewRelativeLayout videoHolder;

  @NonNull
  public final ImageView videoPlayOutline;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final TextureView videoSurface;

  @NonNull
  public final GestureFrameLayout videoSurfaceFrame;

  /**
   * Only bind calls this constructor, after every lookup has succeeded; rootView and videoHolder
   * receive the same object.
   */
  private FragmentPreviewVideoBinding(@NonNull MediaPreviewRelativeLayout rootView,
      @NonNull ImageView ivError, @NonNull BottomVideoTimeHolderBinding layoutVideoTime,
      @NonNull MediaPreviewRelativeLayout videoHolder, @NonNull ImageView videoPlayOutline,
      @NonNull ImageView videoPreview, @NonNull TextureView videoSurface,
      @NonNull GestureFrameLayout videoSurfaceFrame) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.layoutVideoTime = layoutVideoTime;
    this.videoHolder = videoHolder;
    this.videoPlayOutline = videoPlayOutline;
    this.videoPreview = videoPreview;
    this.videoSurface = videoSurface;
    this.videoSurfaceFrame = videoSurfaceFrame;
  }

  @Override
  @NonNull
  public MediaPreviewRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root that bind expects; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.layout_video_time;
      // Found as a plain View and not cast, because the next step hands it to the nested binding.
      View layoutVideoTime = AppUtils.findChildViewById(rootView, id);
      if (layoutVideoTime == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so anything it throws surfaces before
      // video_play_outline and the ids after it are checked; the outer id stays at
      // layout_video_time meanwhile.
      BottomVideoTimeHolderBinding binding_layoutVideoTime = BottomVideoTimeHolderBinding.bind(layoutVideoTime);

      // Cast from rootView directly, so there is no lookup or null check; a root of another type
      // throws ClassCastException.
      MediaPreviewRelativeLayout videoHolder = (MediaPreviewRelativeLayout) rootView;

      id = R.id.video_play_outline;
      ImageView videoPlayOutline = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (videoPlayOutline == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_surface;
      // The cast requires a TextureView at video_surface; any other view type throws
      // ClassCastException here.
      TextureView videoSurface = (TextureView) AppUtils.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.video_surface_frame;
      // Looked up last, so a missing video_surface_frame is reported only when every earlier child
      // was found.
      GestureFrameLayout videoSurfaceFrame =
          (GestureFrameLayout) AppUtils.findChildViewById(rootView, id);
      if (videoSurfaceFrame == null) {
        break missingId;
      }

      return new FragmentPreviewVideoBinding((MediaPreviewRelativeLayout) rootView, ivError,
          binding_layoutVideoTime, videoHolder, videoPlayOutline, videoPreview, videoSurface,
          videoSurfaceFrame);
    }
    // Reached only through a break, with id naming the missing child; its resource name ends the
    // exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
