/*
 * Checks that the remote_view_screen_recode_big layout has a logo and the tv_content, tv_stop,
 * tv_time and tv_title text views. It keeps only the root RelativeLayout, and both inflate
 * overloads pass their result to bind.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;
import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class RemoteViewScreenRecodeBigBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public RemoteViewScreenRecodeBigBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteViewScreenRecodeBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteViewScreenRecodeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the view returned is its own root and bind's
    // cast holds. It is then attached only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.remote_view_screen_recode_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteViewScreenRecodeBigBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order, and id always holds the id being checked. If tv_time
    // alone were missing, the first three lookups would pass, then the break would leave id equal
    // to R.id.tv_time, and tv_title would never be looked up.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null. Those views are not stored, only the
      // root is, and a root that is not a RelativeLayout throws a ClassCastException.
      return new RemoteViewScreenRecodeBigBinding((RelativeLayout) rootView);
    }
    // The resource name of the first missing id is appended to the exception message, so the
    // failure names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
