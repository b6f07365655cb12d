/*
 * Wraps the dialog_select_layout_lead layout in an object whose final fields hold its views,
 * already typed and checked. The inflate overloads read the layout and pass the result to bind.
 * bind finds ten required children by id, casts each one in field order and passes them to the
 * private constructor. If any lookup returns null, bind throws a NullPointerException that names
 * that resource. The outer FrameLayout is what getRoot() returns, and viewRoot is a distinct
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

public final class DialogSelectLayoutLeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentNsv;

  /**
   * fl3p3 and fl3p4 are both required FrameLayouts, paired with the text views tv3p3 and tv3p4,
   * and are looked up in that order.
   */
  @NonNull
  public final FrameLayout fl3p3;

  @NonNull
  public final FrameLayout fl3p4;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tv3p3;

  @NonNull
  public final AppCompatTextView tv3p4;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Looked up by id as the last step, so a layout without view_root fails only after the nine
   * earlier children were found.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Private, so construction goes through bind, which supplies eleven views, each checked or cast
   * first.
   */
  private DialogSelectLayoutLeadBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentNsv, @NonNull FrameLayout fl3p3, @NonNull FrameLayout fl3p4,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tv3p3,
      @NonNull AppCompatTextView tv3p4, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.contentNsv = contentNsv;
    this.fl3p3 = fl3p3;
    this.fl3p4 = fl3p4;
    this.ivBack = ivBack;
    this.tv3p3 = tv3p3;
    this.tv3p4 = tv3p4;
    this.tvContent = tvContent;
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
  public static DialogSelectLayoutLeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is created without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLayoutLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive layout params from it. Attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.dialog_select_layout_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLayoutLeadBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.content_nsv;
      // The scroll container comes first in the sequence, so its absence is reported before any
      // other missing child.
      NestedScrollView contentNsv = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (contentNsv == null) {
        break missingId;
      }

      id = R.id.fl_3p3;
      // Each FrameLayout lookup can fail two ways: null breaks to the exception, and a view of
      // another class throws ClassCastException at the cast.
      FrameLayout fl3p3 = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (fl3p3 == null) {
        break missingId;
      }

      id = R.id.fl_3p4;
      FrameLayout fl3p4 = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (fl3p4 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_3p3;
      // tv_3p3 and tv_3p4 are checked after the back icon. When several ids are missing, the
      // message names the earliest one in this order.
      AppCompatTextView tv3p3 = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tv3p3 == null) {
        break missingId;
      }

      id = R.id.tv_3p4;
      AppCompatTextView tv3p4 = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tv3p4 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvContent == null) {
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

      id = R.id.view_root;
      ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // Casting the root to FrameLayout assumes the layout's top element has that type. Otherwise
      // this throws ClassCastException despite every child being present.
      return new DialogSelectLayoutLeadBinding((FrameLayout) rootView, contentNsv, fl3p3, fl3p4,
          ivBack, tv3p3, tv3p4, tvContent, tvOk, tvTitle, viewRoot);
    }
    // id keeps the value of the step that broke out. For example, a missing tv_ok leaves
    // R.id.tv_ok here, and getResourceName returns its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Message is the decoded prefix plus that name, so the failure identifies which view the
    // layout lacks.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
