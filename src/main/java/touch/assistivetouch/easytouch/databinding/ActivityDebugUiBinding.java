/*
 * Wraps the inflated debug-UI layout, whose root is a LinearLayout holding another LinearLayout,
 * an image view, a text view and many buttons, and gives callers typed final references to each of
 * them. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or pass an already-inflated root straight to bind. bind resolves every view in a
 * fixed order and hands the results to the private constructor, so an instance exists only when
 * every lookup succeeded. If any lookup returns null, no binding is built and a
 * NullPointerException naming the first missing id is thrown instead.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * Every field is final and assigned exactly once in the constructor, so the references held by a
 * binding never change after bind returns it.
 */
public final class ActivityDebugUiBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed only through getRoot; bind passes the same view object
   * here and as clRoot, so both fields point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is non-null by construction, because the private
   * constructor is only reached after each lookup in bind has returned a non-null view.
   */
  @NonNull
  public final Button apkIntactCheckFalse;

  @NonNull
  public final Button apkZoeCheckFalse;

  /**
   * Public alias of the root: it is the same object as rootView, not a child found by id.
   */
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final Button cleanEmpty;

  @NonNull
  public final Button cleanFuncLead;

  @NonNull
  public final Button cleanRemoveFinish;

  @NonNull
  public final Button cleanRemoving;

  @NonNull
  public final Button cleanScanning;

  @NonNull
  public final Button dialogFloatingLayout;

  @NonNull
  public final Button dialogOpenPermissionLead;

  @NonNull
  public final Button dialogPermissionAccessibility;

  @NonNull
  public final Button dialogPermissionAccessibilityStep;

  @NonNull
  public final Button dialogPermissionAccessibilityTutorial;

  @NonNull
  public final Button dialogPermissionAccessibilityUnavaliable;

  @NonNull
  public final Button dialogPermissionBluetooth;

  @NonNull
  public final Button dialogPermissionBluetoothNever;

  @NonNull
  public final Button dialogPermissionKeepAlive;

  @NonNull
  public final Button dialogPermissionMicrophone;

  @NonNull
  public final Button dialogPermissionOverlay;

  @NonNull
  public final Button dialogPermissionPhotosAndVideos;

  @NonNull
  public final Button dialogPermissionPhotosAndVideosNever;

  @NonNull
  public final Button dialogPermissionStorage;

  @NonNull
  public final Button dialogPermissionStorageNever;

  @NonNull
  public final Button dialogRate;

  @NonNull
  public final Button dialogRateAsk;

  @NonNull
  public final Button dialogRateThanks;

  @NonNull
  public final Button floatingViewRecordFail;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final Button languageSelect;

  @NonNull
  public final Button popupWindowCustomerMenuLead;

  @NonNull
  public final Button popupWindowDeviceLead;

  @NonNull
  public final Button popupWindowFloatingLead;

  @NonNull
  public final Button popupWindowRecordSuccess;

  @NonNull
  public final Button popupWindowScreenshotSuccess;

  @NonNull
  public final Button storageNotEnough;

  @NonNull
  public final Button toastDeleteFailedTooManySelected;

  @NonNull
  public final Button toastKeepAliveAuthorizedSuccessfully;

  @NonNull
  public final Button toastKeepAliveHasAuthorized;

  @NonNull
  public final Button toastNetworkError;

  @NonNull
  public final Button toastUpgradeFail;

  @NonNull
  public final Button toastUpgrading;

  /**
   * A second LinearLayout, found by id under the root; unlike clRoot it is a separate view from
   * the root.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Button upgradeLead;

  @NonNull
  public final Button upgradeReadyNotification;

  @NonNull
  public final Button welcomeActivity;

  /**
   * Private, so bind (directly or through inflate) is the only way to get an instance; the
   * parameter order must match the argument list at the end of bind, and since most parameters
   * share the Button type, a swapped pair would still compile but wire the wrong view to a field.
   */
  private ActivityDebugUiBinding(@NonNull LinearLayout rootView, @NonNull Button apkIntactCheckFalse,
      @NonNull Button apkZoeCheckFalse, @NonNull LinearLayout clRoot, @NonNull Button cleanEmpty,
      @NonNull Button cleanFuncLead, @NonNull Button cleanRemoveFinish,
      @NonNull Button cleanRemoving, @NonNull Button cleanScanning,
      @NonNull Button dialogFloatingLayout, @NonNull Button dialogOpenPermissionLead,
      @NonNull Button dialogPermissionAccessibility,
      @NonNull Button dialogPermissionAccessibilityStep,
      @NonNull Button dialogPermissionAccessibilityTutorial,
      @NonNull Button dialogPermissionAccessibilityUnavaliable,
      @NonNull Button dialogPermissionBluetooth, @NonNull Button dialogPermissionBluetoothNever,
      @NonNull Button dialogPermissionKeepAlive, @NonNull Button dialogPermissionMicrophone,
      @NonNull Button dialogPermissionOverlay, @NonNull Button dialogPermissionPhotosAndVideos,
      @NonNull Button dialogPermissionPhotosAndVideosNever, @NonNull Button dialogPermissionStorage,
      @NonNull Button dialogPermissionStorageNever, @NonNull Button dialogRate,
      @NonNull Button dialogRateAsk, @NonNull Button dialogRateThanks,
      @NonNull Button floatingViewRecordFail, @NonNull AppCompatImageView ivBack,
      @NonNull Button languageSelect, @NonNull Button popupWindowCustomerMenuLead,
      @NonNull Button popupWindowDeviceLead, @NonNull Button popupWindowFloatingLead,
      @NonNull Button popupWindowRecordSuccess, @NonNull Button popupWindowScreenshotSuccess,
      @NonNull Button storageNotEnough, @NonNull Button toastDeleteFailedTooManySelected,
      @NonNull Button toastKeepAliveAuthorizedSuccessfully,
      @NonNull Button toastKeepAliveHasAuthorized, @NonNull Button toastNetworkError,
      @NonNull Button toastUpgradeFail, @NonNull Button toastUpgrading,
      @NonNull LinearLayout toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull Button upgradeLead, @NonNull Button upgradeReadyNotification,
      @NonNull Button welcomeActivity) {
    // Plain assignments with no checks; non-null values are guaranteed by bind, not checked again
    // here.
    this.rootView = rootView;
    this.apkIntactCheckFalse = apkIntactCheckFalse;
    this.apkZoeCheckFalse = apkZoeCheckFalse;
    this.clRoot = clRoot;
    this.cleanEmpty = cleanEmpty;
    this.cleanFuncLead = cleanFuncLead;
    this.cleanRemoveFinish = cleanRemoveFinish;
    this.cleanRemoving = cleanRemoving;
    this.cleanScanning = cleanScanning;
    this.dialogFloatingLayout = dialogFloatingLayout;
    this.dialogOpenPermissionLead = dialogOpenPermissionLead;
    this.dialogPermissionAccessibility = dialogPermissionAccessibility;
    this.dialogPermissionAccessibilityStep = dialogPermissionAccessibilityStep;
    this.dialogPermissionAccessibilityTutorial = dialogPermissionAccessibilityTutorial;
    this.dialogPermissionAccessibilityUnavaliable = dialogPermissionAccessibilityUnavaliable;
    this.dialogPermissionBluetooth = dialogPermissionBluetooth;
    this.dialogPermissionBluetoothNever = dialogPermissionBluetoothNever;
    this.dialogPermissionKeepAlive = dialogPermissionKeepAlive;
    this.dialogPermissionMicrophone = dialogPermissionMicrophone;
    this.dialogPermissionOverlay = dialogPermissionOverlay;
    this.dialogPermissionPhotosAndVideos = dialogPermissionPhotosAndVideos;
    this.dialogPermissionPhotosAndVideosNever = dialogPermissionPhotosAndVideosNever;
    this.dialogPermissionStorage = dialogPermissionStorage;
    this.dialogPermissionStorageNever = dialogPermissionStorageNever;
    this.dialogRate = dialogRate;
    this.dialogRateAsk = dialogRateAsk;
    this.dialogRateThanks = dialogRateThanks;
    this.floatingViewRecordFail = floatingViewRecordFail;
    this.ivBack = ivBack;
    this.languageSelect = languageSelect;
    this.popupWindowCustomerMenuLead = popupWindowCustomerMenuLead;
    this.popupWindowDeviceLead = popupWindowDeviceLead;
    this.popupWindowFloatingLead = popupWindowFloatingLead;
    this.popupWindowRecordSuccess = popupWindowRecordSuccess;
    this.popupWindowScreenshotSuccess = popupWindowScreenshotSuccess;
    this.storageNotEnough = storageNotEnough;
    this.toastDeleteFailedTooManySelected = toastDeleteFailedTooManySelected;
    this.toastKeepAliveAuthorizedSuccessfully = toastKeepAliveAuthorizedSuccessfully;
    this.toastKeepAliveHasAuthorized = toastKeepAliveHasAuthorized;
    this.toastNetworkError = toastNetworkError;
    this.toastUpgradeFail = toastUpgradeFail;
    this.toastUpgrading = toastUpgrading;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.upgradeLead = upgradeLead;
    this.upgradeReadyNotification = upgradeReadyNotification;
    this.welcomeActivity = welcomeActivity;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the root is inflated with no parent and never attached, so attaching and
   * sizing it is left to the caller.
   */
  @NonNull
  public static ActivityDebugUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_debug_ui and binds it; when attachToParent is true, parent must be
   * non-null, because the new view is added to it with parent.addView.
   */
  @NonNull
  public static ActivityDebugUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies layout params for the root,
    // and attaching is done separately below, so bind receives the layout's own root rather than
    // the parent that LayoutInflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_debug_ui, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own LinearLayout, which bind
      // then casts.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views under rootView in declaration order and builds the binding; it throws
   * NullPointerException for the first view not found, and ClassCastException when the root, cast
   * after the first two lookups, is not a LinearLayout.
   */
  @NonNull
  public static ActivityDebugUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return inside it, so
    // control reaches the code after the block only when some view was missing; at that point id
    // still holds that view's id.
    missingId: {
      id = R.id.apkIntactCheckFalse;
      // A null result is the only failure this method checks; the first null stops all later
      // lookups.
      Button apkIntactCheckFalse = AppUtils.findViewByIdRecursive(rootView, id);
      if (apkIntactCheckFalse == null) {
        break missingId;
      }

      id = R.id.apkZoeCheckFalse;
      Button apkZoeCheckFalse = AppUtils.findViewByIdRecursive(rootView, id);
      if (apkZoeCheckFalse == null) {
        break missingId;
      }

      // clRoot needs no lookup because it is the root itself; this cast is where a root of another
      // type fails, after the two apk lookups have already run.
      LinearLayout clRoot = (LinearLayout) rootView;
      // Example: if both apk buttons are found but clean_empty is not, id equals R.id.clean_empty
      // when the break runs, and the thrown message names that resource.
      id = R.id.clean_empty;
      Button cleanEmpty = AppUtils.findViewByIdRecursive(rootView, id);
      if (cleanEmpty == null) {
        break missingId;
      }

      id = R.id.clean_func_lead;
      Button cleanFuncLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (cleanFuncLead == null) {
        break missingId;
      }

      id = R.id.clean_remove_finish;
      Button cleanRemoveFinish = AppUtils.findViewByIdRecursive(rootView, id);
      if (cleanRemoveFinish == null) {
        break missingId;
      }

      id = R.id.clean_removing;
      Button cleanRemoving = AppUtils.findViewByIdRecursive(rootView, id);
      if (cleanRemoving == null) {
        break missingId;
      }

      id = R.id.clean_scanning;
      Button cleanScanning = AppUtils.findViewByIdRecursive(rootView, id);
      if (cleanScanning == null) {
        break missingId;
      }

      id = R.id.dialog_floating_layout;
      Button dialogFloatingLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogFloatingLayout == null) {
        break missingId;
      }

      id = R.id.dialog_open_permission_lead;
      Button dialogOpenPermissionLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogOpenPermissionLead == null) {
        break missingId;
      }

      // The lookups do not depend on each other; reordering them changes only which id gets
      // reported when several views are missing at once.
      id = R.id.dialog_permission_accessibility;
      Button dialogPermissionAccessibility = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionAccessibility == null) {
        break missingId;
      }

      id = R.id.dialog_permission_accessibility_step;
      Button dialogPermissionAccessibilityStep = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionAccessibilityStep == null) {
        break missingId;
      }

      id = R.id.dialog_permission_accessibility_tutorial;
      Button dialogPermissionAccessibilityTutorial = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionAccessibilityTutorial == null) {
        break missingId;
      }

      id = R.id.dialog_permission_accessibility_unavaliable;
      Button dialogPermissionAccessibilityUnavaliable = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionAccessibilityUnavaliable == null) {
        break missingId;
      }

      id = R.id.dialog_permission_bluetooth;
      Button dialogPermissionBluetooth = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionBluetooth == null) {
        break missingId;
      }

      id = R.id.dialog_permission_bluetooth_never;
      Button dialogPermissionBluetoothNever = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionBluetoothNever == null) {
        break missingId;
      }

      id = R.id.dialog_permission_keep_alive;
      Button dialogPermissionKeepAlive = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionKeepAlive == null) {
        break missingId;
      }

      id = R.id.dialog_permission_microphone;
      Button dialogPermissionMicrophone = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionMicrophone == null) {
        break missingId;
      }

      id = R.id.dialog_permission_overlay;
      Button dialogPermissionOverlay = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionOverlay == null) {
        break missingId;
      }

      id = R.id.dialog_permission_photos_and_videos;
      Button dialogPermissionPhotosAndVideos = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionPhotosAndVideos == null) {
        break missingId;
      }

      id = R.id.dialog_permission_photos_and_videos_never;
      Button dialogPermissionPhotosAndVideosNever = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionPhotosAndVideosNever == null) {
        break missingId;
      }

      id = R.id.dialog_permission_storage;
      Button dialogPermissionStorage = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionStorage == null) {
        break missingId;
      }

      id = R.id.dialog_permission_storage_never;
      Button dialogPermissionStorageNever = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogPermissionStorageNever == null) {
        break missingId;
      }

      id = R.id.dialog_rate;
      Button dialogRate = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogRate == null) {
        break missingId;
      }

      id = R.id.dialog_rate_ask;
      Button dialogRateAsk = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogRateAsk == null) {
        break missingId;
      }

      id = R.id.dialog_rate_thanks;
      Button dialogRateThanks = AppUtils.findViewByIdRecursive(rootView, id);
      if (dialogRateThanks == null) {
        break missingId;
      }

      id = R.id.floating_view_record_fail;
      Button floatingViewRecordFail = AppUtils.findViewByIdRecursive(rootView, id);
      if (floatingViewRecordFail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // ivBack is the only image view and tvTitle the only text view bound here; the field,
      // constructor parameter and local for each must keep the same type.
      AppCompatImageView ivBack = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.language_select;
      Button languageSelect = AppUtils.findViewByIdRecursive(rootView, id);
      if (languageSelect == null) {
        break missingId;
      }

      id = R.id.popup_window_customer_menu_lead;
      Button popupWindowCustomerMenuLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (popupWindowCustomerMenuLead == null) {
        break missingId;
      }

      id = R.id.popup_window_device_lead;
      Button popupWindowDeviceLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (popupWindowDeviceLead == null) {
        break missingId;
      }

      id = R.id.popup_window_floating_lead;
      Button popupWindowFloatingLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (popupWindowFloatingLead == null) {
        break missingId;
      }

      id = R.id.popup_window_record_success;
      Button popupWindowRecordSuccess = AppUtils.findViewByIdRecursive(rootView, id);
      if (popupWindowRecordSuccess == null) {
        break missingId;
      }

      id = R.id.popup_window_screenshot_success;
      Button popupWindowScreenshotSuccess = AppUtils.findViewByIdRecursive(rootView, id);
      if (popupWindowScreenshotSuccess == null) {
        break missingId;
      }

      id = R.id.storage_not_enough;
      Button storageNotEnough = AppUtils.findViewByIdRecursive(rootView, id);
      if (storageNotEnough == null) {
        break missingId;
      }

      id = R.id.toast_delete_failed_too_many_selected;
      Button toastDeleteFailedTooManySelected = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastDeleteFailedTooManySelected == null) {
        break missingId;
      }

      id = R.id.toast_keep_alive_authorized_successfully;
      Button toastKeepAliveAuthorizedSuccessfully = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastKeepAliveAuthorizedSuccessfully == null) {
        break missingId;
      }

      id = R.id.toast_keep_alive_has_authorized;
      Button toastKeepAliveHasAuthorized = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastKeepAliveHasAuthorized == null) {
        break missingId;
      }

      id = R.id.toast_network_error;
      Button toastNetworkError = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastNetworkError == null) {
        break missingId;
      }

      id = R.id.toast_upgrade_fail;
      Button toastUpgradeFail = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastUpgradeFail == null) {
        break missingId;
      }

      id = R.id.toast_upgrading;
      Button toastUpgrading = AppUtils.findViewByIdRecursive(rootView, id);
      if (toastUpgrading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up by id like the buttons; it is a separate view from clRoot, the root.
      LinearLayout toolbar = AppUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_lead;
      Button upgradeLead = AppUtils.findViewByIdRecursive(rootView, id);
      if (upgradeLead == null) {
        break missingId;
      }

      id = R.id.upgrade_ready_notification;
      Button upgradeReadyNotification = AppUtils.findViewByIdRecursive(rootView, id);
      if (upgradeReadyNotification == null) {
        break missingId;
      }

      id = R.id.welcome_activity;
      // Last lookup; once it succeeds, every local is non-null, so the constructor below never
      // receives null.
      Button welcomeActivity = AppUtils.findViewByIdRecursive(rootView, id);
      if (welcomeActivity == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field; clRoot is that same object, so the
      // two fields alias the root.
      return new ActivityDebugUiBinding((LinearLayout) rootView, apkIntactCheckFalse,
          apkZoeCheckFalse, clRoot, cleanEmpty, cleanFuncLead, cleanRemoveFinish, cleanRemoving,
          cleanScanning, dialogFloatingLayout, dialogOpenPermissionLead,
          dialogPermissionAccessibility, dialogPermissionAccessibilityStep,
          dialogPermissionAccessibilityTutorial, dialogPermissionAccessibilityUnavaliable,
          dialogPermissionBluetooth, dialogPermissionBluetoothNever, dialogPermissionKeepAlive,
          dialogPermissionMicrophone, dialogPermissionOverlay, dialogPermissionPhotosAndVideos,
          dialogPermissionPhotosAndVideosNever, dialogPermissionStorage, dialogPermissionStorageNever,
          dialogRate, dialogRateAsk, dialogRateThanks, floatingViewRecordFail, ivBack,
          languageSelect, popupWindowCustomerMenuLead, popupWindowDeviceLead,
          popupWindowFloatingLead, popupWindowRecordSuccess, popupWindowScreenshotSuccess,
          storageNotEnough, toastDeleteFailedTooManySelected, toastKeepAliveAuthorizedSuccessfully,
          toastKeepAliveHasAuthorized, toastNetworkError, toastUpgradeFail, toastUpgrading, toolbar,
          tvTitle, upgradeLead, upgradeReadyNotification, welcomeActivity);
    }
    // Reached only through a break; id is the id of the first view not found, and getResourceName
    // turns it into its full resource name, so the message identifies the view by name instead of
    // by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a prefix from AppHelper.decodeString followed by that resource name; the
    // exception propagates out of bind or inflate, and no partial binding is returned.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
