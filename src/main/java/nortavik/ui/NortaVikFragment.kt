/*
 * Shows a three-column grid of menu items whose ids come from NortaVikChangeViewModel's config,
 * picking size or position arrays by menuType and the first or second array by itemMode.
 * setupViews must run before bindViewModel: it reads menuType and creates the adapter that
 * bindViewModel attaches to the list. bindViewModel snapshots both id arrays, fills items, caps
 * the container width and registers observers on CustomerMenuViewModel and LeadActivityGate. The
 * snapshots let isModeOneChanged and isModeTwoChanged compare against the live config, and
 * showTipPopup places a TooltipPopup over the list.
 */
package nortavik.ui

import com.bumptech.glide.MiscUtils
import android.graphics.drawable.PaintDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.util.AppHelper as NavButtonService
import app.cleanup.ObserverDelegate
import app.di.LeadActivityGate
import app.dialog.SystemUiUtils
import app.items.ItemAdapter
import app.overlay.ServiceDismissListener
import app.text.AppHelper
import app.tooltip.TooltipPopup
import app.dismiss.DismissRunnable
import dialogs.SelectionDialog
import model.ItemModel
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel
import touch.assistivetouch.easytouch.customermenu.fragment.NortaVikChangeViewModel

/**
 * 功能菜单 Fragment，根据 [menuType] 确定展示哪组配置。
 */
class NortaVikFragment : BaseMenuFragment() {

    /**
     * loadItems appends here without clearing, so each call adds the whole id set again.
     */
    val items = ArrayList<ItemModel>()
    var adapter: ItemAdapter? = null
    var tipPopup: TooltipPopup? = null
    var recyclerView: RecyclerView? = null
    var ready = false
    var decoration: SelectionDialog? = null
    /**
     * Both arrays are copies taken in bindViewModel, so later config edits leave this baseline for
     * the change checks untouched.
     */
    var modeOneItems: IntArray? = null
    var modeTwoItems: IntArray? = null
    var menuContainer: ViewGroup? = null
    /**
     * 1 shows modeOneItems and 2 shows modeTwoItems in loadItems and showTipPopup; any other value
     * loads nothing.
     */
    var itemMode = 1
    /**
     * 1 uses the size arrays and 2 the position arrays; any other value leaves both snapshots
     * null.
     */
    var menuType: Int = 1
    /**
     * Key 0 is cast to NortaVikChangeViewModel in getNortaVikModel and key 1 to a nullable
     * CustomerMenuViewModel.
     */
    private val nortaVikModel = lazy(LazyThreadSafetyMode.NONE, NortaVikModelProvider(this, 0))
    private val customerMenuModel = lazy(LazyThreadSafetyMode.NONE, NortaVikModelProvider(this, 1))
    val preDrawListener = NortaVikPreDrawListener(this, 0)

    companion object {
        val MENU_TYPE_KEY = AppHelper.decodeString("", "")
    }

    override fun setupViews(activity: FragmentActivity) {
        // containsKey is checked because getInt returns 0 for a missing key, which matches no
        // menuType branch; missing arguments or key fall back to 1.
        menuType = arguments?.takeIf { it.containsKey(MENU_TYPE_KEY) }?.getInt(MENU_TYPE_KEY) ?: 1
        adapter = ItemAdapter(activity, true, DismissRunnable(this, 14))
    }

    override fun bindViewModel(activity: FragmentActivity) {
        menuContainer = rootView.findViewById(R.id.cl_function_menu)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = this@NortaVikFragment.adapter
            layoutManager = GridLayoutManager(activity, 3)
        }
        // These observers follow this fragment's lifecycle; if getCustomerMenuModel returns null,
        // none of the five is registered.
        getCustomerMenuModel()?.pageType?.observe(this, ObserverDelegate(4, NortaVikObserver(this, 0)))
        getCustomerMenuModel()?.isPrevEnabled?.observe(this, ObserverDelegate(4, NortaVikObserver(this, 1)))
        getCustomerMenuModel()?.currentIndex?.observe(this, ObserverDelegate(4, NortaVikObserver(this, 2)))
        getCustomerMenuModel()?.previousIndex?.observe(this, ObserverDelegate(4, NortaVikObserver(this, 3)))
        getCustomerMenuModel()?.isSkipEnabled?.observe(this, ObserverDelegate(4, NortaVikObserver(this, 4)))
        LeadActivityGate.isLeadDismissed.observe(this, ObserverDelegate(4, NortaVikObserver(this, 5)))

        // Must follow the lookup of menuContainer, whose background it replaces.
        applyBackground()
        when (menuType) {
            2 -> {
                modeOneItems = getNortaVikModel().config.getGridPositions().copyOf()
                modeTwoItems = getNortaVikModel().config.getCellPositions().copyOf()
            }
            1 -> {
                modeOneItems = getNortaVikModel().config.getGridSizes().copyOf()
                modeTwoItems = getNortaVikModel().config.getCellSizes().copyOf()
            }
        }
        // Runs after the snapshot because it reads the arrays just set; the result reaches the
        // list only through setItems below.
        loadItems()

