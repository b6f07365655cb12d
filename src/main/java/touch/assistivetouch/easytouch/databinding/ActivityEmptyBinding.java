/*
 * Binds the activity_empty layout, whose ConstraintLayout root is the only view it holds; getRoot
 * returns that root, and viewRoot exposes the same object.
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

public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viewRoot;

  private ActivityEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the root itself; when attachToParent is true,
    // parent must be non-null, because the view is then added to it with addView.
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null root never produces a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException(AppHelper.decodeString("", ""));
    }

    // No lookup: viewRoot is the root itself, so a root of another type fails with
    // ClassCastException here.
    ConstraintLayout viewRoot = (ConstraintLayout) rootView;

    return new ActivityEmptyBinding((ConstraintLayout) rootView, viewRoot);
  }
}
