/*
 * Binds the dialog_permission_request layout, with a FrameLayout root, into seven typed views: two
 * image views, four text views and a ConstraintLayout named viewRoot. inflate creates the tree
 * from the layout and passes its root to bind. bind finds each view by id in field order and
 * constructs the binding only when none is missing; otherwise it throws with the missing id's
 * resource name. As a result, every public field of an instance is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
    /**
     * Outermost view, returned by getRoot. Because bind casts it to FrameLayout, a root of another
     * class throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivPermission;

    @NonNull
    public final AppCompatTextView tvAllow;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvGuide;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Located by the view_root id. It cannot be the root itself, since the root must be a
     * FrameLayout and this view must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    /**
     * Private constructor, reachable only from bind after every argument has passed its null
     * check.
     */
    private DialogPermissionRequestBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivPermission, @NonNull AppCompatTextView tvAllow,
            @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGuide, @NonNull AppCompatTextView tvTitle,
            @NonNull ConstraintLayout viewRoot) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivPermission = ivPermission;
        this.tvAllow = tvAllow;
        this.tvContent = tvContent;
        this.tvGuide = tvGuide;
        this.tvTitle = tvTitle;
        this.viewRoot = viewRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root returns detached and without parent-built
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent lets the inflater build the root's LayoutParams. false leaves attaching
        // to the explicit step that follows.
        View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException. Adding happens
            // before bind, so if bind throws, the view stays attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each step records its id before looking it up, so a break carries out the id of the
        // first view not found. Later steps are skipped.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_permission;
            AppCompatImageView ivPermission = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivPermission == null) {
                break missingId;
            }

            id = R.id.tv_allow;
            AppCompatTextView tvAllow = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_guide;
            AppCompatTextView tvGuide = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_root;
            ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (viewRoot == null) {
                break missingId;
            }

            // Runs only when all seven lookups succeeded. The arguments are in the constructor's
            // order.
            return new DialogPermissionRequestBinding((FrameLayout) rootView, ivBack, ivPermission, tvAllow, tvContent,
                    tvGuide, tvTitle, viewRoot);
        }
        // If tv_guide were missing, for example, the first four lookups succeed, the fifth breaks
        // with id equal to R.id.tv_guide, and the exception message ends with that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
