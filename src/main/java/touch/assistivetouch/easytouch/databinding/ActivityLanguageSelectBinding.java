/*
 * Binds the language selection layout, exposing its root twice (as rootView and clRoot) together
 * with five children found by id. The inflate overloads feed the inflated root into bind, which
 * first casts the root and then resolves the children in field order. Any child that is not found
 * aborts binding with an exception that names its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivSelectOver;

  @NonNull
  public final LinearLayout llSelectLanguageAd;

  @NonNull
  public final RecyclerView rcvLanguageList;

  @NonNull
  public final ScrollView svAd;

  @NonNull
  public final AppCompatTextView tvLanguageTitle;

  /**
   * Receives the root twice, once as rootView and once as clRoot, and stores both.
   */
  private ActivityLanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivSelectOver,
      @NonNull LinearLayout llSelectLanguageAd, @NonNull RecyclerView rcvLanguageList,
      @NonNull ScrollView svAd, @NonNull AppCompatTextView tvLanguageTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivSelectOver = ivSelectOver;
    this.llSelectLanguageAd = llSelectLanguageAd;
    this.rcvLanguageList = rcvLanguageList;
    this.svAd = svAd;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the view is added afterwards, so parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked. clRoot can never be the resource reported as missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here on, each id is recorded before its lookup so that the failure path can report
      // it.
      id = R.id.iv_select_over;
      AppCompatImageView ivSelectOver = AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSelectOver == null) {
        break missingId;
      }

      id = R.id.ll_select_language_ad;
      LinearLayout llSelectLanguageAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (llSelectLanguageAd == null) {
        break missingId;
      }

      id = R.id.rcv_language_list;
      RecyclerView rcvLanguageList = AppUtils.findViewByIdRecursive(rootView, id);
      if (rcvLanguageList == null) {
        break missingId;
      }

      // The same resource name sv_ad appears in other layouts, but this lookup searches only
      // beneath this root.
      id = R.id.sv_ad;
      ScrollView svAd = AppUtils.findViewByIdRecursive(rootView, id);
      if (svAd == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      AppCompatTextView tvLanguageTitle = AppUtils.findViewByIdRecursive(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument; it is the same object already cast
      // into clRoot.
      return new ActivityLanguageSelectBinding((ConstraintLayout) rootView, clRoot, ivSelectOver,
          llSelectLanguageAd, rcvLanguageList, svAd, tvLanguageTitle);
    }
    // id holds the first failed lookup; for example, if only rcv_language_list is absent, the
    // message ends in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
