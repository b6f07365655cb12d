/*
 * Binds the layout_ad_loading_language_select_native_card layout to a holder with its
 * ConstraintLayout root, used as the animation container, and one Lottie animation view. inflate
 * builds the tree, attaches it to parent only on request, and delegates to bind. bind casts the
 * root, finds lavLoading by id, and either returns a fully set binding or throws with the missing
 * view's resource name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class LayoutAdLoadingLanguageSelectNativeCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  public final ConstraintLayout clLoadAdAnimation;

  public final LottieAnimationView lavLoading;

  private LayoutAdLoadingLanguageSelectNativeCardBinding(ConstraintLayout rootView,
      ConstraintLayout clLoadAdAnimation, LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.clLoadAdAnimation = clLoadAdAnimation;
    this.lavLoading = lavLoading;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutAdLoadingLanguageSelectNativeCardBinding inflate(
      LayoutInflater inflater) {
    // This overload uses no parent, so the returned root is detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  public static LayoutAdLoadingLanguageSelectNativeCardBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the addView call below does. If attachToParent is
    // true, parent has to be non-null.
    View root = inflater.inflate(R.layout.layout_ad_loading_language_select_native_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAdLoadingLanguageSelectNativeCardBinding bind(View rootView) {
    // The root view itself serves as the animation container.
    ConstraintLayout clLoadAdAnimation = (ConstraintLayout) rootView;

    // One lookup is needed because the container field is the root itself.
    int id;
    missingId: {
      id = R.id.lavLoading;
      LottieAnimationView lavLoading = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      return new LayoutAdLoadingLanguageSelectNativeCardBinding((ConstraintLayout) rootView,
          clLoadAdAnimation, lavLoading);
    }
    // Only a break reaches this code, and that break comes from the lavLoading lookup.
    // getResourceName converts that id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
