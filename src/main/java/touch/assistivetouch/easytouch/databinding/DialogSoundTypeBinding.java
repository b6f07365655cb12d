/*
 * Wraps the dialog_sound_type layout in an object whose final fields hold its views, already typed
 * and checked. The layout has four matching rows (alarm, call, media, ring), each with an image
 * view, a FloatingFuncSeekBar and a text view. Both inflate overloads read the layout and pass the
 * result to bind. bind finds and casts sixteen required children in field order, then passes them
 * with the root to the private constructor. The first missing child ends in a NullPointerException
 * that names its resource. getRoot() returns the outer FrameLayout, and viewRoot is a
 * ConstraintLayout found inside it.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar;

public final class DialogSoundTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentNsv;

  @NonNull
  public final AppCompatImageView ivAlarm;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCall;

  @NonNull
  public final AppCompatImageView ivMedia;

  @NonNull
  public final AppCompatImageView ivRing;

  /**
   * The four seek bars use the project's FloatingFuncSeekBar class, so bind's casts need the
   * layout to declare that exact class or a subclass under each pb_ id.
   */
  @NonNull
  public final FloatingFuncSeekBar pbAlarm;

  @NonNull
  public final FloatingFuncSeekBar pbCall;

  @NonNull
  public final FloatingFuncSeekBar pbMedia;

  @NonNull
  public final FloatingFuncSeekBar pbRing;

  @NonNull
  public final AppCompatTextView tvAlarm;

  @NonNull
  public final AppCompatTextView tvCall;

  @NonNull
  public final AppCompatTextView tvMedia;

  @NonNull
  public final AppCompatTextView tvRing;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Found by id as the final lookup, so view_root must exist inside the layout in addition to the
   * root.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Private, so instances arise only from bind. The argument order here must match the order bind
   * passes its locals, since several parameters share a type and a swap would still compile.
   */
  private DialogSoundTypeBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView contentNsv,
      @NonNull AppCompatImageView ivAlarm, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCall, @NonNull AppCompatImageView ivMedia,
      @NonNull AppCompatImageView ivRing, @NonNull FloatingFuncSeekBar pbAlarm,
      @NonNull FloatingFuncSeekBar pbCall, @NonNull FloatingFuncSeekBar pbMedia,
      @NonNull FloatingFuncSeekBar pbRing, @NonNull AppCompatTextView tvAlarm,
      @NonNull AppCompatTextView tvCall, @NonNull AppCompatTextView tvMedia,
      @NonNull AppCompatTextView tvRing, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.contentNsv = contentNsv;
    this.ivAlarm = ivAlarm;
    this.ivBack = ivBack;
    this.ivCall = ivCall;
    this.ivMedia = ivMedia;
    this.ivRing = ivRing;
    this.pbAlarm = pbAlarm;
    this.pbCall = pbCall;
    this.pbMedia = pbMedia;
    this.pbRing = pbRing;
    this.tvAlarm = tvAlarm;
    this.tvCall = tvCall;
    this.tvMedia = tvMedia;
    this.tvRing = tvRing;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. attachToParent is handled
    // by the manual addView below.
    View root = inflater.inflate(R.layout.dialog_sound_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundTypeBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.content_nsv;
      // Lookups run in field order, not row by row. If both pb_call and tv_title are missing, the
      // exception names pb_call because it is checked first.
      NestedScrollView contentNsv = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (contentNsv == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      AppCompatImageView ivAlarm = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_call;
      AppCompatImageView ivCall = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_media;
      AppCompatImageView ivMedia = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      AppCompatImageView ivRing = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.pb_alarm;
      // A child with this id that is not a FloatingFuncSeekBar throws ClassCastException here
      // instead of reaching the null check.
      FloatingFuncSeekBar pbAlarm = (FloatingFuncSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (pbAlarm == null) {
        break missingId;
      }

      id = R.id.pb_call;
      FloatingFuncSeekBar pbCall = (FloatingFuncSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (pbCall == null) {
        break missingId;
      }

      id = R.id.pb_media;
      FloatingFuncSeekBar pbMedia = (FloatingFuncSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (pbMedia == null) {
        break missingId;
      }

      id = R.id.pb_ring;
      FloatingFuncSeekBar pbRing = (FloatingFuncSeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (pbRing == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      // The text views are checked after all four seek bars, so a missing label is reported only
      // when every icon and seek bar was found.
      AppCompatTextView tvAlarm = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_call;
      AppCompatTextView tvCall = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_media;
      AppCompatTextView tvMedia = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.tv_ring;
      AppCompatTextView tvRing = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvRing == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_root;
      ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root is cast last. A non-FrameLayout root throws ClassCastException only after all
      // sixteen lookups succeed.
      return new DialogSoundTypeBinding((FrameLayout) rootView, contentNsv, ivAlarm, ivBack, ivCall,
          ivMedia, ivRing, pbAlarm, pbCall, pbMedia, pbRing, tvAlarm, tvCall, tvMedia, tvRing,
          tvTitle, viewRoot);
    }
    // id holds the value from the failed step. For example, an absent pb_ring leaves R.id.pb_ring,
    // which is turned into its qualified resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix joined to that name. bind never returns a binding with a
    // null field.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
