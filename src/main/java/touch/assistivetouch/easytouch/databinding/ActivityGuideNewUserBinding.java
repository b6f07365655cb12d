/*
 * Binds the guide screen layout and checks that all thirteen child views listed in its fields
 * exist before handing out typed references to them. Both inflate overloads inflate the layout and
 * pass its root to bind, which does every lookup in field order. The only way out of bind is a
 * fully built instance or an exception that names the first resource not found.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator;

public final class ActivityGuideNewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper, but it is still found by id like any other view, so its absence
   * fails binding just the same.
   */
  @NonNull
  public final Barrier barrierNext;

  @NonNull
  public final DotsIndicator diPoint;

  /**
   * Checked only for presence and type; bind does not relate it to diPoint.
   */
  @NonNull
  public final FrameLayout flPoint;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivNextBig;

  @NonNull
  public final LottieAnimationView lavNext;

  @NonNull
  public final LinearLayout llAd;

  /**
   * A ConstraintLayout nested inside the root, distinct from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout rlNext;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * Typed as a plain View, so only the View API is reachable without a further cast by the caller.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vDivide;

  @NonNull
  public final ViewPager2 vpGuide;

  /**
   * Parameter order must match the argument order in bind's return statement, because several
   * parameters share a type. Swapping two AppCompatImageView or two View arguments would compile
   * and quietly mix up the fields.
   */
  private ActivityGuideNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierNext, @NonNull DotsIndicator diPoint, @NonNull FrameLayout flPoint,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivNextBig,
      @NonNull LottieAnimationView lavNext, @NonNull LinearLayout llAd,
      @NonNull ConstraintLayout rlNext, @NonNull ScrollView svAd, @NonNull AppCompatTextView tvNext,
      @NonNull View vBg, @NonNull View vDivide, @NonNull ViewPager2 vpGuide) {
    this.rootView = rootView;
    this.barrierNext = barrierNext;
    this.diPoint = diPoint;
    this.flPoint = flPoint;
    this.ivNext = ivNext;
    this.ivNextBig = ivNextBig;
    this.lavNext = lavNext;
    this.llAd = llAd;
    this.rlNext = rlNext;
    this.svAd = svAd;
    this.tvNext = tvNext;
    this.vBg = vBg;
    this.vDivide = vDivide;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can resolve layout params against it; attaching
    // is done separately below, so a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_guide_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideNewUserBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it pointing at the view that was not
      // found.
      id = R.id.barrier_next;
      // The result goes straight into a typed local with no cast; a null result counts as missing.
      Barrier barrierNext = AppUtils.findViewByIdRecursive(rootView, id);
      if (barrierNext == null) {
        break missingId;
      }

      id = R.id.di_point;
      DotsIndicator diPoint = AppUtils.findViewByIdRecursive(rootView, id);
      if (diPoint == null) {
        break missingId;
      }

      id = R.id.fl_point;
      FrameLayout flPoint = AppUtils.findViewByIdRecursive(rootView, id);
      if (flPoint == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_next_big;
      // A second AppCompatImageView with its own id; it is looked up separately from ivNext, and
      // either one missing stops binding.
      AppCompatImageView ivNextBig = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivNextBig == null) {
        break missingId;
      }

      id = R.id.lav_next;
      LottieAnimationView lavNext = AppUtils.findViewByIdRecursive(rootView, id);
      if (lavNext == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.rl_next;
      ConstraintLayout rlNext = AppUtils.findViewByIdRecursive(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.sv_ad;
      ScrollView svAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = AppUtils.findViewByIdRecursive(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View vDivide = AppUtils.findViewByIdRecursive(rootView, id);
      if (vDivide == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      ViewPager2 vpGuide = AppUtils.findViewByIdRecursive(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups have succeeded; the cast then requires the root
      // itself to be a ConstraintLayout.
      return new ActivityGuideNewUserBinding((ConstraintLayout) rootView, barrierNext, diPoint,
          flPoint, ivNext, ivNextBig, lavNext, llAd, rlNext, svAd, tvNext, vBg, vDivide, vpGuide);
    }
    // If both ll_ad and vp_guide are absent, the earlier lookup breaks first, so id is R.id.ll_ad
    // and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
