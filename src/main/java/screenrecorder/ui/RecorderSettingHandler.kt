/*
 * Runs one action of the screen recorder settings activity, chosen by kind. Kind 0 finishes the
 * activity. Kinds 1 to 3 open single-choice list dialogs for mode, quality and frame rate. Each of
 * these dialogs gets a Ref.ObjectRef seeded with the stored value and shared with
 * SelectionCallbacks and a ChoiceHolder. Kind 4 opens RecorderOptionsDialog for audio after
 * setting the activity's recordingState, saved value and change flags. Kind 5 launches a system
 * folder picker.
 */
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
import touch.assistivetouch.easytouch.R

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
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_mode_auto)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_mode_portrait)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_mode_landscape)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_mode_follow_system)),
                )
                // Clearing before adding makes the adapter hold exactly these entries; the whole
                // list is then refreshed.
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                // Selects the entry whose title matches the stored one. If none matches, the bare
                // current item is passed instead, so an unlisted stored value still reaches
                // selectDetail.
                adapter.selectDetail(list.firstOrNull { it.title == current.title } ?: current)
                // The tag given to ChoiceHolder differs per list: 2 for mode, 0 for quality and 1
                // for frame rate.
                val dialog = CommonUtils.createRecyclerPresenter(
                    e,
                    adapter,
                    ChoiceHolder(e, selection, current.title, 2)
                )
                dialog.titleView?.setText(R.string.recorder_mode_title)
                // The mode dialog gets an empty subtitle, unlike the quality and frame-rate
                // dialogs.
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
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_quality_high)),
                    OptionItem(ScreenUtils.DEFAULT_TAG_A, e.getString(R.string.recorder_quality_standard)),
                    OptionItem(AppHelper.decodeString("", ""), e.getString(R.string.recorder_quality_low)),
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
                dialog.titleView?.setText(R.string.recorder_quality_title)
                dialog.setSubtitle(dialog.context.getString(R.string.recorder_quality_subtitle))
                dialog.show()
            }

            3 -> {
                val selection = Ref.ObjectRef<Any?>()
                val current = e.viewModel.recorderSettings.getStringY()
                selection.element = current
                val holder = SelectionCallbacks(selection)
                // Frame rates are plain strings, so the same SelectionCallbacks is cast to the
                // language listener. The selection is matched with selectText rather than
                // selectDetail.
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
                dialog.titleView?.setText(R.string.recorder_frame_rate_title)
                dialog.setSubtitle(dialog.context.getString(R.string.recorder_frame_rate_subtitle))
                dialog.show()
            }

            4 -> {
                val checked = Ref.BooleanRef()
                checked.element = e.viewModel.recorderSettings.getBooleanE()
                val enabled = checked.element
                // recordingState and lastSavedValue start out equal and both change flags start
                // false. RecorderSettingAction compares the confirmed state against this starting
                // value.
                e.recordingState = e.viewModel.recorderSettings.getIntD0()
                e.lastSavedValue = e.recordingState
                e.shouldSaveCount = false
                e.shouldSaveEnabled = false
                val callback = OptionSelectCallback(e, 4)
                val adapter = LanguageAdapter(e, callback)
                // The adapter and the dialog are kept on the activity as pendingAdHelper and
                // pendingHelper; RecorderOptionsDialog.dismiss clears both.
                e.pendingAdHelper = adapter
                val list = ScreenUtils.getAvailableTypes()
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
                adapter.selectValue(e.recordingState)
                // checked is passed as a mutable reference, while enabled is a copy of its
                // starting value.
                val holder = CallbackQueue(e, checked, enabled)
                val dialog =
                    RecorderOptionsDialog(
                        e,
                        adapter,
                        null,
                        LinearLayoutManager(e),
                        holder
                    )
                // The view fields stay null until setUpContent assigns them, so the null-safe
                // calls below would otherwise do nothing.
                dialog.setUpSheetContent()
                e.pendingHelper = dialog
                dialog.titleView?.setText(R.string.record_audio_data_use)
                dialog.subtitleView?.setText("")
                // Hides the subtitle when its text is empty, as it is here; otherwise 0, which is
                // View.VISIBLE, shows it.
                dialog.subtitleView?.visibility =
                    if (TextUtils.isEmpty(dialog.subtitleView?.text.toString())) View.GONE else 0
                // The toggle starts from the stored flag, with its icon chosen the same way as in
                // toggleSelected.
                val selected = checked.element
                dialog.toggleView?.isSelected = selected
                dialog.toggleView?.setImageResource(
                    if (selected) {
                        R.drawable.ic_option_checked
                    } else {
                        R.drawable.ic_option_unchecked
                    }
                )
                dialog.show()
            }

            5 -> {
                // Runs before the picker, so the directory is ensured whether or not the launch
                // succeeds.
                ScreenRecorder.ensureDirectory()
                // let the user pick a folder through the system document picker
                try {
                    val uri = Uri.parse(AppHelper.decodeString("", ""))
                    val action = AppHelper.decodeString("", "")
                    val intent = Intent(action)
                    intent.addCategory(AppHelper.decodeString("", ""))
                    intent.type = AppHelper.decodeString("", "")
                    // The extra holding uri is added only on API 26 and above.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.putExtra(AppHelper.decodeString("", ""), uri)
                    }
                    e.activityResultLauncher.launch(intent)
                    // The shownActivities entry is recorded only after launch returns without
                    // throwing.
                    LeadActivityGate.shownActivities.put(AppHelper.decodeString("", ""), true)
                } catch (ex: Exception) {
                    // Any failure in this block is reported and swallowed, so the click event
                    // below is logged either way.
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
