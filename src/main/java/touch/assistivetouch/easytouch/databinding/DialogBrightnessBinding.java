/*
 * Binds the dialog_brightness layout, whose root is a FrameLayout holding a ConstraintLayout with
 * the view_root id. Besides two image views and two text views, it binds a FloatingFuncSeekBar
 * from this app's folating package. inflate builds the tree and calls bind, which finds six
 * children in order and throws a NullPointerException naming the first one that is absent. Unlike
 * the other bindings here, getRoot returns a FrameLayout, so the root and viewRoot are different
 * views.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar;

public final class DialogBrightnessBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by getRoot; viewRoot is a child found beneath it, not this
   * view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAuto;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FloatingFuncSeekBar pbBrightness;

  @NonNull
  public final AppCompatTextView tvBrightnessAuto;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewRoot;

  private DialogBrightnessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAuto, @NonNull AppCompatImageView ivBack,
      @NonNull FloatingFuncSeekBar pbBrightness, @NonNull AppCompatTextView tvBrightnessAuto,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.ivAuto = ivAuto;
    this.ivBack = ivBack;
    this.pbBrightness = pbBrightness;
    this.tvBrightnessAuto = tvBrightnessAuto;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root is returned, not the parent; attaching,
    // when asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrightnessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_auto;
      AppCompatImageView ivAuto = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_brightness;
      // The cast requires the view with id pb_brightness to be a FloatingFuncSeekBar or a subclass
      // of it, or it throws ClassCastException.
      FloatingFuncSeekBar pbBrightness = (FloatingFuncSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (pbBrightness == null) {
        break missingId;
      }

      id = R.id.tv_brightness_auto;
      AppCompatTextView tvBrightnessAuto = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBrightnessAuto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_root;
      // viewRoot is looked up like any other child because it sits below the FrameLayout root
      // rather than being the root.
      ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout root has another
      // type.
      return new DialogBrightnessBinding((FrameLayout) rootView, ivAuto, ivBack, pbBrightness,
          tvBrightnessAuto, tvTitle, viewRoot);
    }
    // Reached only after a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
