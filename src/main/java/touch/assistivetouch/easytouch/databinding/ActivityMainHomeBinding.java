/*
 * Binds the home screen layout and resolves twenty-three required child views, each kept in a
 * public final field for the screen to use. inflate turns the layout into a view tree and passes
 * its root to bind, which looks up each child by id in declaration order. It stops at the first
 * one that is not found. Only when every lookup has succeeded does bind build the instance, so a
 * caller holding one can use every field without null checks.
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

public final class ActivityMainHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated layout's top view, cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first of five ConstraintLayout children (clean, customer, floating, setting, title), each
   * found by its own id rather than taken from the root.
   */
  @NonNull
  public final ConstraintLayout clClean;

  @NonNull
  public final ConstraintLayout clCustomer;

  @NonNull
  public final ConstraintLayout clFloating;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Six AppCompatImageView fields follow; each is looked up separately, so any one missing aborts
   * binding even if the others exist.
   */
  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivFloating;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivSetting;

  /**
   * Bound like the other images; bind applies no visibility or state to it.
   */
  @NonNull
  public final AppCompatImageView ivSettingsRemindSpot;

  @NonNull
  public final AppCompatImageView ivSwitch;

  /**
   * Two LinearLayout fields with separate ids; both must exist in the layout.
   */
  @NonNull
  public final LinearLayout llMainBannerAd;

  @NonNull
  public final LinearLayout llMainCardAd;

  @NonNull
  public final ScrollView svAd;

  /**
   * Nine AppCompatTextView fields follow; four of them pair with a matching tip view, and tvTitle
   * stands alone.
   */
  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvFeedbackTip;

  @NonNull
  public final AppCompatTextView tvFloating;

  @NonNull
  public final AppCompatTextView tvFloatingTip;

  @NonNull
  public final AppCompatTextView tvMenu;

  @NonNull
  public final AppCompatTextView tvMenuTip;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvSettingTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the root plus twenty-three views. Many parameters share a type, so the argument order in
   * bind must match exactly; a swap would compile and quietly bind the wrong view to a field.
   */
  private ActivityMainHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClean, @NonNull ConstraintLayout clCustomer,
      @NonNull ConstraintLayout clFloating, @NonNull ConstraintLayout clSetting,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivFeedback,
      @NonNull AppCompatImageView ivFloating, @NonNull AppCompatImageView ivMenu,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivSettingsRemindSpot,
      @NonNull AppCompatImageView ivSwitch, @NonNull LinearLayout llMainBannerAd,
      @NonNull LinearLayout llMainCardAd, @NonNull ScrollView svAd,
      @NonNull AppCompatTextView tvFeedback, @NonNull AppCompatTextView tvFeedbackTip,
      @NonNull AppCompatTextView tvFloating, @NonNull AppCompatTextView tvFloatingTip,
      @NonNull AppCompatTextView tvMenu, @NonNull AppCompatTextView tvMenuTip,
      @NonNull AppCompatTextView tvSetting, @NonNull AppCompatTextView tvSettingTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clClean = clClean;
    this.clCustomer = clCustomer;
    this.clFloating = clFloating;
    this.clSetting = clSetting;
    this.clTitle = clTitle;
    this.ivFeedback = ivFeedback;
    this.ivFloating = ivFloating;
    this.ivMenu = ivMenu;
    this.ivSetting = ivSetting;
    this.ivSettingsRemindSpot = ivSettingsRemindSpot;
    this.ivSwitch = ivSwitch;
    this.llMainBannerAd = llMainBannerAd;
    this.llMainCardAd = llMainCardAd;
    this.svAd = svAd;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackTip = tvFeedbackTip;
    this.tvFloating = tvFloating;
    this.tvFloatingTip = tvFloatingTip;
    this.tvMenu = tvMenu;
    this.tvMenuTip = tvMenuTip;
    this.tvSetting = tvSetting;
    this.tvSettingTip = tvSettingTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no parent-derived layout params; the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets inflation use the parent's layout params, while
    // attaching is left to the explicit addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child is absent. When attachToParent is true, the root has
    // already been added to parent by that point.
    return bind(root);
  }

  @NonNull
  public static ActivityMainHomeBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field declaration order, and each writes its id first so that the failure
      // path can name it.
      id = R.id.cl_clean;
      // A null result means the id was not found under the root and ends binding at once.
      ConstraintLayout clClean = AppUtils.findViewByIdRecursive(rootView, id);
      if (clClean == null) {
        break missingId;
      }

      id = R.id.cl_customer;
      ConstraintLayout clCustomer = AppUtils.findViewByIdRecursive(rootView, id);
      if (clCustomer == null) {
        break missingId;
      }

      id = R.id.cl_floating;
      ConstraintLayout clFloating = AppUtils.findViewByIdRecursive(rootView, id);
      if (clFloating == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = AppUtils.findViewByIdRecursive(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = AppUtils.findViewByIdRecursive(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      AppCompatImageView ivFeedback = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_floating;
      AppCompatImageView ivFloating = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFloating == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      AppCompatImageView ivMenu = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // If both iv_settings_remind_spot and tv_title are absent, this earlier lookup breaks first,
      // and only iv_settings_remind_spot is reported.
      id = R.id.iv_settings_remind_spot;
      AppCompatImageView ivSettingsRemindSpot = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSettingsRemindSpot == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      AppCompatImageView ivSwitch = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_main_banner_ad;
      LinearLayout llMainBannerAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (llMainBannerAd == null) {
        break missingId;
      }

      id = R.id.ll_main_card_ad;
      LinearLayout llMainCardAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (llMainCardAd == null) {
        break missingId;
      }

      id = R.id.sv_ad;
      ScrollView svAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_tip;
      AppCompatTextView tvFeedbackTip = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFeedbackTip == null) {
        break missingId;
      }

      id = R.id.tv_floating;
      AppCompatTextView tvFloating = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFloating == null) {
        break missingId;
      }

      id = R.id.tv_floating_tip;
      AppCompatTextView tvFloatingTip = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFloatingTip == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu_tip;
      AppCompatTextView tvMenuTip = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvMenuTip == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting_tip;
      AppCompatTextView tvSettingTip = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSettingTip == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, every local is non-null and the constructor call below
      // is reached.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-three lookups, so a wrong root type surfaces
      // as ClassCastException only once every child exists.
      return new ActivityMainHomeBinding((ConstraintLayout) rootView, clClean, clCustomer,
          clFloating, clSetting, clTitle, ivFeedback, ivFloating, ivMenu, ivSetting,
          ivSettingsRemindSpot, ivSwitch, llMainBannerAd, llMainCardAd, svAd, tvFeedback,
          tvFeedbackTip, tvFloating, tvFloatingTip, tvMenu, tvMenuTip, tvSetting, tvSettingTip,
          tvTitle);
    }
    // Resolves the recorded id to its full resource name for the message. Lookups that come after
    // the break are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
