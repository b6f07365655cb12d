/*
 * Gives typed access to the child views of the layout resource
 * layout_ad_native_banner_flutter_with_media_dark_accent_button. inflate creates the tree and
 * forwards its root to bind. bind finds thirteen child views by id, including the cover image,
 * cover layout and cover media container, and passes them with the root to the private
 * constructor. The resulting binding stores only final references: getRoot returns the top
 * ConstraintLayout, and the public fields expose the children. If any lookup comes back null, bind
 * throws a NullPointerException naming the missing id instead of building the object.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.LowerCaseTextView;

public final class LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot only, as ViewBinding requires; it is the view bind was
     * given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields are final and assigned once from bind's lookups, so a constructed binding
     * never has a null child.
     */
    @NonNull
    public final LowerCaseTextView adActionButton;

    @NonNull
    public final ImageView adChoicesImageview;

    @NonNull
    public final LinearLayout adChoicesLinearLayout;

    /**
     * The cover views are mandatory here: bind fails if ad_cover_imageview, ad_cover_layout or
     * ad_cover_mediaview is absent from the tree.
     */
    @NonNull
    public final ImageView adCoverImageview;

    @NonNull
    public final RelativeLayout adCoverLayout;

    @NonNull
    public final LinearLayout adCoverMediaview;

    @NonNull
    public final TextView adDescribeTextview;

    @NonNull
    public final AppCompatImageView adIcon;

    @NonNull
    public final LinearLayout adIconContainer;

    @NonNull
    public final ImageView adIconImageview;

    @NonNull
    public final TextView adTitleTextview;

    @NonNull
    public final FrameLayout layoutIcon;

    @NonNull
    public final LinearLayout layoutText;

    /**
     * Private so that instances come only from bind, which has already checked each argument
     * against null.
     */
    private LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding(
            @NonNull ConstraintLayout rootView, @NonNull LowerCaseTextView adActionButton,
            @NonNull ImageView adChoicesImageview, @NonNull LinearLayout adChoicesLinearLayout,
            @NonNull ImageView adCoverImageview, @NonNull RelativeLayout adCoverLayout,
            @NonNull LinearLayout adCoverMediaview, @NonNull TextView adDescribeTextview,
            @NonNull AppCompatImageView adIcon, @NonNull LinearLayout adIconContainer,
            @NonNull ImageView adIconImageview, @NonNull TextView adTitleTextview,
            @NonNull FrameLayout layoutIcon, @NonNull LinearLayout layoutText) {
        this.rootView = rootView;
        this.adActionButton = adActionButton;
        this.adChoicesImageview = adChoicesImageview;
        this.adChoicesLinearLayout = adChoicesLinearLayout;
        this.adCoverImageview = adCoverImageview;
        this.adCoverLayout = adCoverLayout;
        this.adCoverMediaview = adCoverMediaview;
        this.adDescribeTextview = adDescribeTextview;
        this.adIcon = adIcon;
        this.adIconContainer = adIconContainer;
        this.adIconImageview = adIconImageview;
        this.adTitleTextview = adTitleTextview;
        this.layoutIcon = layoutIcon;
        this.layoutText = layoutText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is used, so the returned root is detached and has no container layout params; the
     * caller attaches getRoot() itself.
     */
    @NonNull
    public static LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build suitable layout params;
        // attachToRoot is false, and the addView below attaches the root only on request. parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_ad_native_banner_flutter_with_media_dark_accent_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root still goes through every id check, so a layout resource
        // missing any of the thirteen ids fails right here.
        return bind(root);
    }

    /**
     * Accepts an already inflated tree whose root is a ConstraintLayout and which contains all
     * thirteen ids.
     */
    @NonNull
    public static LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding bind(
            @NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labelled block routes every failed lookup to the throw after it, with id still set
        // to the lookup that failed. Checks run in the order below and stop at the first gap: if
        // ad_icon and ad_title_textview are both missing, only ad_icon is reported.
        missingId: {
            id = R.id.ad_action_button;
            LowerCaseTextView adActionButton = AppUtils.findViewByIdRecursive(rootView, id);
            if (adActionButton == null) {
                break missingId;
            }

            id = R.id.ad_choices_imageview;
            ImageView adChoicesImageview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adChoicesImageview == null) {
                break missingId;
            }

            id = R.id.ad_choices_linearLayout;
            LinearLayout adChoicesLinearLayout = AppUtils.findViewByIdRecursive(rootView, id);
            if (adChoicesLinearLayout == null) {
                break missingId;
            }

            id = R.id.ad_cover_imageview;
            ImageView adCoverImageview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverImageview == null) {
                break missingId;
            }

            id = R.id.ad_cover_layout;
            RelativeLayout adCoverLayout = AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverLayout == null) {
                break missingId;
            }

            // This view is stored as a LinearLayout, matching the field type declared for it.
            id = R.id.ad_cover_mediaview;
            LinearLayout adCoverMediaview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverMediaview == null) {
                break missingId;
            }

            id = R.id.ad_describe_textview;
            TextView adDescribeTextview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adDescribeTextview == null) {
                break missingId;
            }

            id = R.id.ad_icon;
            AppCompatImageView adIcon = AppUtils.findViewByIdRecursive(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.ad_icon_container;
            LinearLayout adIconContainer = AppUtils.findViewByIdRecursive(rootView, id);
            if (adIconContainer == null) {
                break missingId;
            }

            id = R.id.ad_icon_imageview;
            ImageView adIconImageview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adIconImageview == null) {
                break missingId;
            }

            id = R.id.ad_title_textview;
            TextView adTitleTextview = AppUtils.findViewByIdRecursive(rootView, id);
            if (adTitleTextview == null) {
                break missingId;
            }

            id = R.id.layout_icon;
            FrameLayout layoutIcon = AppUtils.findViewByIdRecursive(rootView, id);
            if (layoutIcon == null) {
                break missingId;
            }

            id = R.id.layout_text;
            LinearLayout layoutText = AppUtils.findViewByIdRecursive(rootView, id);
            if (layoutText == null) {
                break missingId;
            }

            // Only reached when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new LayoutAdNativeBannerFlutterWithMediaDarkAccentButtonBinding(
                    (ConstraintLayout) rootView, adActionButton, adChoicesImageview,
                    adChoicesLinearLayout, adCoverImageview, adCoverLayout, adCoverMediaview,
                    adDescribeTextview, adIcon, adIconContainer, adIconImageview, adTitleTextview,
                    layoutIcon, layoutText);
        }
        // Example: a missing R.id.ad_cover_layout leaves id equal to it, and getResourceName
        // yields its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // That name ends the exception message, so a failing layout can be traced to the exact id,
        // and no partly filled binding escapes.
        throw new NullPointerException(AppHelper.decode("", "").concat(missingId));
    }
}
