/*
 * Builds a view binding for the activity_permission_request layout that holds only the root
 * ConstraintLayout. Both inflate overloads inflate the layout and pass the result to bind, which
 * wraps that root in a new binding.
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

public final class ActivityPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityPermissionRequestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent supply layout parameters while
    // inflate still returns the layout's own root rather than the parent, so bind receives the
    // view it expects.
    View root = inflater.inflate(R.layout.activity_permission_request, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionRequestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(AppHelper.decode("", ""));
    }

    // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
    return new ActivityPermissionRequestBinding((ConstraintLayout) rootView);
  }
}
