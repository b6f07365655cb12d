package app.popup

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.dialog2.BaseDialog
import app.callback.ImageHolder
import app.compat.ContextColors
import app.core.AppUtils
import app.util5.AndroidUtils
import app.di.AppComponentImpl
import app.dialog.setOnClickAction
import app.language.adapter.LanguageAdapter
import app.permission.PermissionUtils
import app.prefs.SettingsStore
import app.system.getNavigationBarHeight
import app.text.AppHelper
import app.utils.ScreenUtils
import com.bumptech.glide.c_2
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.services.KeepAliveService

class RecoSoundDialog(service: KeepAliveService, private val listener: ImageHolder) : BaseDialog(service) {
    private val itemList: List<Int> = ScreenUtils.getAvailableTypes()
    private val settings = (AppUtils.getAdManager(service) as AppComponentImpl).settingsRepository

    private var adapter: LanguageAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var toggleView: ImageView? = null
    
    private var selectedIndex = 0
    private var initialIndex = 0

    override fun getSecondaryView(): View? {
        return findViewById(R.id.menuView)
    }

    override fun getLayoutId(): Int = R.layout.dialog_reco_sound

    override fun initViews() {
        adapter = LanguageAdapter(context) { index ->
            selectedIndex = index
        }
    }

    override fun setUpContent() {
        recyclerView = findViewById(R.id.recyclerView)
        titleView = findViewById(R.id.titleView)
        toggleView = findViewById(R.id.toggleView)
        
        // clicks on the panel itself do nothing
        findViewById<View>(R.id.menuView)?.setOnClickAction { }
        
        findViewById<View>(R.id.rewardButton)?.setOnClickAction {
            listener.onReward()
            dismiss()
        }
        
        findViewById<View>(R.id.confirmButton)?.setOnClickAction {
            listener.onConfirm()
            dismiss()
        }
        
        titleView?.setOnClickAction { toggleSelected(this@RecoSoundDialog) }
        toggleView?.setOnClickAction { toggleSelected(this@RecoSoundDialog) }
        
        recyclerView?.isNestedScrollingEnabled = true
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
        
        adapter?.updateList(itemList)
        applyOrientation(AndroidUtils.getDeviceOrientation(context))
        
        var flag = settings.pendingSoundFlag
        if (flag == null) {
            flag = settings.prefs.getBoolean(SettingsStore.keyPendingSoundFlag, false)
            settings.pendingSoundFlag = flag
        }
        val granted = PermissionUtils.hasPermission(context, AppHelper.decodeString("", ""))
        if (flag == true && granted) {
            settings.setSoundSource(1)
        }
        settings.clearPendingSoundFlag()
        
        val currentSelected = settings.soundSource
        selectedIndex = currentSelected
        initialIndex = currentSelected
        
        val adapterIdx = adapter?.items?.indexOf(currentSelected) ?: -1
        if (adapterIdx >= 0) {
            adapter?.selected?.let { adapter?.notifyItemChanged(it) }
            adapter?.selected = adapterIdx
            adapter?.notifyItemChanged(adapterIdx)
        }

        setOnDismissListener {
            if (initialIndex != selectedIndex) {
                val list = adapter?.items ?: return@setOnDismissListener
                val item = list.getOrNull(adapter?.selected ?: -1)
                if (item != null) {
                    settings.setSoundSource(item)
                    listener.onStartRecord()
                }
            }
        }
    }

    fun toggleSelected(dialog: RecoSoundDialog) {
        val toggle = dialog.toggleView ?: return
        toggle.isSelected = !toggle.isSelected
        dialog.toggleView?.setImageResource(if (toggle.isSelected) R.drawable.ic_mic else R.drawable.ic_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { win ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }
            applyWindowStyle()
            val color = ContextColors.getColor(win.context, R.color.dialog_background)
            win.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    override fun applyOrientation(orientation: Int) {
        val rv = recyclerView
        var params = rv?.layoutParams
        if (orientation == 2) {
            if (params != null) {
                // landscape: when the panel does not fit, the list gets only the height the other views leave
                var remaining = -2
                findViewById<View>(R.id.menuView)?.let { menu ->
                    val screenSide = AndroidUtils.getShorterScreenSide(context)
                    val navHeight = getNavigationBarHeight(context)
                    val availWidth = screenSide - navHeight
                    
                    c_2.v(menu, availWidth, AndroidUtils.getShorterScreenSide(context))
                    
                    if (menu.measuredHeight >= availWidth) {
                        remaining = availWidth - ((menu.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                        remaining -= ((menu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                        findViewById<TextView>(R.id.contentTextView)?.let { v ->
                            val mWidth = AndroidUtils.getShorterScreenSide(context) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                            c_2.v(v, -2, mWidth)
                            val h = v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        findViewById<TextView>(R.id.titleView)?.let { v ->
                            val mWidth = AndroidUtils.getShorterScreenSide(context) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                            c_2.v(v, -2, mWidth)
                            val h = v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        findViewById<View>(R.id.titleBackground)?.let { v ->
                            val h = ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        findViewById<TextView>(R.id.confirmButton)?.let { v ->
                            c_2.v(v, -2, -2)
                            val h = v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        recyclerView?.let { rv ->
                            val h = ((rv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((rv.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                    }
                }
                params.height = remaining
            }
        } else if (params != null) {
            params.height = -2
        }
        recyclerView?.layoutParams = params
        refreshLayout()
    }

    override fun show() {
        EventTracker.logPanel("reco_sound_show")
        super.show()
    }
}
