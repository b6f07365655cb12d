/*
 * Wraps the gallery_view_main layout so callers reach its eleven child views through typed fields.
 * The children are a top bar, a mask view, several TextViews, ImageViews and a GalleryViewPager,
 * all under a RelativeLayout root. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the children in a fixed order and builds the instance only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.media.GalleryViewPager;

public final class GalleryViewMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Typed only as View, so any kind of view with this id satisfies bind.
   */
  @NonNull
  public final View galleryViewMainMaskView;

  @NonNull
  public final TextView galleryViewMainPhotoSave;

  @NonNull
  public final TextView galleryViewMainPhotoSizeTv;

  @NonNull
  public final TextView galleryViewMainPhotoSizeTvAll;

  @NonNull
  public final ImageView galleryViewMainScaleImageView;

  /**
   * Typed with the app's own GalleryViewPager, so the view at this id must be that class or a
   * subclass.
   */
  @NonNull
  public final GalleryViewPager galleryViewMainViewpager;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivTitleBack;

  /**
   * AppCompatTextView extends TextView, so the TextView fields accept either kind, but the view at
   * tv_select_all must be an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final TextView tvSemicolon;

  /**
   * Many parameters share the TextView or ImageView type, so a reordered argument in bind would
   * still compile but would put views in the wrong fields; keep this order matched to the call in
   * bind.
   */
  private GalleryViewMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull View galleryViewMainMaskView,
      @NonNull TextView galleryViewMainPhotoSave, @NonNull TextView galleryViewMainPhotoSizeTv,
      @NonNull TextView galleryViewMainPhotoSizeTvAll,
      @NonNull ImageView galleryViewMainScaleImageView,
      @NonNull GalleryViewPager galleryViewMainViewpager, @NonNull ImageView imageView,
      @NonNull ImageView ivTitleBack, @NonNull AppCompatTextView tvSelectAll,
      @NonNull TextView tvSemicolon) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.galleryViewMainMaskView = galleryViewMainMaskView;
    this.galleryViewMainPhotoSave = galleryViewMainPhotoSave;
    this.galleryViewMainPhotoSizeTv = galleryViewMainPhotoSizeTv;
    this.galleryViewMainPhotoSizeTvAll = galleryViewMainPhotoSizeTvAll;
    this.galleryViewMainScaleImageView = galleryViewMainScaleImageView;
    this.galleryViewMainViewpager = galleryViewMainViewpager;
    this.imageView = imageView;
    this.ivTitleBack = ivTitleBack;
    this.tvSelectAll = tvSelectAll;
    this.tvSemicolon = tvSemicolon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root for bind; attaching is
    // done explicitly and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_view_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryViewMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; with
      // cl_top first, its absence is reported ahead of any other child.
      id = R.id.cl_top;
      ConstraintLayout clTop = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_mask_view;
      // There is no cast on this lookup, so this step only checks that the mask view is present.
      View galleryViewMainMaskView = AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainMaskView == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_photo_save;
      TextView galleryViewMainPhotoSave = (TextView) AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainPhotoSave == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_photo_size_tv;
      TextView galleryViewMainPhotoSizeTv = (TextView) AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainPhotoSizeTv == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_photo_size_tv_all;
      // The cast needs a TextView or a subclass of it; any other view type throws
      // ClassCastException before the null check runs.
      TextView galleryViewMainPhotoSizeTvAll = (TextView) AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainPhotoSizeTvAll == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_scale_image_view;
      ImageView galleryViewMainScaleImageView =
          (ImageView) AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainScaleImageView == null) {
        break missingId;
      }

      id = R.id.gallery_view_main_viewpager;
      // If the view at this id is not a GalleryViewPager, the cast throws ClassCastException
      // rather than the NullPointerException used for missing views.
      GalleryViewPager galleryViewMainViewpager =
          (GalleryViewPager) AppUtils.findChildViewById(rootView, id);
      if (galleryViewMainViewpager == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_semicolon;
      // tv_semicolon is the last lookup, so it is reported missing only when the other ten
      // children were all found.
      TextView tvSemicolon = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvSemicolon == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eleven lookups have succeeded; a root of
      // another type throws ClassCastException here.
      return new GalleryViewMainBinding((RelativeLayout) rootView, clTop, galleryViewMainMaskView,
          galleryViewMainPhotoSave, galleryViewMainPhotoSizeTv, galleryViewMainPhotoSizeTvAll,
          galleryViewMainScaleImageView, galleryViewMainViewpager, imageView, ivTitleBack,
          tvSelectAll, tvSemicolon);
    }
    // Only a break reaches this point; the resource name of the failing id is appended to the
    // AppHelper.decodeString result to form the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
