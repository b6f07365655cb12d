/*
 * Gives typed access to the view_screen_recode_success layout: two images (go and save) and two
 * texts (path and save success) under a ConstraintLayout root. Both inflate overloads converge on
 * bind. bind looks up the four children in order and either passes them all to the private
 * constructor or throws NullPointerException for the first missing one. Every public field is
 * therefore set whenever a binding exists.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ViewScreenRecodeSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSaveSuccess;

  private ViewScreenRecodeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGo, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatTextView tvPath, @NonNull AppCompatTextView tvSaveSuccess) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.ivSave = ivSave;
    this.tvPath = tvPath;
    this.tvSaveSuccess = tvSaveSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScreenRecodeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScreenRecodeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches. The addView below does that,
    // and it needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_screen_recode_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScreenRecodeSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The four lookups run iv_go, iv_save, tv_path, tv_save_success. The first null result leaves
    // id pointing at that view, e.g. R.id.tv_path if only the path text is missing.
    missingId: {
      id = R.id.iv_go;
      AppCompatImageView ivGo = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_save;
      AppCompatImageView ivSave = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_path;
      AppCompatTextView tvPath = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_save_success;
      AppCompatTextView tvSaveSuccess = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (tvSaveSuccess == null) {
        break missingId;
      }

      return new ViewScreenRecodeSuccessBinding((ConstraintLayout) rootView, ivGo, ivSave, tvPath,
          tvSaveSuccess);
    }
    // The missing id's full resource name is appended to a decoded prefix, and the resulting
    // exception replaces any return value.
    String missingId = AppHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
