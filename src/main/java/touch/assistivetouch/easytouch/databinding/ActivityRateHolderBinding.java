/*
 * Builds a view binding for the activity_rate_holder layout with no child views, only its root
 * ConstraintLayout. inflate creates the view tree and hands its root to bind, which wraps it.
 */
package touch.assistivetouch.easytouch.databinding;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ActivityRateHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityRateHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so the returned view is always the layout root,
    // never the parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_rate_holder, parent, false);
    // Attaching with a null parent throws a NullPointerException, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(AppHelper.decode("", ""));
    }

    // Any root type other than ConstraintLayout throws a ClassCastException here.
    return new ActivityRateHolderBinding((ConstraintLayout) rootView);
  }
}
