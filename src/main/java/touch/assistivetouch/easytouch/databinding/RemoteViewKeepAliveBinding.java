/*
 * Checks that the remote_view_keep_alive layout has its logo and its three text views under a
 * RelativeLayout root. Only the root is kept in the binding, and inflate feeds its result to bind.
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

public final class RemoteViewKeepAliveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public RemoteViewKeepAliveBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteViewKeepAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteViewKeepAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind gets the RelativeLayout root rather than the parent. A true
    // attachToParent flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.remote_view_keep_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteViewKeepAliveBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four ids is looked up in turn through AppUtils.findViewByIdRecursive. The first
    // null result breaks out with id set to that view's id, and the later ids are skipped.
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

      id = R.id.tv_show;
      TextView tvShow = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The four views found above are used only as a presence check. The constructor stores just
      // the root, cast to RelativeLayout, and any other root type throws a ClassCastException.
      return new RemoteViewKeepAliveBinding((RelativeLayout) rootView);
    }
    // The failing id is turned into its full resource name, such as one ending in id/tv_show when
    // that view is absent. That name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
  }
}
