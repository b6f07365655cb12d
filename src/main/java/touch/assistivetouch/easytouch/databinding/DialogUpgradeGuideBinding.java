/*
 * Wraps the dialog_upgrade_guide layout so callers reach its fourteen child views through typed
 * fields. The views include images, texts, a Lottie animation, a Guideline and several plain
 * Views, all under a FrameLayout root. Both inflate overloads inflate the layout and hand its root
 * to bind. bind resolves the children in a fixed order, stops at the first one it cannot find, and
 * otherwise builds the instance through the private constructor. Every field is set once, at
 * construction.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class DialogUpgradeGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivBgSky;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LottieAnimationView lavRocket;

  @NonNull
  public final Guideline midVertical;

  /**
   * Typed only as View, so any kind of view with this id satisfies bind.
   */
  @NonNull
  public final View tvBgUpdate;

  @NonNull
  public final AppCompatTextView tvTapTip;

  @NonNull
  public final AppCompatTextView tvTip1;

  @NonNull
  public final AppCompatTextView tvTip2;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdate;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout tvUpdateRecommend;

  @NonNull
  public final View vEnd30;

  @NonNull
  public final View vLavTop;

  /**
   * Several parameters share the AppCompatTextView or View type, so a swapped argument in the call
   * from bind would still compile; the order here must match that call. Only bind calls this
   * constructor, after all fourteen lookups have returned a view.
   */
  private DialogUpgradeGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivBgSky,
      @NonNull AppCompatImageView ivClose, @NonNull LottieAnimationView lavRocket,
      @NonNull Guideline midVertical, @NonNull View tvBgUpdate, @NonNull AppCompatTextView tvTapTip,
      @NonNull AppCompatTextView tvTip1, @NonNull AppCompatTextView tvTip2,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUpdate,
      @NonNull LinearLayout tvUpdateRecommend, @NonNull View vEnd30, @NonNull View vLavTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBgSky = ivBgSky;
    this.ivClose = ivClose;
    this.lavRocket = lavRocket;
    this.midVertical = midVertical;
    this.tvBgUpdate = tvBgUpdate;
    this.tvTapTip = tvTapTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvUpdateRecommend = tvUpdateRecommend;
    this.vEnd30 = vEnd30;
    this.vLavTop = vLavTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself for bind; when
    // attachToParent is true, parent must be non-null for the addView on the next line.
    View root = inflater.inflate(R.layout.dialog_upgrade_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break leaves the block it still holds the
      // id that failed.
      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_bg_sky;
      AppCompatImageView ivBgSky = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivBgSky == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lav_rocket;
      // The cast requires a LottieAnimationView, the animation library's view, at lav_rocket; any
      // other type throws ClassCastException.
      LottieAnimationView lavRocket = (LottieAnimationView) AppUtils.findChildViewById(rootView, id);
      if (lavRocket == null) {
        break missingId;
      }

      id = R.id.mid_vertical;
      // A Guideline is a ConstraintLayout helper view, yet it is looked up and null-checked the
      // same way as the visible children.
      Guideline midVertical = (Guideline) AppUtils.findChildViewById(rootView, id);
      if (midVertical == null) {
        break missingId;
      }

      id = R.id.tv_bg_update;
      // There is no cast on this lookup or on the v_end_30 and v_lav_top lookups below, so these
      // steps only check that the view is present.
      View tvBgUpdate = AppUtils.findChildViewById(rootView, id);
      if (tvBgUpdate == null) {
        break missingId;
      }

      id = R.id.tv_tap_tip;
      AppCompatTextView tvTapTip = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTapTip == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AppCompatTextView tvTip1 = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AppCompatTextView tvTip2 = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      AppCompatTextView tvUpdate = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_recommend;
      LinearLayout tvUpdateRecommend = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (tvUpdateRecommend == null) {
        break missingId;
      }

      id = R.id.v_end_30;
      View vEnd30 = AppUtils.findChildViewById(rootView, id);
      if (vEnd30 == null) {
        break missingId;
      }

      id = R.id.v_lav_top;
      View vLavTop = AppUtils.findChildViewById(rootView, id);
      if (vLavTop == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout is the last check, and it runs only after every child has
      // been found.
      return new DialogUpgradeGuideBinding((FrameLayout) rootView, clContent, ivBgSky, ivClose,
          lavRocket, midVertical, tvBgUpdate, tvTapTip, tvTip1, tvTip2, tvTitle, tvUpdate,
          tvUpdateRecommend, vEnd30, vLavTop);
    }
    // The break leaves id at the failing lookup; its resource name is appended to the
    // AppHelper.decodeString result to form the NullPointerException message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
