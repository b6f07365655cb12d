/*
 * Gives typed access to the item_clean_day_select layout: its ConstraintLayout root plus two text
 * views. inflate builds the tree and passes it to bind. bind finds the two children, or throws
 * naming the first missing id. The root is exposed as clRoot and also returned by getRoot.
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
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemCleanDaySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this and getRoot are one object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvSelect;

  private ItemCleanDaySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvSelect) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvDate = tvDate;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCleanDaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here; the parent only supplies layout params, and the next lines add
    // the view when asked.
    View root = inflater.inflate(R.layout.item_clean_day_select, parent, false);
    // A null parent together with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanDaySelectBinding bind(@NonNull View rootView) {
    // Holds the id last tried, used by the error message after a break.
    int id;
    missingId: {
      // Root cast with no lookup; a root of another type throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Only reached when both tv_date and tv_select were found; a wrong class for either throws
      // at its cast.
      return new ItemCleanDaySelectBinding((ConstraintLayout) rootView, clRoot, tvDate, tvSelect);
    }
    // If tv_date is absent the message names it and tv_select is never checked, since the break
    // ends the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
