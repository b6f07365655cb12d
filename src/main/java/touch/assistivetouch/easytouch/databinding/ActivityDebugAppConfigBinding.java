/*
 * Binds the debug app-config screen's layout, R.layout.activity_debug_app_config, to typed fields.
 * These give an activity direct access to two buttons, a JSON text field, a back icon, a radio
 * group with six radio buttons and eleven switches. Either inflate overload builds the view tree
 * and hands it to bind. bind resolves each child by id and passes them all to the private
 * constructor, and it can also be called on a tree that was inflated elsewhere. An instance only
 * holds references assigned once in the constructor, and getRoot returns the same ConstraintLayout
 * that clRoot holds.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * set once, so a binding keeps pointing at the views found when bind ran, even if the tree is
 * later changed.
 */
public final class ActivityDebugAppConfigBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btuReset;

  public final AppCompatButton btuSave;

  /**
   * Not a separate child lookup: bind stores the root view itself here, so clRoot and getRoot()
   * are the same object.
   */
  public final ConstraintLayout clRoot;

  public final AppCompatEditText etJson;

  public final AppCompatImageView ivBack;

  public final AppCompatRadioButton rbKeepAliveLeadTypeAllDownload;

  public final AppCompatRadioButton rbKeepAliveLeadTypeEmpty;

  public final AppCompatRadioButton rbKeepAliveLeadTypeProtect;

  public final AppCompatRadioButton rbKeepAliveLeadTypeProtectDownloadStart;

  public final AppCompatRadioButton rbKeepAliveLeadTypeProtectStart;

  public final AppCompatRadioButton rbKeepAliveLeadTypeStart;

  public final RadioGroup rgKeepAliveLeadType;

  public final ScrollView svContent;

  public final SwitchCompat svOpenDebugAppConfig;

  public final SwitchCompat switchCleanDoNotReallyDelete;

  public final SwitchCompat switchCleanMainForceShowPermissionLead;

  public final SwitchCompat switchForceLanguageUseBanner;

  public final SwitchCompat switchForceSelectLanguage;

  public final SwitchCompat switchForceShowGdpr;

  public final SwitchCompat switchForceShowGuide;

  public final SwitchCompat switchForceShowUpgradeInSetting;

  public final SwitchCompat switchForceUseNativeBanner;

  public final SwitchCompat switchForceUsePangleInLanguage;

  public final SwitchCompat switchNewUser;

  public final LinearLayout toolbar;

  private ActivityDebugAppConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btuReset, @NonNull AppCompatButton btuSave,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatEditText etJson,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatRadioButton rbKeepAliveLeadTypeAllDownload,
      @NonNull AppCompatRadioButton rbKeepAliveLeadTypeEmpty,
      @NonNull AppCompatRadioButton rbKeepAliveLeadTypeProtect,
      @NonNull AppCompatRadioButton rbKeepAliveLeadTypeProtectDownloadStart,
      @NonNull AppCompatRadioButton rbKeepAliveLeadTypeProtectStart,
      @NonNull AppCompatRadioButton rbKeepAliveLeadTypeStart, @NonNull RadioGroup rgKeepAliveLeadType,
      @NonNull ScrollView svContent, @NonNull SwitchCompat svOpenDebugAppConfig,
      @NonNull SwitchCompat switchCleanDoNotReallyDelete,
      @NonNull SwitchCompat switchCleanMainForceShowPermissionLead,
      @NonNull SwitchCompat switchForceLanguageUseBanner,
      @NonNull SwitchCompat switchForceSelectLanguage,
      @NonNull SwitchCompat switchForceShowGdpr, @NonNull SwitchCompat switchForceShowGuide,
      @NonNull SwitchCompat switchForceShowUpgradeInSetting,
      @NonNull SwitchCompat switchForceUseNativeBanner,
      @NonNull SwitchCompat switchForceUsePangleInLanguage,
      @NonNull SwitchCompat switchNewUser, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btuReset = btuReset;
    this.btuSave = btuSave;
    this.clRoot = clRoot;
    this.etJson = etJson;
    this.ivBack = ivBack;
    this.rbKeepAliveLeadTypeAllDownload = rbKeepAliveLeadTypeAllDownload;
    this.rbKeepAliveLeadTypeEmpty = rbKeepAliveLeadTypeEmpty;
    this.rbKeepAliveLeadTypeProtect = rbKeepAliveLeadTypeProtect;
    this.rbKeepAliveLeadTypeProtectDownloadStart = rbKeepAliveLeadTypeProtectDownloadStart;
    this.rbKeepAliveLeadTypeProtectStart = rbKeepAliveLeadTypeProtectStart;
    this.rbKeepAliveLeadTypeStart = rbKeepAliveLeadTypeStart;
    this.rgKeepAliveLeadType = rgKeepAliveLeadType;
    this.svContent = svContent;
    this.svOpenDebugAppConfig = svOpenDebugAppConfig;
    this.switchCleanDoNotReallyDelete = switchCleanDoNotReallyDelete;
    this.switchCleanMainForceShowPermissionLead = switchCleanMainForceShowPermissionLead;
    this.switchForceLanguageUseBanner = switchForceLanguageUseBanner;
    this.switchForceSelectLanguage = switchForceSelectLanguage;
    this.switchForceShowGdpr = switchForceShowGdpr;
    this.switchForceShowGuide = switchForceShowGuide;
    this.switchForceShowUpgradeInSetting = switchForceShowUpgradeInSetting;
    this.switchForceUseNativeBanner = switchForceUseNativeBanner;
    this.switchForceUsePangleInLanguage = switchForceUsePangleInLanguage;
    this.switchNewUser = switchNewUser;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, whichever inflate path produced it.
    return rootView;
  }

  @NonNull
  public static ActivityDebugAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_* attributes get no container to build LayoutParams
    // from, and the view is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // without adding the view. This keeps root as the layout's own root rather than parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_debug_app_config, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, or the cast fails with
   * ClassCastException. A view found under an id but of an unexpected class fails its cast the
   * same way, before reaching the null check.
   */
  @NonNull
  public static ActivityDebugAppConfigBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup leaves id holding the id it just tried and jumps past this block, so the
    // code after it knows which view was missing. Reaching the return inside means all 24 lookups
    // succeeded.
    missingId: {
      id = R.id.btu_reset;
      AppCompatButton btuReset = (AppCompatButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (btuReset == null) {
        break missingId;
      }

      id = R.id.btu_save;
      AppCompatButton btuSave = (AppCompatButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (btuSave == null) {
        break missingId;
      }

      // clRoot is the root itself, so id is not reassigned and no null check follows.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_json;
      AppCompatEditText etJson = (AppCompatEditText) AppUtils.findViewByIdRecursive(rootView, id);
      if (etJson == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run in alphabetical field order, so when several ids are absent only the first in
      // this order is reported. For example, if both rb_keep_alive_lead_type_empty and
      // switch_new_user are missing, the exception names the radio button.
      id = R.id.rb_keep_alive_lead_type_all_download;
      AppCompatRadioButton rbKeepAliveLeadTypeAllDownload = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeAllDownload == null) {
        break missingId;
      }

      id = R.id.rb_keep_alive_lead_type_empty;
      AppCompatRadioButton rbKeepAliveLeadTypeEmpty = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeEmpty == null) {
        break missingId;
      }

      id = R.id.rb_keep_alive_lead_type_protect;
      AppCompatRadioButton rbKeepAliveLeadTypeProtect = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeProtect == null) {
        break missingId;
      }

      id = R.id.rb_keep_alive_lead_type_protect_download_start;
      AppCompatRadioButton rbKeepAliveLeadTypeProtectDownloadStart = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeProtectDownloadStart == null) {
        break missingId;
      }

      id = R.id.rb_keep_alive_lead_type_protect_start;
      AppCompatRadioButton rbKeepAliveLeadTypeProtectStart = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeProtectStart == null) {
        break missingId;
      }

      id = R.id.rb_keep_alive_lead_type_start;
      AppCompatRadioButton rbKeepAliveLeadTypeStart = (AppCompatRadioButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (rbKeepAliveLeadTypeStart == null) {
        break missingId;
      }

      id = R.id.rg_keep_alive_lead_type;
      RadioGroup rgKeepAliveLeadType = (RadioGroup) AppUtils.findViewByIdRecursive(rootView, id);
      if (rgKeepAliveLeadType == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.sv_open_debug_app_config;
      SwitchCompat svOpenDebugAppConfig = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (svOpenDebugAppConfig == null) {
        break missingId;
      }

      id = R.id.switch_clean_do_not_really_delete;
      SwitchCompat switchCleanDoNotReallyDelete = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchCleanDoNotReallyDelete == null) {
        break missingId;
      }

      id = R.id.switch_clean_main_force_show_permission_lead;
      SwitchCompat switchCleanMainForceShowPermissionLead = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchCleanMainForceShowPermissionLead == null) {
        break missingId;
      }

      id = R.id.switch_force_language_use_banner;
      SwitchCompat switchForceLanguageUseBanner = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceLanguageUseBanner == null) {
        break missingId;
      }

      id = R.id.switch_force_select_language;
      SwitchCompat switchForceSelectLanguage = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceSelectLanguage == null) {
        break missingId;
      }

      id = R.id.switch_force_show_gdpr;
      SwitchCompat switchForceShowGdpr = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceShowGdpr == null) {
        break missingId;
      }

      id = R.id.switch_force_show_guide;
      SwitchCompat switchForceShowGuide = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceShowGuide == null) {
        break missingId;
      }

      id = R.id.switch_force_show_upgrade_in_setting;
      SwitchCompat switchForceShowUpgradeInSetting = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceShowUpgradeInSetting == null) {
        break missingId;
      }

      id = R.id.switch_force_use_native_banner;
      SwitchCompat switchForceUseNativeBanner = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceUseNativeBanner == null) {
        break missingId;
      }

      id = R.id.switch_force_use_pangle_in_language;
      SwitchCompat switchForceUsePangleInLanguage = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchForceUsePangleInLanguage == null) {
        break missingId;
      }

      id = R.id.switch_new_user;
      SwitchCompat switchNewUser = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchNewUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as clRoot and fills both the private
      // root and the public field.
      return new ActivityDebugAppConfigBinding((ConstraintLayout) rootView, btuReset, btuSave,
          clRoot, etJson, ivBack, rbKeepAliveLeadTypeAllDownload, rbKeepAliveLeadTypeEmpty,
          rbKeepAliveLeadTypeProtect, rbKeepAliveLeadTypeProtectDownloadStart,
          rbKeepAliveLeadTypeProtectStart, rbKeepAliveLeadTypeStart, rgKeepAliveLeadType,
          svContent, svOpenDebugAppConfig, switchCleanDoNotReallyDelete,
          switchCleanMainForceShowPermissionLead, switchForceLanguageUseBanner,
          switchForceSelectLanguage, switchForceShowGdpr, switchForceShowGuide,
          switchForceShowUpgradeInSetting, switchForceUseNativeBanner, switchForceUsePangleInLanguage,
          switchNewUser, toolbar);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    // getResourceName turns it into its package:type/entry name, for example the toolbar's entry
    // when R.id.toolbar was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is whatever AppHelper.decodeString returns for its two arguments, followed by
    // that resource name.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
