/*
 * Binds the bottom_video_time_holder layout, which has two text views and a seek bar under a
 * ConstraintLayout root. inflate produces the root view and passes it to bind. bind looks up the
 * three children in order and returns a binding only when all of them are present. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class BottomVideoTimeHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView videoCurrTime;

  @NonNull
  public final AppCompatTextView videoDuration;

  @NonNull
  public final SeekBar videoSeekbar;

  private BottomVideoTimeHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView videoCurrTime, @NonNull AppCompatTextView videoDuration,
      @NonNull SeekBar videoSeekbar) {
    this.rootView = rootView;
    this.videoCurrTime = videoCurrTime;
    this.videoDuration = videoDuration;
    this.videoSeekbar = videoSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomVideoTimeHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomVideoTimeHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind expects;
    // attaching is done separately on the next lines.
    View root = inflater.inflate(R.layout.bottom_video_time_holder, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomVideoTimeHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any failed lookup; id always names the lookup in
    // progress when the break happens.
    missingId: {
      id = R.id.video_curr_time;
      AppCompatTextView videoCurrTime = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (videoCurrTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      AppCompatTextView videoDuration = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = (SeekBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast requires the layout root to be a
      // ConstraintLayout.
      return new BottomVideoTimeHolderBinding((ConstraintLayout) rootView, videoCurrTime,
          videoDuration, videoSeekbar);
    }
    // Converts the failing id into its resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
