/*
 * Shows an overlay dialog from the keep-alive service, listing the ScreenUtils types in a choice
 * list and tracking which one the user picks. initViews must run first, because it creates the
 * adapter that setUpContent attaches, fills and preselects. setUpContent binds the views, routes
 * clicks to MenuAction codes, sizes the list for the current orientation and seeds both indices
 * from the stored setting. In landscape, applyOrientation shrinks the list so the panel fits above
 * the navigation bar.
 */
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
import androidx.core.content.ContextCompat
import app.util7.AppUtils.getComponent
import app.util5.AndroidUtils
import app.di.AppComponentImpl
import app.dialog.setOnClickAction
import app.language.adapter.LanguageAdapter
import selection.TypeSelectCallback
import app.dispatch.AppUtils
import app.prefs.SettingsStore
import app.text.AppHelper
import app.utils.ScreenUtils
import com.bumptech.glide.MiscUtils
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.services.KeepAliveService

class RecoSoundDialog(service: KeepAliveService, val listener: ImageHolder) : BaseDialog(service) {
    /**
     * Taken once when the dialog is built and appended to the adapter's items in setUpContent.
     */
    private val itemList: List<Int> = ScreenUtils.getAvailableTypes()
    val settings = (getComponent(service) as AppComponentImpl).settingsRepository

    private var adapter: LanguageAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    var toggleView: ImageView? = null
    
    /**
     * Starts from the stored value in setUpContent and is then overwritten by each adapter
     * callback, while initialIndex keeps the stored value.
     */
    var selectedIndex = 0
    var initialIndex = 0

    override fun getSecondaryView(): View? {
        return findViewById(R.id.menuView)
    }

    override fun getLayoutId(): Int = R.layout.dialog_reco_sound

    override fun initViews() {
        // The callback only records the chosen value into selectedIndex and stores nothing in
        // settings.
        adapter = LanguageAdapter(context, object : TypeSelectCallback {
            override fun onTypeSelected(value: Int) {
                selectedIndex = value
            }
        })
    }

    override fun setUpContent() {
        recyclerView = findViewById(R.id.recyclerView)
        titleView = findViewById(R.id.titleView)
        toggleView = findViewById(R.id.toggleView)
        
        // clicks on the panel itself do nothing
        findViewById<View>(R.id.menuView)?.setOnClickAction { }
        
        // These clicks differ only by the code passed to MenuAction: reward 0, confirm 1, title 2,
        // toggle 3.
        findViewById<View>(R.id.rewardButton)?.setOnClickAction(MenuAction(this, 0))
        
        findViewById<View>(R.id.confirmButton)?.setOnClickAction(MenuAction(this, 1))
        
        titleView?.setOnClickAction(MenuAction(this, 2))
        toggleView?.setOnClickAction(MenuAction(this, 3))
        
        recyclerView?.isNestedScrollingEnabled = true
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
        
        // Items are appended to whatever the adapter already holds, then the whole list is
        // refreshed.
        adapter?.run { items.addAll(itemList); notifyDataSetChanged() }
        applyOrientation(AndroidUtils.getDeviceOrientation(context))
        
        // boolZ2 caches the preference; while it is null, the stored flag (default false) is read
        // once and written back.
        var flag = settings.boolZ2
        if (flag == null) {
            flag = settings.prefs.getBoolean(SettingsStore.keyFlagZ, false)
            settings.boolZ2 = flag
        }
        val granted = AppUtils.hasPermission(context, AppHelper.decodeString("", ""))
        // A set flag plus the granted permission stores 1 as the choice before it is read below;
        // disableFlagZ runs whether or not that happened.
        if (flag == true && granted) {
            settings.setIntD0(1)
        }
        settings.disableFlagZ()
        
        // This is read after the possible override, so with the flag set and the permission
        // granted, both indices become 1 and the list highlights 1.
        val currentSelected = settings.getIntD0()
        selectedIndex = currentSelected
        initialIndex = currentSelected
        
        adapter?.selectValue(currentSelected)
    }

    companion object {
        /**
         * Returns early if setUpContent has not yet bound toggleView; otherwise shows ic_mic when
         * it is now selected and ic_close when it is not.
         */
        fun toggleSelected(dialog: RecoSoundDialog) {
            val toggle = dialog.toggleView ?: return
            toggle.isSelected = !toggle.isSelected
            dialog.toggleView?.setImageResource(if (toggle.isSelected) R.drawable.ic_mic else R.drawable.ic_close)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog built on a service context needs an overlay window type, and Android O and
        // later accept only TYPE_APPLICATION_OVERLAY, so TYPE_SYSTEM_ALERT is used only on older
        // releases.
        window?.let { win ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }
            applyWindowStyle()
            // Set after applyWindowStyle, so this color replaces any background set by that call.
            val color = ContextCompat.getColor(win.context, R.color.dialog_background)
            win.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    override fun applyOrientation(orientation: Int) {
        val rv = recyclerView
        var params = rv?.layoutParams
        // Any value other than 2 sets the list height to -2, which is WRAP_CONTENT.
        if (orientation == 2) {
            if (params != null) {
                // landscape: when the panel does not fit, the list gets only the height the other views leave
                var remaining = -2
                findViewById<View>(R.id.menuView)?.let { menu ->
                    val screenSide = AndroidUtils.getShorterScreenSide(context)
                    val navHeight = AndroidUtils.getNavigationBarHeight(context)
                    // In landscape the shorter screen side is the height, so removing the
                    // navigation bar gives the vertical room; for example, 1080 - 126 = 954.
                    val availWidth = screenSide - navHeight
                    
                    MiscUtils.measureAtMost(menu, availWidth, AndroidUtils.getShorterScreenSide(context))
                    
                    // A panel shorter than the room leaves remaining at -2, so the list wraps its
                    // content.
                    if (menu.measuredHeight >= availWidth) {
                        // Worked case: 954 minus 24 top and 24 bottom margins gives 906;
                        // subtracting a 200 content text, an 80 title, a 100 button and their
                        // margins, plus the background and list margins, leaves the list height.
                        remaining = availWidth - ((menu.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                        remaining -= ((menu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                        findViewById<TextView>(R.id.contentTextView)?.let { v ->
                            val mWidth = AndroidUtils.getShorterScreenSide(context) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                            MiscUtils.measureAtMost(v, -2, mWidth)
                            val h = v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        findViewById<TextView>(R.id.titleView)?.let { v ->
                            val mWidth = AndroidUtils.getShorterScreenSide(context) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - 
                                    ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                            MiscUtils.measureAtMost(v, -2, mWidth)
                            val h = v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        // The title background gives up only its margins; its height is not
                        // subtracted.
                        findViewById<View>(R.id.titleBackground)?.let { v ->
                            val h = ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            remaining -= h
                        }
                        
                        findViewById<TextView>(R.id.confirmButton)?.let { v ->
                            MiscUtils.measureAtMost(v, -2, -2)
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
        // Reassigning the params applies the new height, and updateSheetWidth follows in both
        // orientations.
        recyclerView?.layoutParams = params
        updateSheetWidth()
    }

    override fun show() {
        EventTracker.logPanel("reco_sound_show")
        super.show()
    }
}
