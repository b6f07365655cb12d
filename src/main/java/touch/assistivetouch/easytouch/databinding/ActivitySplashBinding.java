/*
 * Holds typed references to the views of the activity_splash layout, including a ConstraintLayout
 * barrier and four Space views that only shape the layout. inflate builds the tree and passes its
 * root to bind, which checks ten ids in alphabetical order and throws a NullPointerException
 * naming the first one missing. The root is cast to ConstraintLayout only once every lookup has
 * succeeded.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a helper view that draws nothing; it is still looked up by id, so removing it
   * from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrierNext;

  @NonNull
  public final LottieAnimationView lavLogo;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final LinearLayout llAd;

  /**
   * The four Space fields are bound like any other view, so each must stay in the layout for bind
   * to succeed.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceBottomBottom;

  @NonNull
  public final Space spaceMiddle;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvName;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierNext, @NonNull LottieAnimationView lavLogo,
      @NonNull LottieAnimationView lavProgress, @NonNull LinearLayout llAd,
      @NonNull Space spaceBottom, @NonNull Space spaceBottomBottom, @NonNull Space spaceMiddle,
      @NonNull Space spaceTop, @NonNull ScrollView svAd, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.barrierNext = barrierNext;
    this.lavLogo = lavLogo;
    this.lavProgress = lavProgress;
    this.llAd = llAd;
    this.spaceBottom = spaceBottom;
    this.spaceBottomBottom = spaceBottomBottom;
    this.spaceMiddle = spaceMiddle;
    this.spaceTop = spaceTop;
    this.svAd = svAd;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's own layout attributes are not turned into layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attach stays false so inflate returns the layout root,
    // and addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.barrier_next;
      // Barrier comes from the ConstraintLayout library; a view of another class under
      // barrier_next throws ClassCastException instead of the missing-view exception.
      Barrier barrierNext = (Barrier) AppUtils.findViewByIdRecursive(rootView, id);
      if (barrierNext == null) {
        break missingId;
      }

      id = R.id.lav_logo;
      LottieAnimationView lavLogo = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavLogo == null) {
        break missingId;
      }

      id = R.id.lav_progress;
      LottieAnimationView lavProgress = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      // The four spaces are checked in name order: space_bottom, space_bottom_bottom,
      // space_middle, space_top.
      Space spaceBottom = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_bottom_bottom;
      Space spaceBottomBottom = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceBottomBottom == null) {
        break missingId;
      }

      id = R.id.space_middle;
      Space spaceMiddle = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.sv_ad;
      ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; the root cast here throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, barrierNext, lavLogo,
          lavProgress, llAd, spaceBottom, spaceBottomBottom, spaceMiddle, spaceTop, svAd, tvName);
    }
    // Worked case: with only space_middle and tv_name absent, the block breaks at space_middle,
    // the seventh check, so its package:id/space_middle name is reported and tv_name is never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "")
        .concat(missingId));
  }
}
