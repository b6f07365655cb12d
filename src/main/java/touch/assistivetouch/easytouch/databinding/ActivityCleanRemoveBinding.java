/*
 * Gives typed access to every view in the activity_clean_remove layout, so callers don't have to
 * look views up by id each time. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves each child id in a fixed order and casts it to its widget type, then hands
 * all results to the private constructor in one call. If any id is not found, bind stops at that
 * id and throws a NullPointerException naming its resource, so a partly filled binding is never
 * returned. The instance keeps only final references into that one view tree.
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

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * exactly once, so a binding stays tied to the view tree it was built from and cannot be pointed
 * at another.
 */
public final class ActivityCleanRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view that bind found under the matching R.id. For example, this
   * one comes from R.id.cl_large_video and the next from R.id.cl_remove_finish.
   */
  @NonNull
  public final ConstraintLayout clLargeVideo;

  @NonNull
  public final ConstraintLayout clRemoveFinish;

  @NonNull
  public final ConstraintLayout clRemoveOther;

  @NonNull
  public final ConstraintLayout clRemoving;

  @NonNull
  public final ConstraintLayout clScreenshot;

  @NonNull
  public final ConstraintLayout clSimilar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivLargeVideo;

  @NonNull
  public final AppCompatImageView ivLargeVideoNext;

  @NonNull
  public final AppCompatImageView ivScreenshot;

  @NonNull
  public final AppCompatImageView ivScreenshotNext;

  @NonNull
  public final AppCompatImageView ivSimilar;

  @NonNull
  public final AppCompatImageView ivSimilarNext;

  /**
   * lavCleanFinish and the three lottie…Load fields are Lottie animation views. The binding only
   * stores them; nothing here sets, starts or stops an animation.
   */
  @NonNull
  public final LottieAnimationView lavCleanFinish;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LottieAnimationView lottieLargeVideoLoad;

  @NonNull
  public final LottieAnimationView lottieScreenshotLoad;

  @NonNull
  public final LottieAnimationView lottieSimilarLoad;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvCleanFinish;

  @NonNull
  public final AppCompatTextView tvCleanNum;

  @NonNull
  public final AppCompatTextView tvCleanSpace;

  @NonNull
  public final AppCompatTextView tvCleanSpaceTip;

  @NonNull
  public final AppCompatTextView tvCleanSpaceUnit;

  @NonNull
  public final AppCompatTextView tvCleanTypeTip;

  @NonNull
  public final AppCompatTextView tvLargeVideo;

  @NonNull
  public final AppCompatTextView tvLargeVideoValue;

  @NonNull
  public final AppCompatTextView tvScanProgress;

  @NonNull
  public final AppCompatTextView tvScanProgressUnit;

  @NonNull
  public final AppCompatTextView tvScanning;

  @NonNull
  public final AppCompatTextView tvScanningTip;

  @NonNull
  public final AppCompatTextView tvScreenshot;

  @NonNull
  public final AppCompatTextView tvScreenshotValue;

  @NonNull
  public final AppCompatTextView tvSimilar;

  @NonNull
  public final AppCompatTextView tvSimilarValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Declared as a plain View rather than a specific widget. bind therefore stores the lookup
   * result without a cast, and any view class under v_scan_progress is accepted.
   */
  @NonNull
  public final View vScanProgress;

  private ActivityCleanRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLargeVideo, @NonNull ConstraintLayout clRemoveFinish,
      @NonNull ConstraintLayout clRemoveOther, @NonNull ConstraintLayout clRemoving,
      @NonNull ConstraintLayout clScreenshot, @NonNull ConstraintLayout clSimilar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivHome,
      @NonNull AppCompatImageView ivLargeVideo, @NonNull AppCompatImageView ivLargeVideoNext,
      @NonNull AppCompatImageView ivScreenshot, @NonNull AppCompatImageView ivScreenshotNext,
      @NonNull AppCompatImageView ivSimilar, @NonNull AppCompatImageView ivSimilarNext,
      @NonNull LottieAnimationView lavCleanFinish, @NonNull LinearLayout llAd,
      @NonNull LottieAnimationView lottieLargeVideoLoad,
      @NonNull LottieAnimationView lottieScreenshotLoad,
      @NonNull LottieAnimationView lottieSimilarLoad, @NonNull ScrollView svAd,
      @NonNull AppCompatTextView tvCleanFinish, @NonNull AppCompatTextView tvCleanNum,
      @NonNull AppCompatTextView tvCleanSpace, @NonNull AppCompatTextView tvCleanSpaceTip,
      @NonNull AppCompatTextView tvCleanSpaceUnit, @NonNull AppCompatTextView tvCleanTypeTip,
      @NonNull AppCompatTextView tvLargeVideo, @NonNull AppCompatTextView tvLargeVideoValue,
      @NonNull AppCompatTextView tvScanProgress, @NonNull AppCompatTextView tvScanProgressUnit,
      @NonNull AppCompatTextView tvScanning, @NonNull AppCompatTextView tvScanningTip,
      @NonNull AppCompatTextView tvScreenshot, @NonNull AppCompatTextView tvScreenshotValue,
      @NonNull AppCompatTextView tvSimilar, @NonNull AppCompatTextView tvSimilarValue,
      @NonNull AppCompatTextView tvTitle, @NonNull View vScanProgress) {
    // Only stores references. No view is configured, measured or changed during construction.
    this.rootView = rootView;
    this.clLargeVideo = clLargeVideo;
    this.clRemoveFinish = clRemoveFinish;
    this.clRemoveOther = clRemoveOther;
    this.clRemoving = clRemoving;
    this.clScreenshot = clScreenshot;
    this.clSimilar = clSimilar;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivLargeVideo = ivLargeVideo;
    this.ivLargeVideoNext = ivLargeVideoNext;
    this.ivScreenshot = ivScreenshot;
    this.ivScreenshotNext = ivScreenshotNext;
    this.ivSimilar = ivSimilar;
    this.ivSimilarNext = ivSimilarNext;
    this.lavCleanFinish = lavCleanFinish;
    this.llAd = llAd;
    this.lottieLargeVideoLoad = lottieLargeVideoLoad;
    this.lottieScreenshotLoad = lottieScreenshotLoad;
    this.lottieSimilarLoad = lottieSimilarLoad;
    this.svAd = svAd;
    this.tvCleanFinish = tvCleanFinish;
    this.tvCleanNum = tvCleanNum;
    this.tvCleanSpace = tvCleanSpace;
    this.tvCleanSpaceTip = tvCleanSpaceTip;
    this.tvCleanSpaceUnit = tvCleanSpaceUnit;
    this.tvCleanTypeTip = tvCleanTypeTip;
    this.tvLargeVideo = tvLargeVideo;
    this.tvLargeVideoValue = tvLargeVideoValue;
    this.tvScanProgress = tvScanProgress;
    this.tvScanProgressUnit = tvScanProgressUnit;
    this.tvScanning = tvScanning;
    this.tvScanningTip = tvScanningTip;
    this.tvScreenshot = tvScreenshot;
    this.tvScreenshotValue = tvScreenshotValue;
    this.tvSimilar = tvSimilar;
    this.tvSimilarValue = tvSimilarValue;
    this.tvTitle = tvTitle;
    this.vScanProgress = vScanProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind. After inflate, that is the freshly inflated
    // layout root, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityCleanRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so LayoutInflater has no container to build layout params
    // for the root. The root is also left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. If the inflater attached the
    // view itself, it would return the parent instead of the layout root, and bind needs the
    // layout root. The view is added by hand below instead.
    View root = inflater.inflate(R.layout.activity_clean_remove, parent, false);
    // parent is marked @Nullable but is dereferenced here. Calling with attachToParent true and a
    // null parent therefore fails at addView before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path: both inflate overloads end in bind, so they report
    // missing ids the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityCleanRemoveBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed. The throw at the end needs that id to build its message.
    int id;
    // The labelled block gives a single failure exit. Each null check breaks out to the throw
    // below, and only falling through to the return inside the block produces a binding.
    missingId: {
      // Every step sets id first, then looks up and casts, then checks for null. In Java a cast of
      // null succeeds, so a missing view still reaches the null check. A view found with the wrong
      // class throws ClassCastException at the cast instead.
      id = R.id.cl_large_video;
      ConstraintLayout clLargeVideo = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clLargeVideo == null) {
        break missingId;
      }

      id = R.id.cl_remove_finish;
      ConstraintLayout clRemoveFinish = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clRemoveFinish == null) {
        break missingId;
      }

      id = R.id.cl_remove_other;
      ConstraintLayout clRemoveOther = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clRemoveOther == null) {
        break missingId;
      }

      id = R.id.cl_removing;
      ConstraintLayout clRemoving = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clRemoving == null) {
        break missingId;
      }

      id = R.id.cl_screenshot;
      ConstraintLayout clScreenshot = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clScreenshot == null) {
        break missingId;
      }

      id = R.id.cl_similar;
      ConstraintLayout clSimilar = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clSimilar == null) {
        break missingId;
      }

      // The check order only affects which id is reported. If both iv_back and tv_title were
      // absent, the error would name iv_back, because its step runs first.
      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      AppCompatImageView ivHome = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_large_video;
      AppCompatImageView ivLargeVideo = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivLargeVideo == null) {
        break missingId;
      }

      id = R.id.iv_large_video_next;
      AppCompatImageView ivLargeVideoNext = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivLargeVideoNext == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      AppCompatImageView ivScreenshot = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_next;
      AppCompatImageView ivScreenshotNext = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivScreenshotNext == null) {
        break missingId;
      }

      id = R.id.iv_similar;
      AppCompatImageView ivSimilar = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivSimilar == null) {
        break missingId;
      }

      id = R.id.iv_similar_next;
      AppCompatImageView ivSimilarNext = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivSimilarNext == null) {
        break missingId;
      }

      // Lottie views are found and checked exactly like the plain widgets. The cast to
      // LottieAnimationView fails if the layout puts another view class under this id.
      id = R.id.lav_clean_finish;
      LottieAnimationView lavCleanFinish = (LottieAnimationView) AppUtils.findChildViewById(rootView, id);
      if (lavCleanFinish == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.lottie_large_video_load;
      LottieAnimationView lottieLargeVideoLoad = (LottieAnimationView) AppUtils.findChildViewById(rootView, id);
      if (lottieLargeVideoLoad == null) {
        break missingId;
      }

      id = R.id.lottie_screenshot_load;
      LottieAnimationView lottieScreenshotLoad = (LottieAnimationView) AppUtils.findChildViewById(rootView, id);
      if (lottieScreenshotLoad == null) {
        break missingId;
      }

      id = R.id.lottie_similar_load;
      LottieAnimationView lottieSimilarLoad = (LottieAnimationView) AppUtils.findChildViewById(rootView, id);
      if (lottieSimilarLoad == null) {
        break missingId;
      }

      // A ScrollView and the LinearLayout above are looked up like any leaf view. Whether one sits
      // inside the other does not matter, because each lookup starts from rootView.
      id = R.id.sv_ad;
      ScrollView svAd = (ScrollView) AppUtils.findChildViewById(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_clean_finish;
      AppCompatTextView tvCleanFinish = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanFinish == null) {
        break missingId;
      }

      id = R.id.tv_clean_num;
      AppCompatTextView tvCleanNum = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanNum == null) {
        break missingId;
      }

      id = R.id.tv_clean_space;
      AppCompatTextView tvCleanSpace = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanSpace == null) {
        break missingId;
      }

      id = R.id.tv_clean_space_tip;
      AppCompatTextView tvCleanSpaceTip = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanSpaceTip == null) {
        break missingId;
      }

      id = R.id.tv_clean_space_unit;
      AppCompatTextView tvCleanSpaceUnit = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanSpaceUnit == null) {
        break missingId;
      }

      id = R.id.tv_clean_type_tip;
      AppCompatTextView tvCleanTypeTip = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCleanTypeTip == null) {
        break missingId;
      }

      id = R.id.tv_large_video;
      AppCompatTextView tvLargeVideo = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvLargeVideo == null) {
        break missingId;
      }

      id = R.id.tv_large_video_value;
      AppCompatTextView tvLargeVideoValue = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvLargeVideoValue == null) {
        break missingId;
      }

      id = R.id.tv_scan_progress;
      AppCompatTextView tvScanProgress = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanProgress == null) {
        break missingId;
      }

      id = R.id.tv_scan_progress_unit;
      AppCompatTextView tvScanProgressUnit = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanProgressUnit == null) {
        break missingId;
      }

      id = R.id.tv_scanning;
      AppCompatTextView tvScanning = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanning == null) {
        break missingId;
      }

      id = R.id.tv_scanning_tip;
      AppCompatTextView tvScanningTip = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanningTip == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      AppCompatTextView tvScreenshot = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_screenshot_value;
      AppCompatTextView tvScreenshotValue = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScreenshotValue == null) {
        break missingId;
      }

      id = R.id.tv_similar;
      AppCompatTextView tvSimilar = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSimilar == null) {
        break missingId;
      }

      id = R.id.tv_similar_value;
      AppCompatTextView tvSimilarValue = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSimilarValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast here, because the field type is View. Only a missing view can make this step fail.
      id = R.id.v_scan_progress;
      View vScanProgress = AppUtils.findChildViewById(rootView, id);
      if (vScanProgress == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast to ConstraintLayout
      // only here, so a layout with a different outer element fails with ClassCastException after
      // all children were already found.
      return new ActivityCleanRemoveBinding((ConstraintLayout) rootView, clLargeVideo,
          clRemoveFinish, clRemoveOther, clRemoving, clScreenshot, clSimilar, ivBack, ivHome,
          ivLargeVideo, ivLargeVideoNext, ivScreenshot, ivScreenshotNext, ivSimilar, ivSimilarNext,
          lavCleanFinish, llAd, lottieLargeVideoLoad, lottieScreenshotLoad, lottieSimilarLoad, svAd,
          tvCleanFinish, tvCleanNum, tvCleanSpace, tvCleanSpaceTip, tvCleanSpaceUnit,
          tvCleanTypeTip, tvLargeVideo, tvLargeVideoValue, tvScanProgress, tvScanProgressUnit,
          tvScanning, tvScanningTip, tvScreenshot, tvScreenshotValue, tvSimilar, tvSimilarValue,
          tvTitle, vScanProgress);
    }
    // Runs only after a break. getResourceName turns the saved integer id into its full name in
    // the form package:id/entry, so a missing tv_title is reported by that name rather than by a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text returned by AppHelper.decode with the resource name appended. A
    // NullPointerException is used to signal the missing view, even though nothing was
    // dereferenced.
    throw new NullPointerException(AppHelper.decode("", "")
        .concat(missingId));
  }
}
