/*
 * Holder created by BaseQuickSingleAdapter, which sets binding right after construction. binding
 * stays null until it is assigned.
 */
package touch.assistivetouch.easytouch.utils.base.adapter.baseHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VBViewHolder<VB extends ViewBinding> extends BaseViewHolder {
    public ViewBinding binding;

    public VBViewHolder(@NonNull View view) {
        super(view);
    }
}
