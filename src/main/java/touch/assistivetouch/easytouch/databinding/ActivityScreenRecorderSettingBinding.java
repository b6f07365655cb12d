/*
 * Binds the views of the activity_screen_recorder_setting layout into one holder, grouping each
 * setting row's container, icon, optional next arrow, label and value text. Both inflate methods
 * create the view tree and hand it to bind. bind resolves every view by id in a fixed order and
 * throws with the resource name of the first view it cannot find. Because the constructor is
 * private and called only from bind, each field of a returned binding is non-null. The root
 * ConstraintLayout is exposed through getRoot and again as clRoot.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * All public fields are final and assigned once in the constructor, so a binding stays tied to the
 * view tree it was bound from.
 */
public final class ActivityScreenRecorderSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it receives to ConstraintLayout, so a layout
   * with a different top-level type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBitrate;

  @NonNull
  public final ConstraintLayout clFrameRate;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final ConstraintLayout clResolution;

  /**
   * Filled with the root view itself rather than a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSound;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBitrate;

  /**
   * The bitrate, frame rate, resolution and sound rows each have a next image. The location row
   * has only its icon, label and value views here.
   */
  @NonNull
  public final AppCompatImageView ivBitrateNext;

  @NonNull
  public final AppCompatImageView ivFrameRate;

  @NonNull
  public final AppCompatImageView ivFrameRateNext;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivResolution;

  @NonNull
  public final AppCompatImageView ivResolutionNext;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final AppCompatImageView ivSoundNext;

  /**
   * llAd and svAd are bound like the row views, so the layout must keep both ids or bind fails.
   */
  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvBitrate;

  @NonNull
  public final AppCompatTextView tvBitrateValue;

  @NonNull
  public final AppCompatTextView tvFrameRate;

  @NonNull
  public final AppCompatTextView tvFrameRateValue;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvLocationValue;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvResolutionValue;

  @NonNull
  public final AppCompatTextView tvSound;

  @NonNull
  public final AppCompatTextView tvSoundValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind creates instances, after checking every argument for null. It just
   * stores the references.
   */
  private ActivityScreenRecorderSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBitrate, @NonNull ConstraintLayout clFrameRate,
      @NonNull ConstraintLayout clLocation, @NonNull ConstraintLayout clResolution,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSound,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBitrate,
      @NonNull AppCompatImageView ivBitrateNext, @NonNull AppCompatImageView ivFrameRate,
      @NonNull AppCompatImageView ivFrameRateNext, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivResolution, @NonNull AppCompatImageView ivResolutionNext,
      @NonNull AppCompatImageView ivSound, @NonNull AppCompatImageView ivSoundNext,
      @NonNull LinearLayout llAd, @NonNull ScrollView svAd, @NonNull AppCompatTextView tvBitrate,
      @NonNull AppCompatTextView tvBitrateValue, @NonNull AppCompatTextView tvFrameRate,
      @NonNull AppCompatTextView tvFrameRateValue, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvLocationValue, @NonNull AppCompatTextView tvResolution,
      @NonNull AppCompatTextView tvResolutionValue, @NonNull AppCompatTextView tvSound,
      @NonNull AppCompatTextView tvSoundValue, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clBitrate = clBitrate;
    this.clFrameRate = clFrameRate;
    this.clLocation = clLocation;
    this.clResolution = clResolution;
    this.clRoot = clRoot;
    this.clSound = clSound;
    this.ivBack = ivBack;
    this.ivBitrate = ivBitrate;
    this.ivBitrateNext = ivBitrateNext;
    this.ivFrameRate = ivFrameRate;
    this.ivFrameRateNext = ivFrameRateNext;
    this.ivLocation = ivLocation;
    this.ivResolution = ivResolution;
    this.ivResolutionNext = ivResolutionNext;
    this.ivSound = ivSound;
    this.ivSoundNext = ivSoundNext;
    this.llAd = llAd;
    this.svAd = svAd;
    this.tvBitrate = tvBitrate;
    this.tvBitrateValue = tvBitrateValue;
    this.tvFrameRate = tvFrameRate;
    this.tvFrameRateValue = tvFrameRateValue;
    this.tvLocation = tvLocation;
    this.tvLocationValue = tvLocationValue;
    this.tvResolution = tvResolution;
    this.tvResolutionValue = tvResolutionValue;
    this.tvSound = tvSound;
    this.tvSoundValue = tvSoundValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenRecorderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenRecorderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_recorder_setting, parent, false);
    if (attachToParent) {
      // The view is added to parent before bind runs, so a missing id throws after the root is
      // already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenRecorderSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Leaving this block by break is the only way to reach the throw below. id is updated before
    // each lookup, so after a break it names exactly the lookup that failed.
    missingId: {
      // The reported id depends on this order. For example, if cl_frame_rate and tv_title are both
      // absent, the loop of checks stops at cl_frame_rate, and that is the name in the exception.
      id = R.id.cl_bitrate;
      ConstraintLayout clBitrate = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clBitrate == null) {
        break missingId;
      }

      id = R.id.cl_frame_rate;
      ConstraintLayout clFrameRate = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clFrameRate == null) {
        break missingId;
      }

      id = R.id.cl_location;
      ConstraintLayout clLocation = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.cl_resolution;
      ConstraintLayout clResolution = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      // No lookup is needed because the root is this container. id stays at cl_resolution until it
      // is set for cl_sound, and no break happens in between.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_sound;
      ConstraintLayout clSound = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clSound == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bitrate;
      AppCompatImageView ivBitrate = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBitrate == null) {
        break missingId;
      }

      id = R.id.iv_bitrate_next;
      AppCompatImageView ivBitrateNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBitrateNext == null) {
        break missingId;
      }

      id = R.id.iv_frame_rate;
      AppCompatImageView ivFrameRate = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFrameRate == null) {
        break missingId;
      }

      id = R.id.iv_frame_rate_next;
      AppCompatImageView ivFrameRateNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFrameRateNext == null) {
        break missingId;
      }

      id = R.id.iv_location;
      AppCompatImageView ivLocation = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      AppCompatImageView ivResolution = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_resolution_next;
      AppCompatImageView ivResolutionNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivResolutionNext == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      AppCompatImageView ivSound = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_sound_next;
      AppCompatImageView ivSoundNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSoundNext == null) {
        break missingId;
      }

      // llAd and sv_ad are checked after all the row images and before the text views, so a layout
      // missing both an image and llAd reports the image.
      id = R.id.ll_ad;
      LinearLayout llAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.sv_ad;
      ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      AppCompatTextView tvBitrate = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_value;
      AppCompatTextView tvBitrateValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBitrateValue == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate;
      AppCompatTextView tvFrameRate = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFrameRate == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate_value;
      AppCompatTextView tvFrameRateValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFrameRateValue == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_value;
      AppCompatTextView tvLocationValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution_value;
      AppCompatTextView tvResolutionValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvResolutionValue == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      AppCompatTextView tvSound = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      id = R.id.tv_sound_value;
      AppCompatTextView tvSoundValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSoundValue == null) {
        break missingId;
      }

      // This is the final null check. Past it, every local holds a view, and the binding is built.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView fills both the private root and clRoot, so the two always name the same view.
      return new ActivityScreenRecorderSettingBinding((ConstraintLayout) rootView, clBitrate,
          clFrameRate, clLocation, clResolution, clRoot, clSound, ivBack, ivBitrate, ivBitrateNext,
          ivFrameRate, ivFrameRateNext, ivLocation, ivResolution, ivResolutionNext, ivSound,
          ivSoundNext, llAd, svAd, tvBitrate, tvBitrateValue, tvFrameRate, tvFrameRateValue,
          tvLocation, tvLocationValue, tvResolution, tvResolutionValue, tvSound, tvSoundValue,
          tvTitle);
    }
    // Maps the numeric id to its package:type/entry resource name, ending in id/tv_title when the
    // title is missing, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Raises NullPointerException with the text returned by AppHelper.decodeString followed by
    // that name. No partially filled binding is ever returned.
    throw new NullPointerException(AppHelper.decodeString("", "")
            .concat(missingId));
  }
}
