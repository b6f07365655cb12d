/*
 * Wraps the dialog_permission_request_lead layout in an object whose final fields hold its views,
 * already typed and checked. Both inflate overloads read the layout and pass the result to bind.
 * bind fetches the five required children by id, casts each one and builds the instance through
 * the private constructor. If any child is absent, bind throws a NullPointerException that names
 * that id's resource. The top ConstraintLayout serves as both getRoot() and viewRoot.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class DialogPermissionRequestLeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clApp;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LottieAnimationView lavIcon;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Not looked up by id: bind fills it with the inflated root itself, so this is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Private, so instances only come from bind, which guarantees every argument is non-null before
   * calling here.
   */
  private DialogPermissionRequestLeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clApp, @NonNull AppCompatImageView ivLogo,
      @NonNull LottieAnimationView lavIcon, @NonNull TextView tvAllow,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.clApp = clApp;
    this.ivLogo = ivLogo;
    this.lavIcon = lavIcon;
    this.tvAllow = tvAllow;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestLeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent, while the attach itself happens only on the next line when asked for.
    View root = inflater.inflate(R.layout.dialog_permission_request_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestLeadBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.cl_app;
      // The cast assumes the layout declares cl_app as a ConstraintLayout. A view of another type
      // fails with ClassCastException instead of taking the null break.
      ConstraintLayout clApp = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (clApp == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lav_icon;
      LottieAnimationView lavIcon = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lavIcon == null) {
        break missingId;
      }

      id = R.id.tv_allow;
      TextView tvAllow = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a lookup. A layout whose root is not a ConstraintLayout throws
      // ClassCastException here and on the next line.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new DialogPermissionRequestLeadBinding((ConstraintLayout) rootView, clApp, ivLogo,
          lavIcon, tvAllow, tvTitle, viewRoot);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the missing view's resource name. The caller
    // gets the exception rather than a binding with a null field.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
