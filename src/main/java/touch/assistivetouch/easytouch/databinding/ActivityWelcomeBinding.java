/*
 * Binds the views of the activity_welcome layout into final fields so callers can reach them
 * without repeated lookups. Callers either use inflate, which inflates the layout and hands its
 * root to bind, or call bind on a view that is already inflated. bind looks up six child ids under
 * the root in a fixed order and builds the instance only when every one is found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field is a view found beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupWelcome;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final FrameLayout llAd;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvName;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupWelcome,
      @NonNull LottieAnimationView lavProgress, @NonNull FrameLayout llAd,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.groupWelcome = groupWelcome;
    this.lavProgress = lavProgress;
    this.llAd = llAd;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent; a non-null parent still supplies layout parameters, and the root is added by
    // hand below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_welcome;
      // A view found under this id but of another type makes the cast throw ClassCastException
      // before the null check is reached.
      Group groupWelcome = (Group) AppUtils.findViewByIdRecursive(rootView, id);
      if (groupWelcome == null) {
        break missingId;
      }

      id = R.id.lav_progress;
      LottieAnimationView lavProgress = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      FrameLayout llAd = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = (Space) AppUtils.findViewByIdRecursive(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, groupWelcome, lavProgress,
          llAd, spaceBottom, spaceTop, tvName);
    }
    // Reached only through a break; the numeric id is turned into its full resource name, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
