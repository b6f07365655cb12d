/*
 * Drives a RecyclerView of quick-setting tiles. setItems copies the models and records the index
 * of each special item type. onBindViewHolder reads the live device state for switch and selector
 * rows and passes it to the bind helpers. The refresh methods rebind single rows when that state
 * changes. Each model keeps the last value it was drawn with, so a bind can tell whether the state
 * moved since the previous one, and the shared animateChanges flag decides whether that move plays
 * the icon animation or jumps to its final frame.
 */
package quicksettings

import android.content.Context
import android.content.res.ColorStateList
import android.location.LocationManager
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentImpl
import logging.Logger
import model.ItemModel
import model.SelectorItem
import model.SwitchItem
import app.prefs.SettingsStore as SettingsRepository
import app.receiver.ScreenRecordState
import screenrecord.ScreenRecorder
import app.prefs.PreferenceStore as PreferenceUtils
import app.text.AppHelper
import app.device.toggles.TorchController
import app.device.toggles.AccessibilityRateHelper
import app.device.toggles.ConnectivityUtils
import app.dialog.setOnClickAction as setOnDebouncedClickListener
import touch.assistivetouch.easytouch.R
import app.util7.AppUtils

class SettingsAdapter(val context: Context, val listener: SettingsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the models; every position field below is an index into it.
     */
    val items: ArrayList<ItemModel>
    /**
     * Each position field holds the index of the last row whose itemType matches, or -1 when there
     * is none. Only setItems recomputes them, so they describe items only as setItems left it.
     */
    var airplaneItemPosition: Int
    /**
     * When true, a bind whose live state differs from the model's stored value plays the icon
     * animation once. Non-forced refreshes set it, and only refreshPositions clears it.
     */
    var animateChanges: Boolean
    var darkModeItemPosition: Int
    var hasSectionRow: Boolean
    var headerPosition: Int
    var languageItemPosition: Int
    var locationItemPosition: Int
    var permissionItemPosition: Int
    var powerItemPosition: Int
    var sectionPosition: Int
    var themeItemPosition: Int

    init {
        this.items = ArrayList()
        this.headerPosition = -1
        this.darkModeItemPosition = -1
        this.powerItemPosition = -1
        this.languageItemPosition = -1
        this.permissionItemPosition = -1
        this.airplaneItemPosition = -1
        this.themeItemPosition = -1
        this.locationItemPosition = -1
        this.sectionPosition = -1
        this.hasSectionRow = false
        this.animateChanges = false
    }

    // Marks the badge of item type 25 as seen once it has been clicked
    fun markBadgeSeen(itemType: Int) {
        if (itemType == 25) {
            val settingsRepository = (AppUtils.getAdManager(this.context) as AppComponentImpl).getSettingsRepository()
            // A null cache (not yet read from preferences) also counts as unseen, so the flag is
            // written then too. The row is not rebound here, so the dot disappears on that row's
            // next bind.
            if (settingsRepository.featureBadgeSeen != true) {
                settingsRepository.featureBadgeSeen = true
                PreferenceUtils.putBoolean(settingsRepository.preferences, SettingsRepository.KEY_FEATURE_BADGE_SEEN, true)
            }
        }
    }

    /**
     * Copies the models, so later changes to the caller's list don't reach the adapter. It resets
     * every tracked position to -1 and rescans; if a type occurs twice, the later index wins.
     * Example: types [4, 10, -2] give headerPosition 0 and darkModeItemPosition 1, and leave the
     * rest at -1.
     */
    fun setItems(items: ArrayList<ItemModel>) {
        this.items.clear()
        this.items.addAll(items)
        this.headerPosition = -1
        this.darkModeItemPosition = -1
        this.powerItemPosition = -1
        this.languageItemPosition = -1
        this.permissionItemPosition = -1
        this.airplaneItemPosition = -1
        this.themeItemPosition = -1
        this.locationItemPosition = -1
        this.sectionPosition = -1
        this.hasSectionRow = false
        for (i in this.items.indices) {
            when (this.items[i].itemType()) {
                8 -> {
                    this.sectionPosition = i
                    this.hasSectionRow = true
                }
                4 -> {
                    this.headerPosition = i
                }
                11 -> {
                    this.powerItemPosition = i
                }
                10 -> {
                    this.darkModeItemPosition = i
                }
                13 -> {
                    this.airplaneItemPosition = i
                }
                14 -> {
                    this.locationItemPosition = i
                }
                15 -> {
                    this.permissionItemPosition = i
                }
                16 -> {
                    this.themeItemPosition = i
                }
                17 -> {
                    this.languageItemPosition = i
                }
            }
        }
        notifyDataSetChanged()
    }

    // Type -2 rows use the footer layouts; lists longer than 9 items use the alternative layouts
    override fun getItemViewType(position: Int): Int {
        // Example: with 10 items, a footer row gets type 4 (item_footer) and other rows get type 2
        // (item_setting2); with 9 items they get 3 and 1.
        return if (this.items[position].itemType() == -2) {
            if (this.items.size > 9) 4 else 3
        } else {
            if (this.items.size > 9) 2 else 1
        }
    }

    override fun getItemCount(): Int = this.items.size

    /**
     * Types 1 and 2 become SettingViewHolder rows from item_setting3 or item_setting2. Type 3 uses
     * item_footer2 and any other value uses item_footer, both as FooterViewHolder2.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(this.context)
        return when (viewType) {
            1 -> {
                val itemView = inflater.inflate(R.layout.item_setting3, viewGroup, false)
                SettingViewHolder(itemView)
            }
            2 -> {
                val itemView = inflater.inflate(R.layout.item_setting2, viewGroup, false)
                SettingViewHolder(itemView)
            }
            3 -> {
                val itemView = inflater.inflate(R.layout.item_footer2, viewGroup, false)
                FooterViewHolder2(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_footer, viewGroup, false)
                FooterViewHolder2(itemView)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SettingViewHolder) {
            val model = this.items[position]
            // Type -1 is a blank placeholder: everything an earlier bind set on the recycled view,
            // including its click listener, is cleared before returning.
            if (model.itemType() == -1) {
                viewHolder.indicatorView.setVisibility(View.GONE)
                viewHolder.iconView.setImageDrawable(null)
                viewHolder.titleView.setText("")
                viewHolder.itemView.setOnClickListener(null)
                return
            }

            // The indicator dot shows only for type 25, while the badge feature is enabled and the
            // seen flag is not true. Every other row hides it, which also resets recycled views.
            if (model.itemType() == 25) {
                val adManager = AppUtils.getAdManager(this.context) as AppComponentImpl
                val settingsRepository = adManager.getSettingsRepository()
                if (settingsRepository.isFeatureBadgeEnabled()) {
                    // The seen flag is cached in the repository and read from preferences only on
                    // the first bind that finds it null; markBadgeSeen updates both.
                    if (settingsRepository.featureBadgeSeen == null) {
                        settingsRepository.featureBadgeSeen = settingsRepository.preferences.getBoolean(SettingsRepository.KEY_FEATURE_BADGE_SEEN, false)
                    }
                    if (settingsRepository.featureBadgeSeen != true) {
                        viewHolder.indicatorView.setVisibility(View.VISIBLE)
                    } else {
                        viewHolder.indicatorView.setVisibility(View.GONE)
                    }
                } else {
                    viewHolder.indicatorView.setVisibility(View.GONE)
                }
            } else {
                viewHolder.indicatorView.setVisibility(View.GONE)
            }

            // Switch rows replace their stored checked value with live state keyed by itemType: 10
            // Wi-Fi, 11 Bluetooth, 13 a global setting equal to 1, 14 location, 15 a system
            // setting equal to 0, 16 the store's torchOn, and anything else false.
            if (model is SwitchItem) {
                val originalState = model.checked
                val newState = when (model.itemType()) {
                    10 -> ConnectivityUtils.isWifiOn(context)
                    11 -> ConnectivityUtils.isBluetoothOn(context)
                    13 -> {
                        val tag = AppHelper.decodeString("", "")
                        // A failed settings read is logged and counted as off.
                        runCatching {
                            Settings.Global.getInt(context.contentResolver, AppHelper.decodeString("", "")) == 1
                        }.getOrElse { error ->
                            Logger.log(tag, error.toString())
                            false
                        }
                    }
                    14 -> {
                        // From API 28 the value comes from LocationManager, where a missing
                        // service gives false. Older versions read a secure setting and treat any
                        // nonzero value as on.
                        if (Build.VERSION.SDK_INT >= 28) {
                            runCatching {
                                val locationManager = context.getSystemService(AppHelper.decodeString("", "")) as LocationManager?
                                locationManager?.isLocationEnabled ?: false
                            }.onFailure { it.printStackTrace() }.getOrDefault(false)
                        } else {
                            val tag = AppHelper.decodeString("", "")
                            runCatching {
                                Settings.Secure.getInt(context.contentResolver, AppHelper.decodeString("", "")) != 0
                            }.getOrElse { error ->
                                Logger.log(tag, error.toString())
                                false
                            }
                        }
                    }
                    15 -> ConnectivityUtils.getSystemSettingInt(context, 0, AppHelper.decodeString("", "")) == 0
                    16 -> AccessibilityRateHelper.getStore().torchOn
                    else -> false
                }
                model.checked = newState
                // Animates only when a refresh asked for it and the state really moved, e.g. a
                // stored false while Wi-Fi is now on.
                val changed = originalState != newState
                AppHelper.decodeString("", "")
                bindToggleItem(viewHolder, model, this.animateChanges && changed)
                viewHolder.itemView.setOnDebouncedClickListener(ItemClickListener(model, this, viewHolder, 0))

            } else if (model is SelectorItem) {
                viewHolder.titleView.setSelected(true)
                when (model.itemType()) {
                    // Ringer selector: state holds an AudioManager ringer mode and is compared
                    // with its previous value the same way as on switch rows.
                    17 -> {
                        val originalState = model.state
                        val newState = ConnectivityUtils.getRingerMode2(context)
                        model.state = newState
                        val changed = originalState != newState
                        bindSelectorItem(viewHolder, newState, this.animateChanges && changed)
                        viewHolder.itemView.setOnDebouncedClickListener(ItemClickListener(this, model, viewHolder))
                    }
                    4 -> {
                        val recordingState: Int
                        // The state is 0 unless both isRecording and isStarting are true; then it
                        // is 2 if isCapturing, else 1. For example, isRecording true with
                        // isStarting false gives 0 whatever isCapturing is.
                        if (ScreenRecorder.isRecording && ScreenRecorder.isStarting) {
                            recordingState = if (ScreenRecorder.isCapturing) 2 else 1
                        } else {
                            recordingState = 0
                        }
                        model.state = recordingState
                        bindModeItem(viewHolder, recordingState)
                        viewHolder.itemView.setOnDebouncedClickListener(ItemClickListener(model, this, viewHolder, 2))
                    }
                }
            } else {
                // Plain rows: a positive customIconRes overrides the default icon, and the icon is
                // always tinted with the active color.
                if (model.customIconRes() > 0) {
                    viewHolder.iconView.setImageResource(model.customIconRes())
                } else {
                    viewHolder.iconView.setImageResource(model.defaultIconRes())
                }
                viewHolder.iconView.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.tile_icon_active)))
                viewHolder.titleView.setText(model.titleText())
                viewHolder.titleView.setSelected(true)
                // Types 18 and 19 get the standard View click listener; all other plain rows go
                // through the setOnClickAction extension.
                if (model.itemType() == 18 || model.itemType() == 19) {
                    viewHolder.itemView.setOnClickListener(ItemClickAction(this, model, 0))
                } else {
                    viewHolder.itemView.setOnDebouncedClickListener(ItemClickAction(this, model, 0))
                }
            }
        } else if (viewHolder is FooterViewHolder2) {
            // Footer rows only get a click handler; ItemClickAction receives 1 here versus 0 for
            // plain rows.
            val model = this.items[position]
            viewHolder.itemView.setOnDebouncedClickListener(ItemClickAction(this, model, 1))
        }
    }

    companion object {
        @JvmStatic
        fun refreshPositions(adapter: SettingsAdapter) {
            adapter.animateChanges = false
            if (adapter.headerPosition >= 0) {
                adapter.notifyItemChanged(adapter.headerPosition)
            }
            adapter.refreshDarkModeItem(true)
            adapter.refreshLanguageItem(true)
            adapter.refreshPowerItem(true)
            adapter.refreshLocationItem(true)
            if (adapter.airplaneItemPosition >= 0) {
                adapter.notifyItemChanged(adapter.airplaneItemPosition)
            }
            adapter.refreshThemeItem(true)
            if (adapter.locationItemPosition >= 0) {
                adapter.notifyItemChanged(adapter.locationItemPosition)
            }
        }
    }

    // Without forceUpdate the row is only rebound (animated) when its stored state is stale
    fun refreshDarkModeItem(forceUpdate: Boolean) {
        // Rebinds the type 10 row against Wi-Fi state. A row that isn't a SwitchItem fails the as?
        // cast, so it is always rebound with animation enabled.
        if (this.darkModeItemPosition >= 0) {
            if (!forceUpdate) {
                val item = this.items[this.darkModeItemPosition] as? SwitchItem
                if (item != null && item.checked == ConnectivityUtils.isWifiOn(context)) {
                    return
                }
                // The flag stays true after this rebind until refreshPositions clears it, so later
                // binds of changed rows animate too.
                this.animateChanges = true
            }
            this.notifyItemChanged(this.darkModeItemPosition)
        }
    }

    fun refreshPowerItem(forceUpdate: Boolean) {
        // Rebinds the type 17 ringer row stored in languageItemPosition. Without forceUpdate it
        // returns early while the stored state equals getRingerMode2.
        if (this.languageItemPosition >= 0) {
            if (!forceUpdate) {
                val item = this.items[this.languageItemPosition] as? SelectorItem
                if (item != null && item.state == ConnectivityUtils.getRingerMode2(context)) {
                    return
                }
                this.animateChanges = true
            }
            this.notifyItemChanged(this.languageItemPosition)
        }
    }

    fun refreshLanguageItem(forceUpdate: Boolean) {
        // Rebinds the type 11 row stored in powerItemPosition. Without forceUpdate it skips the
        // row while its checked value matches Bluetooth state.
        if (this.powerItemPosition >= 0) {
            if (!forceUpdate) {
                val item = this.items[this.powerItemPosition] as? SwitchItem
                if (item != null && item.checked == ConnectivityUtils.isBluetoothOn(context)) {
                    return
                }
                this.animateChanges = true
            }
            this.notifyItemChanged(this.powerItemPosition)
        }
    }

    fun refreshLocationItem(forceUpdate: Boolean) {
        // Rebinds the type 15 row stored in permissionItemPosition, using the same
        // system-setting-equals-0 test that onBindViewHolder applies.
        if (this.permissionItemPosition >= 0) {
            if (!forceUpdate) {
                val item = this.items[this.permissionItemPosition] as? SwitchItem
                if (item != null && item.checked == (ConnectivityUtils.getSystemSettingInt(context, 0, AppHelper.decodeString("", "")) == 0)) {
                    return
                }
                this.animateChanges = true
            }
            this.notifyItemChanged(this.permissionItemPosition)
        }
    }

    fun refreshThemeItem(forceUpdate: Boolean) {
        // Rebinds the type 16 row against the store's torchOn flag, skipping it when unchanged
        // unless forced.
        if (this.themeItemPosition >= 0) {
            if (!forceUpdate) {
                val item = this.items[this.themeItemPosition] as? SwitchItem
                if (item != null && item.checked == AccessibilityRateHelper.getStore().torchOn) {
                    return
                }
                this.animateChanges = true
            }
            this.notifyItemChanged(this.themeItemPosition)
        }
    }

    fun bindModeItem(holder: SettingViewHolder, state: Int) {
        // Draws the screen-record tile for states 0, 1 and 2 from onBindViewHolder. Any other
        // value changes nothing except cancelling the current animation.
        holder.iconView.cancelAnimation()
        val iconView = holder.iconView
        val titleTextView = holder.titleView

        when (state) {
            0 -> {
                iconView.setImageResource(R.drawable.ic_action_record_active)
                iconView.setImageTintList(ColorStateList.valueOf(this.context.getColor(R.color.tile_icon_active)))
                titleTextView.text = context.getString(R.string.action_screen_record)
            }
            1 -> {
                if (!iconView.isAnimating) {
                    iconView.setAnimation(R.raw.anim_recording)
                    // A repeat count of -1 loops the recording animation until a later bind
                    // cancels it.
                    iconView.setRepeatCount(-1)
                    iconView.playAnimation()
                }
                // Shows the current recording-state text when it is non-null, otherwise the
                // generic record label.
                titleTextView.text = (ScreenRecordState.recordingState.value as String?) ?: context.getString(R.string.action_record)
            }
            2 -> {
                iconView.setImageResource(R.drawable.ic_tile_record_done)
                // Clearing the tint lets the done icon keep its own colors.
                iconView.setImageTintList(null)
                titleTextView.text = (ScreenRecordState.recordingState.value as String?) ?: context.getString(R.string.action_record)
            }
        }
    }

    fun bindSelectorItem(holder: SettingViewHolder, state: Int, forceUpdate: Boolean) {
        // Picks the ringer animation and label from an AudioManager ringer mode;
        // RINGER_MODE_NORMAL and any unknown value fall to the sound variant. forceUpdate receives
        // animateChanges && changed from onBindViewHolder.
        val title: String
        when (state) {
            AudioManager.RINGER_MODE_SILENT -> {
                holder.iconView.setAnimation(R.raw.anim_ringer_silent)
                title = context.getString(R.string.ringer_silent)
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                holder.iconView.setAnimation(R.raw.anim_ringer_vibrate)
                title = context.getString(R.string.ringer_vibrate)
            }
            else -> {
                holder.iconView.setAnimation(R.raw.anim_ringer_sound)
                title = context.getString(R.string.ringer_sound)
            }
        }
        holder.titleView.setText(title)
        holder.iconView.cancelAnimation()
        // Plays the animation once when animating a change. Otherwise it jumps to the last frame,
        // so the icon shows the settled state, e.g. on a rebind from refreshPositions.
        if (forceUpdate) {
            holder.iconView.setRepeatCount(0)
            holder.iconView.playAnimation()
        } else {
            holder.iconView.setProgress(1.0f)
        }
    }

    fun bindToggleItem(holder: SettingViewHolder, model: SwitchItem, shouldAnimate: Boolean) {
        // Styles a switch tile from model.kind and model.checked. Kinds 10, 15 and 16, and 11
        // while checked, use on/off animations; other kinds get a static icon tinted active or
        // inactive.
        val iconView = holder.iconView
        val titleView = holder.titleView
        val kind = model.kind

        // Kind 15 swaps its title between rotation and rotation-locked labels and keeps the title
        // selected. Other kinds use the model title, with the selected state mirroring checked.
        if (kind == 15) {
            val title = context.getString(if (model.checked) R.string.action_rotation else R.string.action_rotation_locked)
            titleView.setText(title)
            titleView.setSelected(true)
        } else {
            titleView.setText(model.title)
            titleView.setSelected(model.checked)
        }

        // Cancelling first stops any animation left running on this recycled view by an earlier
        // bind.
        iconView.cancelAnimation()

        when (kind) {
            10 -> {
                iconView.setAnimation(if (model.checked) R.raw.anim_wifi_on else R.raw.anim_wifi_off)
                if (shouldAnimate) {
                    iconView.setRepeatCount(0)
                    iconView.playAnimation()
                } else {
                    iconView.setProgress(1.0f)
                }
            }
            11 -> {
                if (model.checked) {
                    iconView.setAnimation(R.raw.anim_bluetooth_on)
                    if (shouldAnimate) {
                        iconView.setRepeatCount(0)
                        iconView.playAnimation()
                    } else {
                        iconView.setProgress(1.0f)
                    }
                } else {
                    // Unchecked Bluetooth has no off animation, so it falls back to the static
                    // icon tinted inactive.
                    iconView.setImageResource(model.iconRes)
                    iconView.setImageTintList(ColorStateList.valueOf(iconView.getContext().getColor(R.color.tile_icon_inactive)))
                }
            }
            15 -> {
                iconView.setAnimation(if (model.checked) R.raw.anim_rotation_on else R.raw.anim_rotation_off)
                if (shouldAnimate) {
                    iconView.setRepeatCount(0)
                    iconView.playAnimation()
                } else {
                    iconView.setProgress(1.0f)
                }
            }
            16 -> {
                iconView.setAnimation(if (model.checked) R.raw.anim_flashlight_on else R.raw.anim_flashlight_off)
                if (shouldAnimate) {
                    iconView.setRepeatCount(0)
                    iconView.playAnimation()
                } else {
                    iconView.setProgress(1.0f)
                }
            }
            else -> {
                // Kinds without animations show model.iconRes, and only the tint reflects the
                // checked state.
                iconView.setImageResource(model.iconRes)
                val color = if (model.checked) R.color.tile_icon_active else R.color.tile_icon_inactive
                iconView.setImageTintList(ColorStateList.valueOf(context.getColor(color)))
            }
        }
    }
}
