/*
 * Binds the item_clean_similar layout by wrapping its ConstraintLayout root and fourteen child
 * views found by id, each exposed as a public final field. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on a view they inflated themselves. bind
 * looks up every id in a fixed order and builds the object only after all fourteen lookups return
 * a view. Otherwise it throws a NullPointerException naming the first id that was not found. The
 * fields are set once in the private constructor and never change after that.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.RadiusCardView;
import touch.assistivetouch.easytouch.views.ViewPager2Container;

public final class ItemCleanSimilarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clBest;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatTextView delete;

    @NonNull
    public final AppCompatImageView ivBest;

    /**
     * Typed as plain View, like view1, because bind assigns the lookup result without a cast, so a
     * widget of any class with id line_top is accepted.
     */
    @NonNull
    public final View lineTop;

    @NonNull
    public final RadiusCardView radiusCard;

    @NonNull
    public final RecyclerView recycleImg;

    @NonNull
    public final AppCompatTextView saveAll;

    @NonNull
    public final AppCompatTextView tvBest;

    @NonNull
    public final AppCompatTextView tvPhotoNum;

    @NonNull
    public final AppCompatTextView tvSelect;

    @NonNull
    public final View view1;

    @NonNull
    public final ViewPager2 vpViewPager;

    @NonNull
    public final ViewPager2Container vpViewPagerContainer;

    private ItemCleanSimilarBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout clBest, @NonNull ConstraintLayout clContent,
                                    @NonNull AppCompatTextView delete, @NonNull AppCompatImageView ivBest,
                                    @NonNull View lineTop, @NonNull RadiusCardView radiusCard,
                                    @NonNull RecyclerView recycleImg, @NonNull AppCompatTextView saveAll,
                                    @NonNull AppCompatTextView tvBest, @NonNull AppCompatTextView tvPhotoNum,
                                    @NonNull AppCompatTextView tvSelect, @NonNull View view1,
                                    @NonNull ViewPager2 vpViewPager,
                                    @NonNull ViewPager2Container vpViewPagerContainer) {
        this.rootView = rootView;
        this.clBest = clBest;
        this.clContent = clContent;
        this.delete = delete;
        this.ivBest = ivBest;
        this.lineTop = lineTop;
        this.radiusCard = radiusCard;
        this.recycleImg = recycleImg;
        this.saveAll = saveAll;
        this.tvBest = tvBest;
        this.tvPhotoNum = tvPhotoNum;
        this.tvSelect = tvSelect;
        this.view1 = view1;
        this.vpViewPager = vpViewPager;
        this.vpViewPagerContainer = vpViewPagerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Holds the view given to bind, cast to ConstraintLayout; getRoot hands back this same
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * With no parent, the inflater has no ViewGroup to build layout params from, so the root's own
     * layout_ attributes are not applied as layout params; a caller that adds it to a group later
     * gets that group's defaults.
     */
    @NonNull
    public static ItemCleanSimilarBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCleanSimilarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attachToRoot false so the inflater can build layout params for the
        // root from its layout_ attributes without adding it; the add is done separately below and
        // only on request.
        View root = inflater.inflate(R.layout.item_clean_similar, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so if an id is missing the exception is thrown with the root
        // already attached to parent.
        return bind(root);
    }

    @NonNull
    public static ItemCleanSimilarBinding bind(@NonNull View rootView) {

        // Before each lookup, id is set to the id being searched for, so a break out of the
        // missingId block leaves it on the id that failed; the code after the block turns that id
        // into the error message.
        int id;
        missingId:
        {
            // Lookups stop at the first null, so only the first missing id is reported. For
            // example, if cl_best is found but cl_content is not, the second check breaks with id
            // equal to R.id.cl_content, even if later ids are missing too.
            id = R.id.cl_best;
            // A view that has this id but a different class fails here with ClassCastException,
            // not with the missing-view error at the end.
            ConstraintLayout clBest = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clBest == null) {

                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout clContent = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clContent == null) {

                break missingId;
            }

            id = R.id.delete;
            AppCompatTextView delete = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (delete == null) {

                break missingId;
            }

            id = R.id.iv_best;
            AppCompatImageView ivBest = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBest == null) {

                break missingId;
            }

            id = R.id.line_top;
            View lineTop = AppUtils.findViewByIdRecursive(rootView, id);
            if (lineTop == null) {

                break missingId;
            }

            id = R.id.radius_card;
            RadiusCardView radiusCard = (RadiusCardView) AppUtils.findViewByIdRecursive(rootView, id);
            if (radiusCard == null) {

                break missingId;
            }

            id = R.id.recycle_img;
            RecyclerView recycleImg = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
            if (recycleImg == null) {

                break missingId;
            }

            id = R.id.save_all;
            AppCompatTextView saveAll = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (saveAll == null) {

                break missingId;
            }

            id = R.id.tv_best;
            AppCompatTextView tvBest = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvBest == null) {

                break missingId;
            }

            id = R.id.tv_photo_num;
            AppCompatTextView tvPhotoNum = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvPhotoNum == null) {

                break missingId;
            }

            id = R.id.tv_select;
            AppCompatTextView tvSelect = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvSelect == null) {

                break missingId;
            }

            id = R.id.view1;
            View view1 = AppUtils.findViewByIdRecursive(rootView, id);
            if (view1 == null) {

                break missingId;
            }

            id = R.id.vp_viewPager;
            ViewPager2 vpViewPager = (ViewPager2) AppUtils.findViewByIdRecursive(rootView, id);
            if (vpViewPager == null) {

                break missingId;
            }

            id = R.id.vp_viewPagerContainer;
            ViewPager2Container vpViewPagerContainer = (ViewPager2Container) AppUtils.findViewByIdRecursive(rootView, id);
            if (vpViewPagerContainer == null) {

                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all fourteen lookups, so a
            // missing child id is reported before a wrong root type would raise
            // ClassCastException.
            return new ItemCleanSimilarBinding((ConstraintLayout) rootView, clBest, clContent,
                    delete, ivBest, lineTop, radiusCard, recycleImg, saveAll, tvBest, tvPhotoNum,
                    tvSelect, view1, vpViewPager, vpViewPagerContainer);
        }
        // Reached only through a break; getResourceName turns the numeric id left in id into its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the result of AppHelper.decodeString with the missing view's resource
        // name appended.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
