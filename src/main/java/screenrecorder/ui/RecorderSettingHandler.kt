package screenrecorder.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.accessibility.util.AppHelper as ExceptionReporter
import app.analytics.EventTracker
import app.callback.OptionSelectCallback
import app.di.LeadActivityGate
import app.language.adapter.OnDetailItemSelectedListener
import app.language.adapter.OnLanguageSelectedListener
import app.language.adapter.LanguageAdapter
import app.utils.ScreenUtils
import screenrecord.ScreenRecorder
import model.DetailItem as OptionItem
import app.settings.SelectionCallbacks
import app.text.AppHelper
import app.ui.CallbackQueue
import app.util4.AppHelper as CommonUtils
import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class RecorderSettingHandler(
    val activity: ScreenRecorderSettingActivity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val e = activity
        when (kind) {
            0 -> {
                e.finish()
            }

            1 -> {
                val selection = Ref.ObjectRef<Any?>()
                val current = OptionItem(e.viewModel.recorderSettings.getStringW(), "")
                selection.element = current
                val callbacks = SelectionCallbacks(selection)
                val adapter = LanguageAdapter(e, callbacks as OnDetailItemSelectedListener)
                val list = listOf(
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131821076)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131821075)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131821074)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131821077)),
                )
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                adapter.selectDetail(list.firstOrNull { it.title == current.title } ?: current)
                val dialog = CommonUtils.createRecyclerPresenter(
                    e,
                    adapter,
                    ChoiceHolder(e, selection, current.title, 2)
                )
                dialog.titleView?.setText(2131820921)
                dialog.setSubtitle("")
                dialog.show()
            }

            2 -> {
                val selection = Ref.ObjectRef<Any?>()
                val current = OptionItem(e.viewModel.recorderSettings.getStringX(), "")
                selection.element = current
                val holder = SelectionCallbacks(selection)
                val adapter = LanguageAdapter(e, holder as OnDetailItemSelectedListener)
                val list = listOf(
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131820738)),
                    OptionItem(ScreenUtils.DEFAULT_TAG_A, e.getString(2131820739)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(2131820737)),
                )
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                adapter.selectDetail(list.firstOrNull { it.title == current.title } ?: current)
                val dialog = CommonUtils.createRecyclerPresenter(
                    e,
                    adapter,
                    ChoiceHolder(e, selection, current.title, 0)
                )
                dialog.titleView?.setText(2131821219)
                dialog.setSubtitle(dialog.context.getString(2131821082))
                dialog.show()
            }

            3 -> {
                val selection = Ref.ObjectRef<Any?>()
                val current = e.viewModel.recorderSettings.getStringY()
                selection.element = current
                val holder = SelectionCallbacks(selection)
                val adapter = LanguageAdapter(e, holder as OnLanguageSelectedListener)
                val list = listOf(
                    AppHelper.decodeString("", ""),
                    ScreenUtils.DEFAULT_TAG_B,
                    AppHelper.decodeString("", ""),
                )
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                adapter.selectText(selection.element as String)
                val dialog = CommonUtils.createRecyclerPresenter(
                    e,
                    adapter,
                    ChoiceHolder(e, selection, current, 1)
                )
                dialog.titleView?.setText(2131821083)
                dialog.setSubtitle(dialog.context.getString(2131821084))
                dialog.show()
            }

            4 -> {
                val checked = Ref.BooleanRef()
                checked.element = e.viewModel.recorderSettings.getBooleanE()
                val enabled = checked.element
                e.recordingState = e.viewModel.recorderSettings.getIntD0()
                e.lastSavedValue = e.recordingState
                e.shouldSaveCount = false
                e.shouldSaveEnabled = false
                val callback = OptionSelectCallback(e, 4)
                val adapter = LanguageAdapter(e, callback)
                e.pendingAdHelper = adapter
                val list = ScreenUtils.getAvailableTypes()
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                adapter.selectValue(e.recordingState)
                val holder = CallbackQueue(e, checked, enabled)
                val dialog =
                    RecorderOptionsDialog(
                        e,
                        adapter,
                        null,
                        LinearLayoutManager(e),
                        holder
                    )
                dialog.setUpSheetContent()
                e.pendingHelper = dialog
                dialog.titleView?.setText(2131820973)
                dialog.subtitleView?.setText("")
                dialog.subtitleView?.visibility =
                    if (TextUtils.isEmpty(dialog.subtitleView?.text.toString())) View.GONE else 0
                val selected = checked.element
                dialog.toggleView?.isSelected = selected
                dialog.toggleView?.setImageResource(
                    if (selected) {
                        2131165455
                    } else {
                        2131165417
                    }
                )
                dialog.show()
            }

            5 -> {
                ScreenRecorder.ensureDirectory()
                // let the user pick a folder through the system document picker
                try {
                    val uri = Uri.parse(AppHelper.decodeString("", ""))
                    val action = AppHelper.decodeString("", "")
                    val intent = Intent(action)
                    intent.addCategory(AppHelper.decodeString("", ""))
                    intent.type = AppHelper.decodeString("", "")
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.putExtra(AppHelper.decodeString("", ""), uri)
                    }
                    e.activityResultLauncher.launch(intent)
                    LeadActivityGate.shownActivities.put(AppHelper.decodeString("", ""), true)
                } catch (ex: Exception) {
                    ExceptionReporter.reportException(AppHelper.decodeString("", ""), ex)
                }
                EventTracker.logScreenRecorder("reco_loca_click")
                Unit
            }

            6 -> {
                e.viewModelStore
            }

            else -> {
                e.defaultViewModelCreationExtras
            }
        }
    }
}
