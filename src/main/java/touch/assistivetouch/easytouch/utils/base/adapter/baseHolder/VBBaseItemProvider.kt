/*
 * Lets BaseRecyclerViewAdapterHelper multi-type providers build item views from a ViewBinding
 * instead of a layout id. onCreateViewHolder reads the binding class from the first type argument
 * of the subclass's generic superclass. It calls that class's static method taking
 * (LayoutInflater, ViewGroup, boolean) by reflection and stores the result in a
 * VBProviderViewHolder. convert later passes that stored binding, the item and the adapter
 * position to convertBinding. Subclasses supply only itemType and convertBinding.
 */
package touch.assistivetouch.easytouch.utils.base.adapter.baseHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.text.AppHelper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * Description：BaseProvider的VB实现
 */
abstract class VBBaseItemProvider<VB : ViewBinding?, T> :
    BaseItemProvider<T>() {

    final override val itemViewType: Int
        get() = itemType

    /**
     * Set to 0 because onCreateViewHolder below builds views from the binding instead of a layout
     * id.
     */
    final override val layoutId = 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var binding: VB? = null
        try {
            // The subclass must directly extend this class with a concrete binding type. For
            // example, with VBBaseItemProvider<ItemFooBinding, Foo>, ItemFooBinding is chosen.
            val type = javaClass.genericSuperclass
            val entityClass = (type as ParameterizedType).actualTypeArguments[0] as Class<VB>
            try {
                val m = entityClass.getDeclaredMethod(
                    AppHelper.decodeString(
                        "",
                        ""
                    ), LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                // A null receiver means a static call. Passing false leaves attaching the view to
                // the RecyclerView.
                binding = m.invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as VB
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
        }
        // Any failure above leaves binding null, so this line throws NullPointerException.
        binding!!
        val viewHolder: VBProviderViewHolder<VB> = VBProviderViewHolder(binding.root)
        // The binding is stored on the holder so that convert can reuse it for every bind.
        viewHolder.binding = binding
        return viewHolder
    }

    /**
     * Declared final, so subclasses cannot add click handling here.
     */
    final override fun onClick(
        baseViewHolder: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ) {
        if (baseViewHolder is VBProviderViewHolder<*>) {
            val bindingHelper = baseViewHolder as VBProviderViewHolder<VB>
            val adapterPosition = bindingHelper.adapterPosition
        }
    }

    final override fun onLongClick(
        baseHolder: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        if (baseHolder is VBProviderViewHolder<*>) {
            val bindingHelper: VBProviderViewHolder<VB> =
                baseHolder as VBProviderViewHolder<VB>
            val adapterPosition = bindingHelper.adapterPosition
        }
        // Returning true marks every long click as consumed.
        return true
    }

    /**
     * Only holders created by onCreateViewHolder are bound; any other holder type is skipped.
     */
    final override fun convert(baseViewHolder: BaseViewHolder, item: T) {
        if (baseViewHolder is VBProviderViewHolder<*>) {
            val bindingHelper = baseViewHolder as VBProviderViewHolder<VB>
            convertBinding(
                bindingHelper.binding as VB,
                item,
                bindingHelper.adapterPosition
            )
        }
    }

    /**
     * 负责实现convert方法
     *
     * @param binding  ViewBinding
     * @param data     T
     * @param position Int
     */
    protected abstract fun convertBinding(binding: VB?, data: T, position: Int)

    /**
     * The view type of the provider.
     */
    protected abstract val itemType: Int
}
