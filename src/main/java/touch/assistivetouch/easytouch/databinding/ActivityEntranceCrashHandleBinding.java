/*
 * Binds the activity_entrance_crash_handle layout, whose FrameLayout root is the only view it
 * holds; inflate builds that view and bind wraps it.
 */
package touch.assistivetouch.easytouch.databinding;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ActivityEntranceCrashHandleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityEntranceCrashHandleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntranceCrashHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntranceCrashHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_entrance_crash_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntranceCrashHandleBinding bind(@NonNull View rootView) {
    // A null root is rejected here with NullPointerException before the FrameLayout cast below,
    // which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException(AppHelper.decodeString("", ""));
    }

    return new ActivityEntranceCrashHandleBinding((FrameLayout) rootView);
  }
}
