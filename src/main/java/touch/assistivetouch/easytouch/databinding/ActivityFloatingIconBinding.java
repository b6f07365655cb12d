/*
 * Holds typed references to the views of the activity_floating_icon layout, so callers reach them
 * as fields instead of through repeated id lookups. The inflate overloads build the layout from
 * resources and hand its root to bind. bind resolves each required view by id under that root and
 * then builds the immutable holder. A binding is only ever produced with every view found; the
 * first absent id stops the search and raises an exception that names that resource.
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Every field is therefore set to a non-null view at construction and is never
 * reassigned.
 */
public final class ActivityFloatingIconBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same object as clRoot, because bind passes the root view for both
   * arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDouble;

  @NonNull
  public final ConstraintLayout clIconStyle;

  @NonNull
  public final ConstraintLayout clLong;

  /**
   * Unlike the other views, this one is not looked up by id: bind casts the root view itself, so
   * it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSingle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDouble;

  @NonNull
  public final AppCompatImageView ivDoubleNext;

  @NonNull
  public final AppCompatImageView ivIconStyle;

  @NonNull
  public final AppCompatImageView ivLong;

  @NonNull
  public final AppCompatImageView ivLongNext;

  @NonNull
  public final AppCompatImageView ivSingle;

  @NonNull
  public final AppCompatImageView ivSingleNext;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvDouble;

  @NonNull
  public final AppCompatTextView tvDoubleValue;

  @NonNull
  public final AppCompatTextView tvGesture;

  @NonNull
  public final AppCompatTextView tvIconStyle;

  @NonNull
  public final AppCompatTextView tvLong;

  @NonNull
  public final AppCompatTextView tvLongValue;

  @NonNull
  public final AppCompatTextView tvSingle;

  @NonNull
  public final AppCompatTextView tvSingleValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the views exactly as bind resolved them and checks nothing itself. The argument order
   * must match the call in bind: many parameters share a type, so a swap would still compile.
   */
  private ActivityFloatingIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDouble, @NonNull ConstraintLayout clIconStyle,
      @NonNull ConstraintLayout clLong, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clSingle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDouble, @NonNull AppCompatImageView ivDoubleNext,
      @NonNull AppCompatImageView ivIconStyle, @NonNull AppCompatImageView ivLong,
      @NonNull AppCompatImageView ivLongNext, @NonNull AppCompatImageView ivSingle,
      @NonNull AppCompatImageView ivSingleNext, @NonNull LinearLayout llAd,
      @NonNull ScrollView svAd, @NonNull AppCompatTextView tvDouble,
      @NonNull AppCompatTextView tvDoubleValue, @NonNull AppCompatTextView tvGesture,
      @NonNull AppCompatTextView tvIconStyle, @NonNull AppCompatTextView tvLong,
      @NonNull AppCompatTextView tvLongValue, @NonNull AppCompatTextView tvSingle,
      @NonNull AppCompatTextView tvSingleValue, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clDouble = clDouble;
    this.clIconStyle = clIconStyle;
    this.clLong = clLong;
    this.clRoot = clRoot;
    this.clSingle = clSingle;
    this.ivBack = ivBack;
    this.ivDouble = ivDouble;
    this.ivDoubleNext = ivDoubleNext;
    this.ivIconStyle = ivIconStyle;
    this.ivLong = ivLong;
    this.ivLongNext = ivLongNext;
    this.ivSingle = ivSingle;
    this.ivSingleNext = ivSingleNext;
    this.llAd = llAd;
    this.svAd = svAd;
    this.tvDouble = tvDouble;
    this.tvDoubleValue = tvDoubleValue;
    this.tvGesture = tvGesture;
    this.tvIconStyle = tvIconStyle;
    this.tvLong = tvLong;
    this.tvLongValue = tvLongValue;
    this.tvSingle = tvSingle;
    this.tvSingleValue = tvSingleValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the layout as it was passed to bind, ready to be set as content or
    // added to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityFloatingIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself and not
    // the parent. A given parent still supplies the root's layout params.
    View root = inflater.inflate(touch.assistivetouch.easytouch.R.layout.activity_floating_icon, parent, false);
    // Attaching is done by hand after inflation. A caller passing true must also pass a non-null
    // parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the root whether or not it was attached, so the result is the same in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static ActivityFloatingIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Every successful lookup falls through to the return at the end of this block. Any break
    // skips that return and lands on the error code after the block, with id still holding the id
    // that failed.
    missingId: {
      id = touch.assistivetouch.easytouch.R.id.clDouble;
      // The cast assumes this id is declared on a ConstraintLayout. A view of another type throws
      // ClassCastException here, before the null check is reached.
      ConstraintLayout clDouble = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clDouble == null) {
        // Stops at the first missing view, so later ids are never checked and only one missing
        // name is reported.
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.clIconStyle;
      ConstraintLayout clIconStyle = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clIconStyle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.clLong;
      ConstraintLayout clLong = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clLong == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. If it is not, this cast throws
      // ClassCastException before any of the lookups below run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = touch.assistivetouch.easytouch.R.id.clSingle;
      ConstraintLayout clSingle = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clSingle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivDouble;
      AppCompatImageView ivDouble = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivDouble == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivDoubleNext;
      AppCompatImageView ivDoubleNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivDoubleNext == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivIconStyle;
      AppCompatImageView ivIconStyle = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivIconStyle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivLong;
      AppCompatImageView ivLong = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLong == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivLongNext;
      AppCompatImageView ivLongNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLongNext == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivSingle;
      AppCompatImageView ivSingle = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSingle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.ivSingleNext;
      AppCompatImageView ivSingleNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSingleNext == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.llAd;
      LinearLayout llAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.svAd;
      ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvDouble;
      AppCompatTextView tvDouble = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvDouble == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvDoubleValue;
      AppCompatTextView tvDoubleValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvDoubleValue == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvGesture;
      AppCompatTextView tvGesture = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvGesture == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvIconStyle;
      AppCompatTextView tvIconStyle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvIconStyle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvLong;
      AppCompatTextView tvLong = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLong == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvLongValue;
      AppCompatTextView tvLongValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLongValue == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvSingle;
      AppCompatTextView tvSingle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSingle == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvSingleValue;
      AppCompatTextView tvSingleValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSingleValue == null) {
        break missingId;
      }

      id = touch.assistivetouch.easytouch.R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 23 id lookups returned a view. The root cast here repeats the one
      // already made for clRoot.
      return new ActivityFloatingIconBinding((ConstraintLayout) rootView, clDouble, clIconStyle,
          clLong, clRoot, clSingle, ivBack, ivDouble, ivDoubleNext, ivIconStyle, ivLong, ivLongNext,
          ivSingle, ivSingleNext, llAd, svAd, tvDouble, tvDoubleValue, tvGesture, tvIconStyle,
          tvLong, tvLongValue, tvSingle, tvSingleValue, tvTitle);
    }
    // For example, if ivLong is absent, the block breaks right after id was set to R.id.ivLong.
    // This line then resolves the name of that id, not of any earlier view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text returned by AppHelper.decodeString followed by the resolved resource
    // name. The exception type is NullPointerException, even though nothing here was dereferenced
    // as null.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
