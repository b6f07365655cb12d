/*
 * Binds the dialog_func_select layout, which has a CardView, an image view, a LinearLayout, a
 * RecyclerView, a ScrollView and a title text view under a ConstraintLayout root. inflate creates
 * the tree and passes its root to bind. bind looks up the six ids in order and returns a binding
 * only when all of them are found. The first missing id ends the lookups and is reported by
 * resource name in a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogFuncSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; each of the six public fields is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogFuncSelectBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAd,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llAd,
      @NonNull RecyclerView rvData, @NonNull ScrollView svAd,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvAd = cvAd;
    this.ivBack = ivBack;
    this.llAd = llAd;
    this.rvData = rvData;
    this.svAd = svAd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuncSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuncSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned rather than the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.dialog_func_select, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFuncSelectBinding bind(@NonNull View rootView) {
    int id;
    // cv_ad is searched first and tv_title last, so if several are missing, the one earliest in
    // this order is reported.
    missingId: {
      id = R.id.cv_ad;
      CardView cvAd = (CardView) AppUtils.findViewByIdRecursive(rootView, id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      // The same R.id.ll_ad is cast to FrameLayout in the welcome binding; each binding casts to
      // the type used in its own layout, and a mismatch throws ClassCastException.
      LinearLayout llAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.sv_ad;
      ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six views were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new DialogFuncSelectBinding((ConstraintLayout) rootView, cvAd, ivBack, llAd, rvData,
          svAd, tvTitle);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
