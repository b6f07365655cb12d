/*
 * Shows an overlay bottom sheet that lists seven timeout entries and preselects the one matching
 * the system setting read through ConnectivityUtils. The list reuses LanguageAdapter, whose
 * callback stores the tapped entry in selectedInterval. Cancel and OK hand off to
 * DialogDismissTask, and closing runs DismissHandler. onCreate sets the overlay window type before
 * styling, and applyOrientation limits the list height in landscape, then refreshes the sheet
 * width.
 */
package app.dialog2

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.DismissHandler
import app.dialog.SystemUiUtils
import app.language.adapter.LanguageAdapter
import app.device.toggles.ConnectivityUtils
import app.text.AppHelper
import app.util5.AndroidUtils
import touch.assistivetouch.easytouch.R

class TimeIntervalDialog(context: Context, val listener: BrightnessManager) : BaseDialog(context) {
    /**
     * There are seven entries, one for each millisecond value the preselection in setUpContent
     * recognises.
     */
    val itemList = arrayListOf(
        AppHelper.decode("", ""),
        AppHelper.decode("", ""),
        AppHelper.decode("", ""),
        AppHelper.decode("", ""),
        AppHelper.decode("", ""),
        AppHelper.decode("", ""),
        AppHelper.decode("", "")
    )
    /**
     * This stays null until the adapter's selection callback first fires.
     */
    var selectedInterval: String? = null
    var recyclerView: RecyclerView? = null

    var adapter: LanguageAdapter? = null

    /**
     * setUpContent attaches this adapter, so it must exist before setUpContent runs or the list
     * gets no adapter and no items.
     */
    override fun initViews() {
        adapter = LanguageAdapter(context) { selectedItem ->
            selectedInterval = selectedItem
        }
    }

    override fun getLayoutId() = R.layout.bottom_sheet_time_interval

    override fun getSecondaryView(): View? = findViewById(R.id.rootView)

    override fun setUpContent() {
        recyclerView = findViewById(R.id.languageRecyclerView)
        // A click on the root gets a no-op action, while cancel and OK get DialogDismissTask with
        // modes 0 and 1.
        findViewById<View>(R.id.rootView)?.let { SystemUiUtils.setOnClickAction(it, NoOpAction.NO_OP_TERTIARY) }
        findViewById<View>(R.id.cancelButton)?.let { SystemUiUtils.setOnClickAction(it, DialogDismissTask(this, 0)) }
        findViewById<View>(R.id.okButton)?.let { SystemUiUtils.setOnClickAction(it, DialogDismissTask(this, 1)) }
        val orientation = AndroidUtils.getDeviceOrientation(context)
        // This runs after recyclerView is found because applyOrientation resizes that view.
        applyOrientation(orientation)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter?.setItems(itemList)
        // Preselect the entry matching the currently stored timeout in milliseconds
        adapter?.selectItem(when (ConnectivityUtils.getSystemSettingInt(context, 0, AppHelper.decode("", ""))) {
            15000 -> AppHelper.decode("", "")
            30000 -> AppHelper.decode("", "")
            60000 -> AppHelper.decode("", "")
            120000 -> AppHelper.decode("", "")
            300000 -> AppHelper.decode("", "")
            600000 -> AppHelper.decode("", "")
            1800000 -> AppHelper.decode("", "")
            else -> ""
        })
        // DismissHandler in mode 11 runs whenever the dialog is dismissed, whichever button or
        // route closed it.
        setOnDismissListener(DismissHandler(this, 11))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window ?: return
        // TYPE_APPLICATION_OVERLAY exists from API 26, and older versions use TYPE_SYSTEM_ALERT.
        // Either type lets the sheet appear over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        // Styling runs after the type is set, and the panel colour then replaces the window's
        // background drawable.
        applyWindowStyle()
        val color = ContextCompat.getColor(win.context, R.color.panel_background)
        win.setBackgroundDrawable(ColorDrawable(color))
    }

    override fun applyOrientation(orientation: Int) {
        val params = recyclerView?.layoutParams
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape caps the list at half the shorter screen side, e.g. 1080px gives 540px,
            // while portrait lets it wrap its content.
            params?.height = AndroidUtils.getShorterScreenSide(context) / 2
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the params makes the view request a new layout. With no recyclerView yet,
        // params is null and only updateSheetWidth has an effect.
        recyclerView?.layoutParams = params

        updateSheetWidth()
    }
}
