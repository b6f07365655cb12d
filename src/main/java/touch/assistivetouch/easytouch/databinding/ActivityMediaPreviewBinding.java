/*
 * Binds the media preview layout, whose root is a RelativeLayout, to a nested header binding and a
 * MediaPreviewViewPager. inflate passes the inflated root to bind, which resolves the header
 * first, binds it through its own binding class, and then finds the pager. A missing view ends
 * binding with an exception that names its resource.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.clean.mediapreview.view.MediaPreviewViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View, built from the view found under R.id.head.
   */
  @NonNull
  public final HeadMediaPreviewBinding head;

  @NonNull
  public final MediaPreviewViewPager viewpage;

  private ActivityMediaPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadMediaPreviewBinding head, @NonNull MediaPreviewViewPager viewpage) {
    this.rootView = rootView;
    this.head = head;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added by hand, so parent must
    // be non-null then.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.head;
      View head = AppUtils.findViewByIdRecursive(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header is bound before the pager is looked up, so a failure inside the header's bind
      // surfaces even when viewpage is also missing.
      HeadMediaPreviewBinding binding_head = HeadMediaPreviewBinding.bind(head);

      id = R.id.viewpage;
      MediaPreviewViewPager viewpage = AppUtils.findViewByIdRecursive(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException here.
      return new ActivityMediaPreviewBinding((RelativeLayout) rootView, binding_head, viewpage);
    }
    // id is R.id.head or R.id.viewpage, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
