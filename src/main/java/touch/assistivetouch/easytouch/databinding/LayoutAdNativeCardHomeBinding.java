/*
 * Binds the native ad card layout used on the home screen and exposes its ten child views as final
 * fields. inflate builds the tree from R.layout.layout_ad_native_card_home and may add it to a
 * parent before passing the root to bind. bind resolves each id in a fixed order. If every view is
 * found, it passes them all to the private constructor. Otherwise it throws a NullPointerException
 * whose message ends with the resource name of the first missing id. The references never change
 * after construction, and the class keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.LowerCaseTextView;

/**
 * getRoot returns the same ConstraintLayout that bind received, so callers add or remove that view
 * and not a wrapper.
 */
public final class LayoutAdNativeCardHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LowerCaseTextView adActionButton;

  @NonNull
  public final LinearLayout adChoicesLinearLayout;

  @NonNull
  public final FrameLayout adCoverContainer;

  @NonNull
  public final ImageView adCoverImageview;

  @NonNull
  public final LinearLayout adCoverMediaview;

  @NonNull
  public final TextView adDescribeTextview;

  @NonNull
  public final LinearLayout adIconContainer;

  @NonNull
  public final ImageView adIconImageview;

  @NonNull
  public final TextView adTitleTextview;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Only bind calls this, so no field can hold null even though the class itself has no null
   * checks.
   */
  private LayoutAdNativeCardHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LowerCaseTextView adActionButton, @NonNull LinearLayout adChoicesLinearLayout,
      @NonNull FrameLayout adCoverContainer, @NonNull ImageView adCoverImageview,
      @NonNull LinearLayout adCoverMediaview, @NonNull TextView adDescribeTextview,
      @NonNull LinearLayout adIconContainer, @NonNull ImageView adIconImageview,
      @NonNull TextView adTitleTextview, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.adActionButton = adActionButton;
    this.adChoicesLinearLayout = adChoicesLinearLayout;
    this.adCoverContainer = adCoverContainer;
    this.adCoverImageview = adCoverImageview;
    this.adCoverMediaview = adCoverMediaview;
    this.adDescribeTextview = adDescribeTextview;
    this.adIconContainer = adIconContainer;
    this.adIconImageview = adIconImageview;
    this.adTitleTextview = adTitleTextview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdNativeCardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which suits views the caller attaches
    // later by itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdNativeCardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs for its cast and lookups; the parent, if any, only shapes the layout params.
    View root = inflater.inflate(R.layout.layout_ad_native_card_home, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers must
      // pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdNativeCardHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the exception names when several views are missing; on
      // success, the order has no effect on the result.
      id = R.id.ad_action_button;
      LowerCaseTextView adActionButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (adActionButton == null) {
        break missingId;
      }

      id = R.id.ad_choices_linearLayout;
      LinearLayout adChoicesLinearLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (adChoicesLinearLayout == null) {
        break missingId;
      }

      id = R.id.ad_cover_container;
      FrameLayout adCoverContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (adCoverContainer == null) {
        break missingId;
      }

      id = R.id.ad_cover_imageview;
      ImageView adCoverImageview = AppUtils.findViewByIdRecursive(rootView, id);
      if (adCoverImageview == null) {
        break missingId;
      }

      id = R.id.ad_cover_mediaview;
      LinearLayout adCoverMediaview = AppUtils.findViewByIdRecursive(rootView, id);
      if (adCoverMediaview == null) {
        break missingId;
      }

      id = R.id.ad_describe_textview;
      TextView adDescribeTextview = AppUtils.findViewByIdRecursive(rootView, id);
      if (adDescribeTextview == null) {
        break missingId;
      }

      id = R.id.ad_icon_container;
      LinearLayout adIconContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (adIconContainer == null) {
        break missingId;
      }

      id = R.id.ad_icon_imageview;
      ImageView adIconImageview = AppUtils.findViewByIdRecursive(rootView, id);
      if (adIconImageview == null) {
        break missingId;
      }

      id = R.id.ad_title_textview;
      TextView adTitleTextview = AppUtils.findViewByIdRecursive(rootView, id);
      if (adTitleTextview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if bind is handed a view of
      // another type, even when all ten children were found.
      return new LayoutAdNativeCardHomeBinding((ConstraintLayout) rootView, adActionButton,
          adChoicesLinearLayout, adCoverContainer, adCoverImageview, adCoverMediaview,
          adDescribeTextview, adIconContainer, adIconImageview, adTitleTextview, topLayout);
    }
    // Runs only after a break, with id left at the failed lookup; for example, if only the
    // top_layout view is missing, id is R.id.top_layout and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "")
                            .concat(missingId));
  }
}
