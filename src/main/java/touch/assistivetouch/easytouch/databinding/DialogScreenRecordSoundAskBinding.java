/*
 * Wraps the dialog_screen_record_sound_ask layout in an object whose final fields hold its views,
 * already typed and checked. The inflate overloads read the layout and pass the result to bind.
 * bind requires eight children, each found by id and cast in field order, before it calls the
 * private constructor. The first absent child ends in a NullPointerException that names its
 * resource. The root is a FrameLayout, and viewRoot is a separate ConstraintLayout inside it that
 * is also found by id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogScreenRecordSoundAskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDontAsk;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDontAsk;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as a plain View, so bind applies no cast and any view class under view_divider is
   * accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Found by id like the other children, unlike layouts where the root doubles as viewRoot. If the
   * layout lacks view_root, bind fails even though a root exists.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  private DialogScreenRecordSoundAskBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDontAsk, @NonNull RecyclerView rvData,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDontAsk,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.ivDontAsk = ivDontAsk;
    this.rvData = rvData;
    this.tvCancel = tvCancel;
    this.tvDontAsk = tvDontAsk;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenRecordSoundAskBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives the root no layout params from a container and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenRecordSoundAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can supply layout params. Attaching is done
    // by hand just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_screen_record_sound_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenRecordSoundAskBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_dont_ask;
      // A missing iv_dont_ask is the first failure reported, so when several ids are absent the
      // message names whichever comes earliest in this sequence.
      AppCompatImageView ivDontAsk = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivDontAsk == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dont_ask;
      AppCompatTextView tvDontAsk = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvDontAsk == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // No cast here, so only a null result can stop this step.
      View viewDivider = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_root;
      ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout. Otherwise this throws
      // ClassCastException after all lookups have passed.
      return new DialogScreenRecordSoundAskBinding((FrameLayout) rootView, ivDontAsk, rvData,
          tvCancel, tvDontAsk, tvOk, tvTitle, viewDivider, viewRoot);
    }
    // id still holds the value set just before the failed lookup. For example, if tv_ok is absent,
    // id equals R.id.tv_ok here.
    String missingId = rootView.getResources().getResourceName(id);
    // Combines the decoded prefix with that resource name, so the failure points to the exact view
    // the layout lacks.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
