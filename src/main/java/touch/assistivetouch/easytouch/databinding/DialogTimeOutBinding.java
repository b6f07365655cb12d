/*
 * Gives typed access to the child views of the dialog_time_out layout: a RecyclerView, three
 * AppCompatTextViews and an inner ConstraintLayout under a FrameLayout root. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each child and then calls
 * the private constructor. bind can also be called on a view tree inflated elsewhere, as long as
 * that tree has the same ids and view types.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogTimeOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so none of
   * the fields can be null.
   */
  private DialogTimeOutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvData,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; attaching happens separately below, and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeOutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id holds the id being tried, so after a break it names
      // the first child that was not found.
      id = R.id.rv_data;
      RecyclerView rvData = (RecyclerView) AppUtils.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_root;
      ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new DialogTimeOutBinding((FrameLayout) rootView, rvData, tvCancel, tvOk, tvTitle,
          viewRoot);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
