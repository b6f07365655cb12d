/*
 * Adapter base that creates each row's view binding by reflection and wraps the binding's root
 * view in a VBViewHolder. Subclasses override convert to fill a row, since the default convert
 * does nothing.
 */
package touch.assistivetouch.easytouch.utils.base.adapter;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder;

public class BaseQuickSingleAdapter<VB extends ViewBinding, T> extends BaseQuickAdapter<T, VBViewHolder<VB>> {

    public BaseQuickSingleAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(@NonNull VBViewHolder<VB> holder, T item) {

    }

    @Override
    public final VBViewHolder<VB> onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB viewBinding = null;
        // The binding class is taken from the first type argument of the direct generic
        // superclass. For example, class X extends BaseQuickSingleAdapter<ItemBinding, String>
        // yields ItemBinding.
        try {
            //noinspection unchecked
            Class<VB> vbClass = (Class<VB>) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            // Looks up a method named by AppHelper.getString that takes (LayoutInflater,
            // ViewGroup, boolean). It is invoked with a null target, so it must be static, and
            // false means the new view is not attached to parent here.
            Method method = vbClass.getDeclaredMethod(AppHelper.getString("", ""), LayoutInflater.class, ViewGroup.class, boolean.class);
            viewBinding = (VB) method.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        VBViewHolder<VB> holder = new VBViewHolder<>(viewBinding.getRoot());
        holder.binding = viewBinding;

        return holder;
    }

}
