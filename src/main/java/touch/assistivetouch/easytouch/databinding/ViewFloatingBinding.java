/*
 * Binds the view_floating layout, whose root is a FrameLayout, to a single centre image field.
 * inflate creates the tree and defers to bind, which looks up that one image by id and returns a
 * binding or throws NullPointerException naming the id if it is absent.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ViewFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivFloatViewCenter;

  private ViewFloatingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivFloatViewCenter) {
    this.rootView = rootView;
    this.ivFloatViewCenter = ivFloatViewCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup the block either returns or breaks, and on a break id is always
    // R.id.iv_float_view_center.
    missingId: {
      id = R.id.iv_float_view_center;
      AppCompatImageView ivFloatViewCenter = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivFloatViewCenter == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view tree with any other root type throws
      // ClassCastException here.
      return new ViewFloatingBinding((FrameLayout) rootView, ivFloatViewCenter);
    }
    // The exception text ends with the resource name of the missing centre image.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
