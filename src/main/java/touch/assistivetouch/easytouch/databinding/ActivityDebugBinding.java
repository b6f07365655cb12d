/*
 * Binds the debug menu layout, R.layout.activity_debug, to typed fields: four text views, two
 * switches, a back icon, a scroll view and two LinearLayouts. inflate builds the tree and passes
 * it to bind. bind casts the root, looks up the ten child views by id in a fixed order and hands
 * them to the private constructor. Fields are final and set once, and getRoot returns the same
 * ConstraintLayout held in clRoot.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ActivityDebugBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, not a looked-up child.
   */
  public final ConstraintLayout clRoot;

  public final AppCompatTextView debugAdLoad;

  public final AppCompatTextView debugAppConfig;

  public final AppCompatTextView debugServer;

  public final AppCompatTextView debugUi;

  public final AppCompatImageView ivBack;

  public final LinearLayout layoutDebug;

  public final SwitchCompat scIsOpenDebug;

  public final ScrollView svContent;

  public final SwitchCompat switchDevKit;

  public final LinearLayout toolbar;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatTextView debugAdLoad,
      @NonNull AppCompatTextView debugAppConfig, @NonNull AppCompatTextView debugServer,
      @NonNull AppCompatTextView debugUi, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout layoutDebug, @NonNull SwitchCompat scIsOpenDebug,
      @NonNull ScrollView svContent, @NonNull SwitchCompat switchDevKit,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.debugAdLoad = debugAdLoad;
    this.debugAppConfig = debugAppConfig;
    this.debugServer = debugServer;
    this.debugUi = debugUi;
    this.ivBack = ivBack;
    this.layoutDebug = layoutDebug;
    this.scIsOpenDebug = scIsOpenDebug;
    this.svContent = svContent;
    this.switchDevKit = switchDevKit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields LayoutParams for parent while bind still
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup leaves id at the id it tried and jumps past this block. The return is
    // reached only when all ten lookups succeed.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails at once with
      // ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.debug_ad_load;
      AppCompatTextView debugAdLoad = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (debugAdLoad == null) {
        break missingId;
      }

      id = R.id.debug_app_config;
      AppCompatTextView debugAppConfig = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (debugAppConfig == null) {
        break missingId;
      }

      id = R.id.debug_server;
      AppCompatTextView debugServer = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (debugServer == null) {
        break missingId;
      }

      id = R.id.debug_ui;
      AppCompatTextView debugUi = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (debugUi == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_debug;
      LinearLayout layoutDebug = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (layoutDebug == null) {
        break missingId;
      }

      id = R.id.sc_is_open_debug;
      SwitchCompat scIsOpenDebug = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (scIsOpenDebug == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.switch_dev_kit;
      SwitchCompat switchDevKit = (SwitchCompat) AppUtils.findViewByIdRecursive(rootView, id);
      if (switchDevKit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDebugBinding((ConstraintLayout) rootView, clRoot, debugAdLoad,
          debugAppConfig, debugServer, debugUi, ivBack, layoutDebug, scIsOpenDebug, svContent,
          switchDevKit, toolbar);
    }
    // id is the first id in lookup order that returned null; getResourceName turns it into its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is AppHelper.decodeString's result followed by that name.
    throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
  }
}
