/*
 * Binds the view_screen_recode_timer layout: a CircleProgressBarWithNum and two texts (skip and
 * time) under a ConstraintLayout root. inflate creates the tree and hands its root to bind. bind
 * looks up each child by id in order and throws NullPointerException with the first missing id's
 * resource name. Otherwise it builds the binding with all three views, so callers may use the
 * fields without null checks.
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
import touch.assistivetouch.easytouch.views.CircleProgressBarWithNum;

public final class ViewScreenRecodeTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressBarWithNum timerProgressBar;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTime;

  private ViewScreenRecodeTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBarWithNum timerProgressBar, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.timerProgressBar = timerProgressBar;
    this.tvSkip = tvSkip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScreenRecodeTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScreenRecodeTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attachToParent triggers the addView below. That call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_screen_recode_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScreenRecodeTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The progress bar is looked up first, then tv_skip, then tv_time. A missing progress bar is
    // reported even if the texts are also absent.
    missingId: {
      id = R.id.timer_progress_bar;
      CircleProgressBarWithNum timerProgressBar = (CircleProgressBarWithNum) AppUtils.findViewByIdRecursive(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      AppCompatTextView tvSkip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reached when all three lookups found views. The root cast to ConstraintLayout is the
      // last possible failure.
      return new ViewScreenRecodeTimerBinding((ConstraintLayout) rootView, timerProgressBar, tvSkip,
          tvTime);
    }
    // Composes the error from a decoded prefix and the failing id's resource name before throwing.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
