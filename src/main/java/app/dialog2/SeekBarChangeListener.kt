/*
 * Writes a system value from a SeekBar and keeps the dialog's icons and fades in step. mode picks
 * the value: 0 passes kind 2 offset by minTimeout, 1 kind 3 with minOffset, 2 kind 4 with
 * minVolume, and any other mode kind 0 with minBrightness, each to
 * ConnectivityUtils.restoreVolume. Touch start and stop call the dialog's fadeIn and fadeOut.
 */
package app.dialog2

import android.widget.SeekBar
import app.accessibility.util.BrandUtils
import app.device.toggles.ConnectivityUtils

class SeekBarChangeListener(private val dialog: FloatingSettingsDialog, private val mode: Int) : SeekBar.OnSeekBarChangeListener {

    /**
     * Writes live while the user drags, except on devices where BrandUtils.isBrandGroupTwo is
     * true, which get one write on release instead. Changes made in code (fromUser false) write
     * nothing. Progress is offset by the mode's minimum, so minBrightness 10 with progress 50
     * stores 60.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                if (fromUser && !BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 2, dialog.minTimeout + progress)
                    dialog.updateTimeoutIcon()
                }
            }
            1 -> {
                if (fromUser && !BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 3, dialog.minOffset + progress)
                    dialog.updateVolumeIcon()
                }
            }
            2 -> {
                if (fromUser && !BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 4, dialog.minVolume + progress)
                    dialog.updateOffsetIcon()
                }
            }
            else -> {
                if (fromUser && !BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 0, dialog.minBrightness + progress)
                    dialog.updateBrightnessIcon()
                }
            }
        }
    }

    /**
     * Every mode makes the same fadeIn call, and a null seekBar skips it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> { if (seekBar != null) FloatingSettingsDialog.fadeIn(dialog, seekBar) }
            1 -> { if (seekBar != null) FloatingSettingsDialog.fadeIn(dialog, seekBar) }
            2 -> { if (seekBar != null) FloatingSettingsDialog.fadeIn(dialog, seekBar) }
            else -> { if (seekBar != null) FloatingSettingsDialog.fadeIn(dialog, seekBar) }
        }
    }

    /**
     * Finishes the brand-group-two write with the final progress plus the minimum, then fades out.
     * The icon update runs even when seekBar is null.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                if (seekBar != null && BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 2, seekBar.progress + dialog.minTimeout)
                }
                if (seekBar != null) { FloatingSettingsDialog.fadeOut(dialog, seekBar) }
                dialog.updateTimeoutIcon()
            }
            1 -> {
                if (seekBar != null && BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 3, seekBar.progress + dialog.minOffset)
                }
                if (seekBar != null) { FloatingSettingsDialog.fadeOut(dialog, seekBar) }
                dialog.updateVolumeIcon()
            }
            2 -> {
                if (seekBar != null && BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 4, seekBar.progress + dialog.minVolume)
                }
                if (seekBar != null) { FloatingSettingsDialog.fadeOut(dialog, seekBar) }
                dialog.updateOffsetIcon()
            }
            else -> {
                if (seekBar != null && BrandUtils.isBrandGroupTwo()) {
                    ConnectivityUtils.restoreVolume(dialog.context, 0, seekBar.progress + dialog.minBrightness)
                }
                if (seekBar != null) { FloatingSettingsDialog.fadeOut(dialog, seekBar) }
                dialog.updateBrightnessIcon()
            }
        }
    }
}
