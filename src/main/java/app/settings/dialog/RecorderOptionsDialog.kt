/*
 * Bottom-sheet dialog that lists recorder choices in a RecyclerView built from the adapter,
 * decoration and layout manager passed in. setUpContent looks up the views and wires cancel and
 * submit to RecorderOptionAction with ids 0 and 1. That action reads the public listener to apply
 * the choice.
 */
package app.settings.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialogs.BaseBottomSheetDialog
import app.dialog.SystemUiUtils
import screenrecorder.ui.ChoiceHolder
import touch.assistivetouch.easytouch.R

internal class RecorderOptionsDialog constructor(
    activity: Activity, private val adapter: RecyclerView.Adapter<*>,
    private val itemDecoration: RecyclerView.ItemDecoration?,
    private val layoutManager: RecyclerView.LayoutManager, val listener: ChoiceHolder?
) : BaseBottomSheetDialog(activity, 0) {
    var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var optionList: RecyclerView? = null

    override fun getLayoutId() = R.layout.item_selector_dialog

    override fun initViews() {

    }

    override fun setUpContent() {
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.selector_subtitle)
        optionList = findViewById(R.id.selector_option_list)
        findViewById<View>(R.id.cancel)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderOptionAction(this, 0))
        }
        findViewById<View>(R.id.submit)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderOptionAction(this, 1))
        }
        optionList?.setAdapter(adapter)
        itemDecoration?.also {
            optionList?.addItemDecoration(it)
        }
        optionList?.setLayoutManager(layoutManager)
    }

    /**
     * Null or empty text hides the subtitle and non-empty text shows it. Before setUpContent runs,
     * subtitleView is null and the call does nothing.
     */
    fun setSubtitle(subtitle: String?) {
        subtitleView?.text = subtitle
        subtitleView?.visibility =
            if (TextUtils.isEmpty(subtitleView?.text.toString())) View.GONE else View.VISIBLE
    }
}
