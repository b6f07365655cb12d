/*
 * Gives typed, final references to the 37 views of the activity_floating_icon_style layout, among
 * them eight pairs of color-named frame and image views, two seek bars and several text views.
 * inflate builds the layout from resources and passes its root to bind. bind looks up each view by
 * id in a fixed order and constructs the holder only when all are present. The first id that is
 * not found ends the lookup, and bind throws with that id's resource name. The class holds no
 * listeners or state beyond these references.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * Constructed only by bind, because the constructor is private. Once a binding exists every field
 * is final and non-null, and the root is cast rather than looked up.
 */
public final class ActivityFloatingIconStyleBinding implements ViewBinding {
  /**
   * Backs getRoot. Unlike the floating-icon binding, there is no public field for the root, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Each color name (Black, Blue, Brown, DullGrey, Green, Grey, Origen, Red) has a FrameLayout
   * here and an image view further down. This class keeps them as separate fields and ties nothing
   * between them.
   */
  @NonNull
  public final FrameLayout flColorBlack;

  @NonNull
  public final FrameLayout flColorBlue;

  @NonNull
  public final FrameLayout flColorBrown;

  @NonNull
  public final FrameLayout flColorDullGrey;

  @NonNull
  public final FrameLayout flColorGreen;

  @NonNull
  public final FrameLayout flColorGrey;

  @NonNull
  public final FrameLayout flColorOrigen;

  @NonNull
  public final FrameLayout flColorRed;

  /**
   * flFloatingView and flFloatingViewBackground are looked up separately, so both ids must exist
   * in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout flFloatingView;

  @NonNull
  public final FrameLayout flFloatingViewBackground;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackgroundColor;

  @NonNull
  public final AppCompatImageView ivColorBlack;

  @NonNull
  public final AppCompatImageView ivColorBlue;

  @NonNull
  public final AppCompatImageView ivColorBrown;

  @NonNull
  public final AppCompatImageView ivColorDullGrey;

  @NonNull
  public final AppCompatImageView ivColorGreen;

  @NonNull
  public final AppCompatImageView ivColorGrey;

  @NonNull
  public final AppCompatImageView ivColorOrigen;

  @NonNull
  public final AppCompatImageView ivColorRed;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final AppCompatImageView ivFloatingViewCenter;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivSize;

  @NonNull
  public final AppCompatImageView ivTransparency;

  @NonNull
  public final LinearLayout llAd;

  /**
   * The two seek bars and the *Num text views are independent fields. Any link between a bar's
   * progress and a displayed number must be made by the code that holds the binding.
   */
  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final AppCompatSeekBar sbTransparency;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvBackgroundColor;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvSizeNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTransparency;

  @NonNull
  public final AppCompatTextView tvTransparencyNum;

