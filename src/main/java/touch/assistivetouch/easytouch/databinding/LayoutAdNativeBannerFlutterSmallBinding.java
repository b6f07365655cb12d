/*
 * Binds the layout_ad_native_banner_flutter_small layout, which holds ten views: an action button,
 * choices image and row, title and description texts, icon views and their containers, and two
 * layout groups. inflate builds the tree and passes the root to bind. bind looks up each id in a
 * fixed order, casting each result to its declared class. The private constructor runs only when
 * all ten are found, so every public field of a returned binding is non-null. The first missing id
 * ends binding with a NullPointerException that names it.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.LowerCaseTextView;

public final class LayoutAdNativeBannerFlutterSmallBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  private final ConstraintLayout rootView;

  /**
   * This field is declared as the project's LowerCaseTextView, so the view at ad_action_button
   * must be that class, or the cast in bind throws.
   */
  public final LowerCaseTextView adActionButton;

  public final ImageView adChoicesImageview;

  public final LinearLayout adChoicesLinearLayout;

  public final TextView adDescribeTextview;

  public final AppCompatImageView adIcon;

  public final LinearLayout adIconContainer;

  public final ImageView adIconImageview;

  public final TextView adTitleTextview;

  public final FrameLayout layoutIcon;

  public final LinearLayout layoutText;

  /**
   * The constructor is private, so the only way to create a binding is through bind, which has
   * already checked that each argument is non-null.
   */
  private LayoutAdNativeBannerFlutterSmallBinding(ConstraintLayout rootView,
      LowerCaseTextView adActionButton, ImageView adChoicesImageview,
      LinearLayout adChoicesLinearLayout, TextView adDescribeTextview,
      AppCompatImageView adIcon, LinearLayout adIconContainer,
      ImageView adIconImageview, TextView adTitleTextview,
      FrameLayout layoutIcon, LinearLayout layoutText) {
    this.rootView = rootView;
    this.adActionButton = adActionButton;
    this.adChoicesImageview = adChoicesImageview;
    this.adChoicesLinearLayout = adChoicesLinearLayout;
    this.adDescribeTextview = adDescribeTextview;
    this.adIcon = adIcon;
    this.adIconContainer = adIconContainer;
    this.adIconImageview = adIconImageview;
    this.adTitleTextview = adTitleTextview;
    this.layoutIcon = layoutIcon;
    this.layoutText = layoutText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutAdNativeBannerFlutterSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutAdNativeBannerFlutterSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // This call does not attach the view; the addView below does when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_ad_native_banner_flutter_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAdNativeBannerFlutterSmallBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order, and only the first failure is reported. For example,
    // if both ad_icon and layoutText are missing, the fifth lookup breaks with id equal to
    // R.id.ad_icon, and layoutText is never checked.
    missingId: {
      id = R.id.ad_action_button;
      // Each cast is checked only when the lookup returns a view. A view with this id but of
      // another class throws ClassCastException rather than the missing-view exception.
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

      id = R.id.layoutIcon;
      FrameLayout layoutIcon = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layoutText;
      LinearLayout layoutText = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // This is reached only after all ten lookups return non-null views.
      return new LayoutAdNativeBannerFlutterSmallBinding((ConstraintLayout) rootView, adActionButton,
          adChoicesImageview, adChoicesLinearLayout, adDescribeTextview, adIcon, adIconContainer,
          adIconImageview, adTitleTextview, layoutIcon, layoutText);
    }
    // This runs only after a break, with id holding the first lookup that returned null. The
    // resource name of that id is appended to the message built on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
