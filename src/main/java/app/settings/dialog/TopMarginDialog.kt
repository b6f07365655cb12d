/*
 * Bottom-sheet dialog for picking a language from a LanguageAdapter list. Its cancel and submit
 * buttons are wired to LanguageSettingAction with ids 0 and 1, which reads the public listener on
 * submit. setUpContent finds the views and, when a top margin is given, applies it to the content
 * layout.
 */
package app.settings.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ImageHolder
import dialogs.BaseBottomSheetDialog
import app.dialog.SystemUiUtils
import app.language.adapter.LanguageAdapter
import touch.assistivetouch.easytouch.R

internal class TopMarginDialog constructor(
    activity: Activity, private val adapter: LanguageAdapter,
    private val itemDecoration: RecyclerView.ItemDecoration?,
    private val layoutManager: RecyclerView.LayoutManager, val listener: ImageHolder?,
    private val topMargin: Int?
) : BaseBottomSheetDialog(activity, 1) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var titleView: TextView? = null
    var subtitleView: TextView? = null
    private var optionList: RecyclerView? = null

    override fun getLayoutId() = R.layout.item_selector_dialog_1

    override fun initViews() {

    }

    override fun setUpContent() {
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.selector_subtitle)
        optionList = findViewById(R.id.selector_option_list)
        val parent = findViewById<View>(R.id.content)
        // Swallow clicks on the content area.
        parent?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }

        })
        // For example, a topMargin of 48 sets the content's top margin to 48 pixels.
        topMargin?.let { margin ->
            parent?.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = margin
                // Reassigning layoutParams makes the view apply the changed margin. A null
                // topMargin or params without margins leave the layout as is.
                layoutParams = layoutParams
            }
        }
        findViewById<View>(R.id.cancel)?.let {
            SystemUiUtils.setOnClickAction(it, LanguageSettingAction(this, 0))
        }
        findViewById<View>(R.id.submit)?.let {
            SystemUiUtils.setOnClickAction(it, LanguageSettingAction(this, 1))
        }
        optionList?.setAdapter(adapter)
        itemDecoration?.also {
            optionList?.addItemDecoration(it)
        }
        optionList?.setLayoutManager(layoutManager)
    }
}