  /**
   * Assigns the 38 arguments in order with no validation. bind is the only caller and must keep
   * its argument list aligned with this one, because same-typed neighbours such as the color
   * frames could be swapped without a compile error.
   */
  private ActivityFloatingIconStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTitle,
      @NonNull FrameLayout flColorBlack, @NonNull FrameLayout flColorBlue,
      @NonNull FrameLayout flColorBrown, @NonNull FrameLayout flColorDullGrey,
      @NonNull FrameLayout flColorGreen, @NonNull FrameLayout flColorGrey,
      @NonNull FrameLayout flColorOrigen, @NonNull FrameLayout flColorRed,
      @NonNull FrameLayout flFloatingView, @NonNull FrameLayout flFloatingViewBackground,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackgroundColor,
      @NonNull AppCompatImageView ivColorBlack, @NonNull AppCompatImageView ivColorBlue,
      @NonNull AppCompatImageView ivColorBrown, @NonNull AppCompatImageView ivColorDullGrey,
      @NonNull AppCompatImageView ivColorGreen, @NonNull AppCompatImageView ivColorGrey,
      @NonNull AppCompatImageView ivColorOrigen, @NonNull AppCompatImageView ivColorRed,
      @NonNull AppCompatImageView ivConfirm, @NonNull AppCompatImageView ivFloatingViewCenter,
      @NonNull AppCompatImageView ivReset, @NonNull AppCompatImageView ivSize,
      @NonNull AppCompatImageView ivTransparency, @NonNull LinearLayout llAd,
      @NonNull AppCompatSeekBar sbSize, @NonNull AppCompatSeekBar sbTransparency,
      @NonNull ScrollView svAd, @NonNull AppCompatTextView tvBackgroundColor,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvSizeNum,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTransparency,
      @NonNull AppCompatTextView tvTransparencyNum) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clTitle = clTitle;
    this.flColorBlack = flColorBlack;
    this.flColorBlue = flColorBlue;
    this.flColorBrown = flColorBrown;
    this.flColorDullGrey = flColorDullGrey;
    this.flColorGreen = flColorGreen;
    this.flColorGrey = flColorGrey;
    this.flColorOrigen = flColorOrigen;
    this.flColorRed = flColorRed;
    this.flFloatingView = flFloatingView;
    this.flFloatingViewBackground = flFloatingViewBackground;
    this.ivBack = ivBack;
    this.ivBackgroundColor = ivBackgroundColor;
    this.ivColorBlack = ivColorBlack;
    this.ivColorBlue = ivColorBlue;
    this.ivColorBrown = ivColorBrown;
    this.ivColorDullGrey = ivColorDullGrey;
    this.ivColorGreen = ivColorGreen;
    this.ivColorGrey = ivColorGrey;
    this.ivColorOrigen = ivColorOrigen;
    this.ivColorRed = ivColorRed;
    this.ivConfirm = ivConfirm;
    this.ivFloatingViewCenter = ivFloatingViewCenter;
    this.ivReset = ivReset;
    this.ivSize = ivSize;
    this.ivTransparency = ivTransparency;
    this.llAd = llAd;
    this.sbSize = sbSize;
    this.sbTransparency = sbTransparency;
    this.svAd = svAd;
    this.tvBackgroundColor = tvBackgroundColor;
    this.tvSize = tvSize;
    this.tvSizeNum = tvSizeNum;
    this.tvTitle = tvTitle;
    this.tvTransparency = tvTransparency;
    this.tvTransparencyNum = tvTransparencyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as bind received it, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFloatingIconStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatingIconStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself, so the returned View is always the layout
    // root. A non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_floating_icon_style, parent, false);
    // Attaching by hand keeps the root as the value handed to bind. Passing attachToParent true
    // with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view lookup and the root-type check happen in bind, so a layout mismatch surfaces here
    // as an exception thrown from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityFloatingIconStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block. id is
    // assigned before each lookup, so it always names the view that broke the chain.
    missingId: {
      id = R.id.clBottom;
      // A null result means the id was not found from rootView. A non-null view of another class
      // throws ClassCastException from the cast instead.
      ConstraintLayout clBottom = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clBottom == null) {
        // Breaks at the first absence, so a layout missing several views reports only the earliest
        // one in this order.
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.flColorBlack;
      FrameLayout flColorBlack = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorBlack == null) {
        break missingId;
      }

      id = R.id.flColorBlue;
      FrameLayout flColorBlue = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorBlue == null) {
        break missingId;
      }

      id = R.id.flColorBrown;
      FrameLayout flColorBrown = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorBrown == null) {
        break missingId;
      }

      id = R.id.flColorDullGrey;
      FrameLayout flColorDullGrey = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorDullGrey == null) {
        break missingId;
      }

      id = R.id.flColorGreen;
      FrameLayout flColorGreen = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorGreen == null) {
        break missingId;
      }

      id = R.id.flColorGrey;
      FrameLayout flColorGrey = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorGrey == null) {
        break missingId;
      }

      // The remaining views follow the same pattern. Their order matters only for which missing id
      // gets reported, not for the binding produced.
      id = R.id.flColorOrigen;
      FrameLayout flColorOrigen = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorOrigen == null) {
        break missingId;
      }

      id = R.id.flColorRed;
      FrameLayout flColorRed = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flColorRed == null) {
        break missingId;
      }

      id = R.id.flFloatingView;
      FrameLayout flFloatingView = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flFloatingView == null) {
        break missingId;
      }

      id = R.id.flFloatingViewBackground;
      FrameLayout flFloatingViewBackground = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (flFloatingViewBackground == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackgroundColor;
      AppCompatImageView ivBackgroundColor = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBackgroundColor == null) {
        break missingId;
      }

      id = R.id.ivColorBlack;
      AppCompatImageView ivColorBlack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorBlack == null) {
        break missingId;
      }

      id = R.id.ivColorBlue;
      AppCompatImageView ivColorBlue = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorBlue == null) {
        break missingId;
      }

      id = R.id.ivColorBrown;
      AppCompatImageView ivColorBrown = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorBrown == null) {
        break missingId;
      }

      id = R.id.ivColorDullGrey;
      AppCompatImageView ivColorDullGrey = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorDullGrey == null) {
        break missingId;
      }

      id = R.id.ivColorGreen;
      AppCompatImageView ivColorGreen = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorGreen == null) {
        break missingId;
      }

      id = R.id.ivColorGrey;
      AppCompatImageView ivColorGrey = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorGrey == null) {
        break missingId;
      }

      id = R.id.ivColorOrigen;
      AppCompatImageView ivColorOrigen = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorOrigen == null) {
        break missingId;
      }

      id = R.id.ivColorRed;
      AppCompatImageView ivColorRed = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivColorRed == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatImageView ivConfirm = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivFloatingViewCenter;
      AppCompatImageView ivFloatingViewCenter = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFloatingViewCenter == null) {
        break missingId;
      }

      id = R.id.ivReset;
      AppCompatImageView ivReset = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ivSize;
      AppCompatImageView ivSize = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.ivTransparency;
      AppCompatImageView ivTransparency = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivTransparency == null) {
        break missingId;
      }

      id = R.id.llAd;
      LinearLayout llAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      // The view found for this id must be an AppCompatSeekBar or a subclass, or the cast throws
      // ClassCastException.
      id = R.id.sbSize;
      AppCompatSeekBar sbSize = (AppCompatSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.sbTransparency;
      AppCompatSeekBar sbTransparency = (AppCompatSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (sbTransparency == null) {
        break missingId;
      }

      id = R.id.svAd;
      ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tvBackgroundColor;
      AppCompatTextView tvBackgroundColor = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvBackgroundColor == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSizeNum;
      AppCompatTextView tvSizeNum = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSizeNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTransparency;
      AppCompatTextView tvTransparency = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      id = R.id.tvTransparencyNum;
      AppCompatTextView tvTransparencyNum = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTransparencyNum == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded. The root is cast only now, so a root that is
      // not a ConstraintLayout throws ClassCastException after every lookup has passed, unlike the
      // early clRoot cast in the floating-icon binding.
      return new ActivityFloatingIconStyleBinding((ConstraintLayout) rootView, clBottom, clTitle,
          flColorBlack, flColorBlue, flColorBrown, flColorDullGrey, flColorGreen, flColorGrey,
          flColorOrigen, flColorRed, flFloatingView, flFloatingViewBackground, ivBack,
          ivBackgroundColor, ivColorBlack, ivColorBlue, ivColorBrown, ivColorDullGrey, ivColorGreen,
          ivColorGrey, ivColorOrigen, ivColorRed, ivConfirm, ivFloatingViewCenter, ivReset, ivSize,
          ivTransparency, llAd, sbSize, sbTransparency, svAd, tvBackgroundColor, tvSize, tvSizeNum,
          tvTitle, tvTransparency, tvTransparencyNum);
    }
    // id still holds the last id tried. For example, a layout lacking sbTransparency breaks right
    // after id became R.id.sbTransparency, and getResourceName returns that resource's full name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is AppHelper.decodeString's result with the resource name appended.
    // Callers see a NullPointerException, not a resource exception, for any missing view.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
