/*
 * Binds the fragment_func_menu_change layout, whose ConstraintLayout root holds a FrameLayout
 * background and a RecyclerView, into typed fields. inflate builds the view tree and passes its
 * root to bind. bind checks both children before calling the private constructor, and throws a
 * NullPointerException naming the first child it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class FragmentNortaVikChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final RecyclerView rvData;

  private FragmentNortaVikChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNortaVikChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNortaVikChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root for bind; attaching to parent
    // is done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_func_menu_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNortaVikChangeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming the missing id.
    int id;
    missingId: {
      // fl_background is looked up before rv_data, so if both are absent the message names
      // fl_background.
      id = R.id.fl_background;
      FrameLayout flBackground = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = (RecyclerView) AppUtils.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      return new FragmentNortaVikChangeBinding((ConstraintLayout) rootView, flBackground, rvData);
    }
    // id still holds the lookup that failed; its resource name becomes the end of the exception
    // message.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = AppHelper.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