        menuContainer?.layoutParams?.let {
            context?.let { ctx ->
                AppHelper.decodeString("", "")
                // Example: a 1080 px wide screen minus a 100 px menu_top_height offset gives 980;
                // with item_menu_width at 900 the container gets 900, otherwise the smaller value.
                val screenWidth = ctx.resources.displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.menu_top_height)
                val maxWidth = resources.getDimensionPixelOffset(R.dimen.item_menu_width)
                it.width = if (screenWidth > maxWidth) maxWidth else screenWidth
            }
        }
        adapter?.setItems(items)
        // Registered after the adapter has its items, reusing the single preDrawListener instance.
        recyclerView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        LeadActivityGate.lastShownTime.observe(this, ObserverDelegate(4, NortaVikObserver(this, 6)))
    }

    /** 检查用户是否修改了模式一的内容 */
    fun isModeOneChanged(): Boolean {
        val modified = when (menuType) {
            1 -> getNortaVikModel().config.getGridSizes()
            2 -> getNortaVikModel().config.getGridPositions()
            else -> null
        }
        // Compares element by element, so a reorder counts as changed, while null against null
        // counts as unchanged.
        return !modeOneItems.contentEquals(modified)
    }

    /** 检查用户是否修改了模式二的内容 */
    fun isModeTwoChanged(): Boolean {
        val modified = when (menuType) {
            1 -> getNortaVikModel().config.getCellSizes()
            2 -> getNortaVikModel().config.getCellPositions()
            else -> null
        }
        return !modeTwoItems.contentEquals(modified)
    }

    /** 获取功能菜单配置 ViewModel */
    fun getNortaVikModel(): NortaVikChangeViewModel = nortaVikModel.value as NortaVikChangeViewModel

    fun getCustomerMenuModel(): CustomerMenuViewModel? = customerMenuModel.value as CustomerMenuViewModel?

    /** 应用背景色和透明度 */
    fun applyBackground() {
        // Returns without change while the fragment has no context.
        val ctx = context ?: return
        val color = getNortaVikModel().config.getColorN()
        val alpha = getNortaVikModel().config.getOpacityA()
        val cornerRadius = ctx.resources.getDimension(R.dimen.menu_top_translate)
        val backgroundDrawable = PaintDrawable().apply {
            paint.color = color
            // PaintDrawable takes alpha in Android's 0–255 range, so getOpacityA is applied on
            // that scale.
            this.alpha = alpha
            setCornerRadius(cornerRadius)
        }
        menuContainer?.background = backgroundDrawable
    }

    /** 根据当前模式加载配置的菜单项 */
    fun loadItems() {
        context?.let { context ->
            when (itemMode) {
                1 -> modeOneItems?.let { items.addAll(MiscUtils.createItemsForIds(context, it)) }
                2 -> modeTwoItems?.let { items.addAll(MiscUtils.createItemsForIds(context, it)) }
            }
        }
    }

    /** 在列表上方显示提示弹窗 */
    fun showTipPopup() {
        recyclerView?.let { rv ->
            val coords = IntArray(2).apply { rv.getLocationInWindow(this) }
            when (itemMode) {
                1 -> {
                    // Example: a list at x 40 that is 600 px wide anchors at 340 in mode 1 and at
                    // 40 + 225 = 265 in mode 2 (integer 3/8 of the width).
                    coords[0] += rv.width / 2
                    coords[1] += rv.context.resources.getDimension(R.dimen.menu_top_height).toInt()
                }
                2 -> {
                    coords[0] += rv.width * 3 / 8
                    coords[1] += rv.context.resources.getDimension(R.dimen.menu_top_height).toInt()
                }
            }
            TooltipPopup(rv.context).run {
                messageView.text = context.getString(R.string.add_to_menu_tip)
                AppHelper.wrapText(messageView)
                // Kept in tipPopup so the dismiss listener and the block below can reach the same
                // popup.
                tipPopup = this
                setOnDismissListener(ServiceDismissListener(this@NortaVikFragment, 1))
            }
            tipPopup?.run {
                val x = coords[0]; val y = coords[1]
                rootView.findViewById<View>(R.id.iv_popup_arrow)
                val contentView = rootView.findViewById<View>(R.id.tv_popup_message)
                // Measures first so messageView's measured width and height are valid for the
                // offset below.
                MiscUtils.measureToMatchParent(rv.rootView, rootView)
                MiscUtils.measureToMatchParent(rootView, messageView)
                // The message is centred on the anchor x and raised by its own height plus the top
                // margin of tv_popup_message, or 0 without MarginLayoutParams; any exception from
                // showing goes to NavButtonService.reportException instead of propagating.
                try {
                    showAtLocation(rv, Gravity.NO_GRAVITY, x - messageView.measuredWidth / 2, y - messageView.measuredHeight - ((contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                } catch (e: Exception) { NavButtonService.reportException(AppHelper.decodeString("", ""), e) }
            }
        }
    }
}
