/*
 * Gives typed access to the ten named child views of the
 * layout_ad_native_banner_flutter_small_dark_accent_button layout and to its root
 * ConstraintLayout. inflate builds the view tree and hands its root to bind. bind looks up each
 * child id through AppUtils.findViewByIdRecursive in a fixed order, and it builds the binding only
 * when every lookup succeeds. If any id is missing, bind stops at the first missing one and throws
 * a NullPointerException that names that resource.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;
import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.LowerCaseTextView;

public final class LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This button is a LowerCaseTextView, so bind's cast fails with a ClassCastException if the
   * layout holds another view type under ad_action_button.
   */
  @NonNull
  public final LowerCaseTextView adActionButton;

  @NonNull
  public final ImageView adChoicesImageview;

  @NonNull
  public final LinearLayout adChoicesLinearLayout;

  @NonNull
  public final TextView adDescribeTextview;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final LinearLayout adIconContainer;

  @NonNull
  public final ImageView adIconImageview;

  @NonNull
  public final TextView adTitleTextview;

  /**
   * Filled from the view with id layout_icon: the field name does not match the id.
   */
  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final LinearLayout layoutText;

  /**
   * Each argument is stored without checks. The null checks and casts happen only in bind, so code
   * that calls this constructor directly must supply the views itself.
   */
  public LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LowerCaseTextView adActionButton, @NonNull ImageView adChoicesImageview,
      @NonNull LinearLayout adChoicesLinearLayout, @NonNull TextView adDescribeTextview,
      @NonNull AppCompatImageView adIcon, @NonNull LinearLayout adIconContainer,
      @NonNull ImageView adIconImageview, @NonNull TextView adTitleTextview,
      @NonNull FrameLayout iconLayout, @NonNull LinearLayout layoutText) {
    this.rootView = rootView;
    this.adActionButton = adActionButton;
    this.adChoicesImageview = adChoicesImageview;
    this.adChoicesLinearLayout = adChoicesLinearLayout;
    this.adDescribeTextview = adDescribeTextview;
    this.adIcon = adIcon;
    this.adIconContainer = adIconContainer;
    this.adIconImageview = adIconImageview;
    this.adTitleTextview = adTitleTextview;
    this.iconLayout = iconLayout;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the returned view is the layout's own root
    // ConstraintLayout. It is attached afterwards only when requested, and a true flag with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_ad_native_banner_flutter_small_dark_accent_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit. Each failed lookup breaks out of it with id still
    // holding the id that failed, so the code after the block can report it. A successful pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.ad_action_button;
      // Lookups run in the order of the fields. If ad_choices_imageview were absent,
      // ad_action_button would be found first, then the break would leave id equal to
      // R.id.ad_choices_imageview, and the later ids would not be checked.
      LowerCaseTextView adActionButton = (LowerCaseTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adActionButton == null) {
        break missingId;
      }

      id = R.id.ad_choices_imageview;
      ImageView adChoicesImageview = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adChoicesImageview == null) {
        break missingId;
      }

      id = R.id.ad_choices_linearLayout;
      LinearLayout adChoicesLinearLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (adChoicesLinearLayout == null) {
        break missingId;
      }

      id = R.id.ad_describe_textview;
      TextView adDescribeTextview = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adDescribeTextview == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      AppCompatImageView adIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_icon_container;
      LinearLayout adIconContainer = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (adIconContainer == null) {
        break missingId;
      }

      id = R.id.ad_icon_imageview;
      ImageView adIconImageview = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adIconImageview == null) {
        break missingId;
      }

      id = R.id.ad_title_textview;
      TextView adTitleTextview = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (adTitleTextview == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The root is cast to ConstraintLayout,
      // so a different root type throws a ClassCastException.
      return new LayoutAdNativeBannerFlutterSmallDarkAccentButtonBinding((ConstraintLayout) rootView,
          adActionButton, adChoicesImageview, adChoicesLinearLayout, adDescribeTextview, adIcon,
          adIconContainer, adIconImageview, adTitleTextview, layoutIcon, layoutText);
    }
    // getResourceName turns the failing id into a full name of the form package:id/entry, for
    // example ending in id/ad_icon when that view is missing. That name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
