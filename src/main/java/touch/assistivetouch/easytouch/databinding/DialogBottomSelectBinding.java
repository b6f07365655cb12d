/*
 * Binds the dialog_bottom_select layout, which has a RecyclerView and four text views under a
 * ConstraintLayout root. Instances come only from bind, which is called directly or through
 * inflate, and the private constructor only stores the views bind found. bind checks five ids in a
 * fixed order and stops at the first one that is not found, throwing a NullPointerException with
 * its resource name. When bind succeeds, every field holds a found view.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogBottomSelectBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBottomSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvData, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root; a non-null parent
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_select, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; it is read after the labeled block only when a lookup
    // failed.
    int id;
    missingId: {
      id = R.id.rv_data;
      // A null result ends the lookups; a non-null view of another type fails the cast with
      // ClassCastException instead.
      RecyclerView rvData = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new DialogBottomSelectBinding((ConstraintLayout) rootView, rvData, tvContent,
          tvNegative, tvPositive, tvTitle);
    }
    // Turns the failing id into its resource name so that the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
