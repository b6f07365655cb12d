/*
 * Holder that carries a view binding beside the BaseViewHolder view. The field is typed as plain
 * ViewBinding, so reading it as VB needs a cast.
 */
package touch.assistivetouch.easytouch.utils.base.adapter.baseHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VBProviderViewHolder<VB extends ViewBinding> extends BaseViewHolder {
    public ViewBinding binding;

    public VBProviderViewHolder(@NonNull View view) {
        super(view);
    }
}
