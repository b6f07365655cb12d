/*
 * Binds the views of the activity_permission_control layout into one holder, so an activity can
 * reach each row's container, icon, switch image and text views without repeated lookups. The two
 * inflate methods build the view tree from the layout resource and pass it to bind. bind looks up
 * each view by its R.id, stops at the first lookup that returns null, and throws with that id's
 * resource name. Only bind calls the private constructor, so every instance holds non-null views.
 * getRoot returns the bound ConstraintLayout, which is also stored as clRoot.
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
 * Implements ViewBinding so generic code can get the root through getRoot. Every field is final
 * and set once in the constructor, so a binding keeps pointing at the views found in the tree it
 * was built from.
 */
public final class ActivityPermissionControlBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the supplied root to ConstraintLayout,
   * so a layout whose top-level view is of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccessibility;

  @NonNull
  public final ConstraintLayout clDisturb;

  @NonNull
  public final ConstraintLayout clKeepAlive;

  @NonNull
  public final ConstraintLayout clNearbyDevice;

  /**
   * Not looked up by id. bind assigns the root view itself here, so clRoot and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStore;

  @NonNull
  public final ConstraintLayout clSystemSetting;

  @NonNull
  public final AppCompatImageView ivAccessibility;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDisturb;

  @NonNull
  public final AppCompatImageView ivKeepAlive;

  @NonNull
  public final AppCompatImageView ivNearbyDevice;

  @NonNull
  public final AppCompatImageView ivStore;

  /**
   * The switch images cover the accessibility, disturb, nearby device, store and system setting
   * rows. There is no ivSwitch field for the keep-alive row in this binding.
   */
  @NonNull
  public final AppCompatImageView ivSwitchAccessibility;

  @NonNull
  public final AppCompatImageView ivSwitchDisturb;

  @NonNull
  public final AppCompatImageView ivSwitchNearbyDevice;

  @NonNull
  public final AppCompatImageView ivSwitchStore;

  @NonNull
  public final AppCompatImageView ivSwitchSystemSetting;

  @NonNull
  public final AppCompatImageView ivSystemSetting;

  /**
   * llAd and svAd are required like every other view, so the layout must contain both ids or bind
   * throws.
   */
  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvAccessibility;

  @NonNull
  public final AppCompatTextView tvAccessibilityValue;

  @NonNull
  public final AppCompatTextView tvDisturb;

  @NonNull
  public final AppCompatTextView tvDisturbValue;

  @NonNull
  public final AppCompatTextView tvKeepAlive;

  @NonNull
  public final AppCompatTextView tvKeepAliveValue;

  @NonNull
  public final AppCompatTextView tvNearbyDevice;

  @NonNull
  public final AppCompatTextView tvNearbyDeviceValue;

  /**
   * This is the value text bound alongside the store row's views, even though its name says
   * storage. It is found through R.id.tv_storage_value, and there is no tvStoreValue field.
   */
  @NonNull
  public final AppCompatTextView tvStorageValue;

  @NonNull
  public final AppCompatTextView tvStore;

  @NonNull
  public final AppCompatTextView tvSystemSetting;

  @NonNull
  public final AppCompatTextView tvSystemSettingValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed
   * bind's null check. It only stores references and does no view work.
   */
  private ActivityPermissionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccessibility, @NonNull ConstraintLayout clDisturb,
      @NonNull ConstraintLayout clKeepAlive, @NonNull ConstraintLayout clNearbyDevice,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clStore,
      @NonNull ConstraintLayout clSystemSetting, @NonNull AppCompatImageView ivAccessibility,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDisturb,
      @NonNull AppCompatImageView ivKeepAlive, @NonNull AppCompatImageView ivNearbyDevice,
      @NonNull AppCompatImageView ivStore, @NonNull AppCompatImageView ivSwitchAccessibility,
      @NonNull AppCompatImageView ivSwitchDisturb, @NonNull AppCompatImageView ivSwitchNearbyDevice,
      @NonNull AppCompatImageView ivSwitchStore, @NonNull AppCompatImageView ivSwitchSystemSetting,
      @NonNull AppCompatImageView ivSystemSetting, @NonNull LinearLayout llAd,
      @NonNull ScrollView svAd, @NonNull AppCompatTextView tvAccessibility,
      @NonNull AppCompatTextView tvAccessibilityValue, @NonNull AppCompatTextView tvDisturb,
      @NonNull AppCompatTextView tvDisturbValue, @NonNull AppCompatTextView tvKeepAlive,
      @NonNull AppCompatTextView tvKeepAliveValue, @NonNull AppCompatTextView tvNearbyDevice,
      @NonNull AppCompatTextView tvNearbyDeviceValue, @NonNull AppCompatTextView tvStorageValue,
      @NonNull AppCompatTextView tvStore, @NonNull AppCompatTextView tvSystemSetting,
      @NonNull AppCompatTextView tvSystemSettingValue, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clAccessibility = clAccessibility;
    this.clDisturb = clDisturb;
    this.clKeepAlive = clKeepAlive;
    this.clNearbyDevice = clNearbyDevice;
    this.clRoot = clRoot;
    this.clStore = clStore;
    this.clSystemSetting = clSystemSetting;
    this.ivAccessibility = ivAccessibility;
    this.ivBack = ivBack;
    this.ivDisturb = ivDisturb;
    this.ivKeepAlive = ivKeepAlive;
    this.ivNearbyDevice = ivNearbyDevice;
    this.ivStore = ivStore;
    this.ivSwitchAccessibility = ivSwitchAccessibility;
    this.ivSwitchDisturb = ivSwitchDisturb;
    this.ivSwitchNearbyDevice = ivSwitchNearbyDevice;
    this.ivSwitchStore = ivSwitchStore;
    this.ivSwitchSystemSetting = ivSwitchSystemSetting;
    this.ivSystemSetting = ivSystemSetting;
    this.llAd = llAd;
    this.svAd = svAd;
    this.tvAccessibility = tvAccessibility;
    this.tvAccessibilityValue = tvAccessibilityValue;
    this.tvDisturb = tvDisturb;
    this.tvDisturbValue = tvDisturbValue;
    this.tvKeepAlive = tvKeepAlive;
    this.tvKeepAliveValue = tvKeepAliveValue;
    this.tvNearbyDevice = tvNearbyDevice;
    this.tvNearbyDeviceValue = tvNearbyDeviceValue;
    this.tvStorageValue = tvStorageValue;
    this.tvStore = tvStore;
    this.tvSystemSetting = tvSystemSetting;
    this.tvSystemSettingValue = tvSystemSettingValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_control, parent, false);
    // Attaching happens before bind, so if a view is missing, bind throws after the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A break skips the return at the end of the block. Reaching the code after the block
    // therefore means a lookup failed, and id still holds the id of that lookup.
    missingId: {
      // The lookup order decides which id the error reports. For example, if both cl_accessibility
      // and cl_store are absent, the break happens here and the exception names cl_accessibility,
      // not cl_store.
      id = R.id.cl_accessibility;
      ConstraintLayout clAccessibility = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clAccessibility == null) {
        break missingId;
      }

      id = R.id.cl_disturb;
      ConstraintLayout clDisturb = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clDisturb == null) {
        break missingId;
      }

      id = R.id.cl_keep_alive;
      ConstraintLayout clKeepAlive = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clKeepAlive == null) {
        break missingId;
      }

      id = R.id.cl_nearby_device;
      ConstraintLayout clNearbyDevice = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clNearbyDevice == null) {
        break missingId;
      }

      // The root view is this container itself, so it needs no lookup or null check. id still
      // holds cl_nearby_device at this point, which does no harm because it is set again before
      // the next break.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_store;
      ConstraintLayout clStore = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clStore == null) {
        break missingId;
      }

      id = R.id.cl_system_setting;
      ConstraintLayout clSystemSetting = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clSystemSetting == null) {
        break missingId;
      }

      id = R.id.iv_accessibility;
      AppCompatImageView ivAccessibility = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivAccessibility == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_disturb;
      AppCompatImageView ivDisturb = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivDisturb == null) {
        break missingId;
      }

      id = R.id.iv_keep_alive;
      AppCompatImageView ivKeepAlive = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivKeepAlive == null) {
        break missingId;
      }

      id = R.id.iv_nearby_device;
      AppCompatImageView ivNearbyDevice = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivNearbyDevice == null) {
        break missingId;
      }

      id = R.id.iv_store;
      AppCompatImageView ivStore = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.iv_switch_accessibility;
      AppCompatImageView ivSwitchAccessibility = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitchAccessibility == null) {
        break missingId;
      }

      id = R.id.iv_switch_disturb;
      AppCompatImageView ivSwitchDisturb = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitchDisturb == null) {
        break missingId;
      }

      id = R.id.iv_switch_nearby_device;
      AppCompatImageView ivSwitchNearbyDevice = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitchNearbyDevice == null) {
        break missingId;
      }

      id = R.id.iv_switch_store;
      AppCompatImageView ivSwitchStore = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitchStore == null) {
        break missingId;
      }

      id = R.id.iv_switch_system_setting;
      AppCompatImageView ivSwitchSystemSetting = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSwitchSystemSetting == null) {
        break missingId;
      }

      id = R.id.iv_system_setting;
      AppCompatImageView ivSystemSetting = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSystemSetting == null) {
        break missingId;
      }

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

      id = R.id.tv_accessibility;
      AppCompatTextView tvAccessibility = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvAccessibility == null) {
        break missingId;
      }

      id = R.id.tv_accessibility_value;
      AppCompatTextView tvAccessibilityValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvAccessibilityValue == null) {
        break missingId;
      }

      id = R.id.tv_disturb;
      AppCompatTextView tvDisturb = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvDisturb == null) {
        break missingId;
      }

      id = R.id.tv_disturb_value;
      AppCompatTextView tvDisturbValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvDisturbValue == null) {
        break missingId;
      }

      id = R.id.tv_keep_alive;
      AppCompatTextView tvKeepAlive = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvKeepAlive == null) {
        break missingId;
      }

      id = R.id.tv_keep_alive_value;
      AppCompatTextView tvKeepAliveValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvKeepAliveValue == null) {
        break missingId;
      }

      id = R.id.tv_nearby_device;
      AppCompatTextView tvNearbyDevice = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNearbyDevice == null) {
        break missingId;
      }

      id = R.id.tv_nearby_device_value;
      AppCompatTextView tvNearbyDeviceValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNearbyDeviceValue == null) {
        break missingId;
      }

      id = R.id.tv_storage_value;
      AppCompatTextView tvStorageValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvStorageValue == null) {
        break missingId;
      }

      id = R.id.tv_store;
      AppCompatTextView tvStore = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_system_setting;
      AppCompatTextView tvSystemSetting = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSystemSetting == null) {
        break missingId;
      }

      id = R.id.tv_system_setting_value;
      AppCompatTextView tvSystemSettingValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSystemSettingValue == null) {
        break missingId;
      }

      // This is the last check. Only once it passes is every local non-null and the constructor
      // reached.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding's root and once as clRoot, so both fields
      // refer to the same ConstraintLayout.
      return new ActivityPermissionControlBinding((ConstraintLayout) rootView, clAccessibility,
          clDisturb, clKeepAlive, clNearbyDevice, clRoot, clStore, clSystemSetting, ivAccessibility,
          ivBack, ivDisturb, ivKeepAlive, ivNearbyDevice, ivStore, ivSwitchAccessibility,
          ivSwitchDisturb, ivSwitchNearbyDevice, ivSwitchStore, ivSwitchSystemSetting,
          ivSystemSetting, llAd, svAd, tvAccessibility, tvAccessibilityValue, tvDisturb,
          tvDisturbValue, tvKeepAlive, tvKeepAliveValue, tvNearbyDevice, tvNearbyDeviceValue,
          tvStorageValue, tvStore, tvSystemSetting, tvSystemSettingValue, tvTitle);
    }
    // Turns the failed integer id into its full resource name in package:type/entry form, ending
    // in id/cl_store when the store row is missing. The message then identifies the view instead
    // of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The string from AppHelper.decodeString is used as the message prefix, with the resource name
    // appended. Callers of inflate or bind get this exception instead of a binding with a null
    // field.
    throw new NullPointerException(AppHelper.decodeString("", "")
            .concat(missingId));
  }
}
