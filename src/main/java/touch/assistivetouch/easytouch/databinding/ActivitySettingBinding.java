/*
 * Holds typed references to every view of the activity_setting layout that its screen needs by id.
 * The inflate overloads build the tree from that layout and hand its root to bind, and bind can
 * also wrap a tree inflated elsewhere. bind looks up 33 child ids in alphabetical order of their
 * names, and the first id that comes back null ends the search with a NullPointerException
 * carrying that id's resource name. All 35 fields are final and set once by the private
 * constructor, which only bind calls.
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
 * Implements ViewBinding only through getRoot; every other view is reached through the public
 * final fields.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind stores the very same object in clRoot as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First id bind checks, so whenever cl_feedback is among several absent views, the exception
   * names cl_feedback.
   */
  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clRate;

  /**
   * Not looked up by id: bind casts the root and stores it here, so this field can never be the
   * cause of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clScreenRecord;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout clUpgrade;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivLanguage;

  @NonNull
  public final AppCompatImageView ivPermission;

  @NonNull
  public final AppCompatImageView ivPrivacy;

  @NonNull
  public final AppCompatImageView ivRate;

  @NonNull
  public final AppCompatImageView ivScreenRecord;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivUpgrade;

  /**
   * Cast to LinearLayout in bind; a view of that class or any subclass is accepted under ll_ad,
   * anything else throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llAd;

  /**
   * Checked right after llAd; both must exist, so a layout that drops either one cannot be bound.
   */
  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLanguageValue;

  @NonNull
  public final AppCompatTextView tvNewVersionBubble;

  @NonNull
  public final AppCompatTextView tvPermission;

  @NonNull
  public final AppCompatTextView tvPermissionBubble;

  @NonNull
  public final AppCompatTextView tvPermissionTip;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvRate;

  @NonNull
  public final AppCompatTextView tvScreenRecord;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  /**
   * Last id checked; reaching its lookup means every other view was already found.
   */
  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Takes all 35 views positionally in field order. Many arguments share a type, so swapping two
   * in the call from bind would still compile and silently put the wrong view in a field.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clLanguage,
      @NonNull ConstraintLayout clPermission, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clRate, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clScreenRecord, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout clUpgrade, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFeedback, @NonNull AppCompatImageView ivLanguage,
      @NonNull AppCompatImageView ivPermission, @NonNull AppCompatImageView ivPrivacy,
      @NonNull AppCompatImageView ivRate, @NonNull AppCompatImageView ivScreenRecord,
      @NonNull AppCompatImageView ivShare, @NonNull AppCompatImageView ivUpgrade,
      @NonNull LinearLayout llAd, @NonNull ScrollView svAd, @NonNull AppCompatTextView tvFeedback,
      @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvLanguageValue,
      @NonNull AppCompatTextView tvNewVersionBubble, @NonNull AppCompatTextView tvPermission,
      @NonNull AppCompatTextView tvPermissionBubble, @NonNull AppCompatTextView tvPermissionTip,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvRate,
      @NonNull AppCompatTextView tvScreenRecord, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUpgrade,
      @NonNull AppCompatTextView tvVersion) {
    // No checks here: bind calls this only after every lookup returned non-null, which is what
    // backs the @NonNull marks on the fields.
    this.rootView = rootView;
    this.clFeedback = clFeedback;
    this.clLanguage = clLanguage;
    this.clPermission = clPermission;
    this.clPrivacy = clPrivacy;
    this.clRate = clRate;
    this.clRoot = clRoot;
    this.clScreenRecord = clScreenRecord;
    this.clShare = clShare;
    this.clUpgrade = clUpgrade;
    this.ivBack = ivBack;
    this.ivFeedback = ivFeedback;
    this.ivLanguage = ivLanguage;
    this.ivPermission = ivPermission;
    this.ivPrivacy = ivPrivacy;
    this.ivRate = ivRate;
    this.ivScreenRecord = ivScreenRecord;
    this.ivShare = ivShare;
    this.ivUpgrade = ivUpgrade;
    this.llAd = llAd;
    this.svAd = svAd;
    this.tvFeedback = tvFeedback;
    this.tvLanguage = tvLanguage;
    this.tvLanguageValue = tvLanguageValue;
    this.tvNewVersionBubble = tvNewVersionBubble;
    this.tvPermission = tvPermission;
    this.tvPermissionBubble = tvPermissionBubble;
    this.tvPermissionTip = tvPermissionTip;
    this.tvPrivacy = tvPrivacy;
    this.tvRate = tvRate;
    this.tvScreenRecord = tvScreenRecord;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns ConstraintLayout rather than View, narrowing the ViewBinding return type, so callers
   * get the layout class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's own layout attributes are not turned
    // into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build layout params from it; attach stays false so
    // inflate returns the layout root, and addView attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a step breaks out, id names exactly that
      // step, which the code after the block relies on.
      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_language;
      ConstraintLayout clLanguage = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.cl_permission;
      ConstraintLayout clPermission = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_rate;
      ConstraintLayout clRate = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clRate == null) {
        break missingId;
      }

      // Sits between lookups only by name order; it needs no null check since it is the root cast,
      // and it fails with ClassCastException if the root is another class.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_screen_record;
      ConstraintLayout clScreenRecord = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clScreenRecord == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.cl_upgrade;
      ConstraintLayout clUpgrade = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clUpgrade == null) {
        break missingId;
      }

      // The nine image lookups follow the eight container lookups, keeping the alphabetical order
      // of the ids.
      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      AppCompatImageView ivFeedback = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_language;
      AppCompatImageView ivLanguage = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      AppCompatImageView ivPermission = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      AppCompatImageView ivPrivacy = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_rate;
      AppCompatImageView ivRate = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.iv_screen_record;
      AppCompatImageView ivScreenRecord = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivScreenRecord == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      AppCompatImageView ivUpgrade = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      // ll_ad and sv_ad come between the image and text lookups; a view of the wrong class under
      // either id throws ClassCastException here, not the missing-view exception.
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

      // The fourteen text views are checked last, so a missing one is reported only when all 19
      // earlier lookups succeeded.
      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // tv_language_value is a separate id from tv_language; both must exist, and a layout holding
      // only one of them fails on the other.
      id = R.id.tv_language_value;
      AppCompatTextView tvLanguageValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_new_version_bubble;
      AppCompatTextView tvNewVersionBubble = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNewVersionBubble == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      AppCompatTextView tvPermission = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_bubble;
      AppCompatTextView tvPermissionBubble = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPermissionBubble == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      AppCompatTextView tvPermissionTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      AppCompatTextView tvRate = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_screen_record;
      AppCompatTextView tvScreenRecord = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvScreenRecord == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Last check; a layout whose only absent view is tv_version still fails, after 32 successful
      // lookups.
      id = R.id.tv_version;
      AppCompatTextView tvVersion = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null; the root is passed twice, once as
      // rootView and once as clRoot, and the remaining arguments must follow the constructor's
      // order.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clFeedback, clLanguage,
          clPermission, clPrivacy, clRate, clRoot, clScreenRecord, clShare, clUpgrade, ivBack,
          ivFeedback, ivLanguage, ivPermission, ivPrivacy, ivRate, ivScreenRecord, ivShare,
          ivUpgrade, llAd, svAd, tvFeedback, tvLanguage, tvLanguageValue, tvNewVersionBubble,
          tvPermission, tvPermissionBubble, tvPermissionTip, tvPrivacy, tvRate, tvScreenRecord,
          tvShare, tvTitle, tvUpgrade, tvVersion);
    }
    // Worked case: if iv_share and tv_rate are both missing, the block breaks at iv_share first,
    // so id holds R.id.iv_share and getResourceName yields its package:id/iv_share name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need not declare it; it simply
    // propagates to whoever asked for the binding.
    throw new NullPointerException(AppHelper.decodeString("", "")
        .concat(missingId));
  }
}
