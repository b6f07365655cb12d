/*
 * Gives typed access to the views of the activity_clean_scanning layout, using the same path
 * inflate → bind → private constructor. bind checks each child id in order, and a missing one ends
 * in a NullPointerException naming its resource. clRoot is not looked up: it is the root view
 * itself, cast to ConstraintLayout, so clRoot and getRoot() return the same object.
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

public final class ActivityCleanScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvScanProgress;

  @NonNull
  public final AppCompatTextView tvScanProgressUnit;

  @NonNull
  public final AppCompatTextView tvScanning;

  @NonNull
  public final AppCompatTextView tvScanningTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Plain View, so bind stores the lookup result without a cast.
   */
  @NonNull
  public final View vScanProgress;

  private ActivityCleanScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvScanProgress, @NonNull AppCompatTextView tvScanProgressUnit,
      @NonNull AppCompatTextView tvScanning, @NonNull AppCompatTextView tvScanningTip,
      @NonNull AppCompatTextView tvTitle, @NonNull View vScanProgress) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.tvScanProgress = tvScanProgress;
    this.tvScanProgressUnit = tvScanProgressUnit;
    this.tvScanning = tvScanning;
    this.tvScanningTip = tvScanningTip;
    this.tvTitle = tvTitle;
    this.vScanProgress = vScanProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root that bind expects. It then adds
    // the view to parent by hand. If attachToParent is true and parent is null, this fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_clean_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanScanningBinding bind(@NonNull View rootView) {
    // Held outside the block so that after a break it still names the id that failed.
    int id;
    missingId: {
      // This cast runs before any lookup. If the root is not a ConstraintLayout, bind throws
      // ClassCastException at once, before any child id is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_scan_progress;
      AppCompatTextView tvScanProgress = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanProgress == null) {
        break missingId;
      }

      id = R.id.tv_scan_progress_unit;
      AppCompatTextView tvScanProgressUnit = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanProgressUnit == null) {
        break missingId;
      }

      id = R.id.tv_scanning;
      AppCompatTextView tvScanning = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanning == null) {
        break missingId;
      }

      id = R.id.tv_scanning_tip;
      AppCompatTextView tvScanningTip = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvScanningTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_scan_progress;
      View vScanProgress = AppUtils.findChildViewById(rootView, id);
      if (vScanProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is cast again, giving the same
      // object already stored in clRoot.
      return new ActivityCleanScanningBinding((ConstraintLayout) rootView, clRoot, ivBack,
          tvScanProgress, tvScanProgressUnit, tvScanning, tvScanningTip, tvTitle, vScanProgress);
    }
    // Turns the failing id into its resource name and appends it to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppHelper.decode("", "")
        .concat(missingId));
  }
}
