/*
 * Runs layout-pass work for six kinds of target chosen by mode, casting target to match. Mode 0
 * resets an ImagePreviewFragment's gesture state. Mode 1 may post ModeRunnable mode 4 on a
 * VideoPreviewFragment's surface. Mode 2 works out where and how large a GalleryView's preview
 * image starts, then animates it. The other modes show appcompat popups again or dismiss them,
 * depending on whether their anchor is still shown, using members that the file-level suppression
 * makes reachable. Modes 0, 1, 2 and 5 remove the listener here so they run once, while modes 3, 4
 * and the else branch do not remove themselves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.preview

import android.view.View
import android.view.ViewTreeObserver
import app.gallery.GalleryAnimatorListener
import app.prefs.PreferenceStore as AppPreferences
import app.tasks.ModeRunnable
import app.text.AppHelper
import app.util5.AndroidUtils as ScreenUtils
import widget.popup.StandardMenuPopup as C_2
import androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo
import androidx.appcompat.view.menu.CascadingMenuPopup as e_2
import touch.assistivetouch.easytouch.views.media.GalleryView
import androidx.appcompat.widget.AppCompatSpinner.DropdownPopup
import androidx.appcompat.widget.AppCompatSpinner as M_2

/**
 * mode selects the branch; any value above 5 takes the else branch for a DropdownPopup.
 */
class LayoutPassListener(val target: Any, val mode: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val holder = target as ImagePreviewFragment
                // The listener is removed before the reset so the reset happens on this one pass.
                holder.binding.gesturesView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                holder.binding.gesturesView.controller.resetState()
            }
            1 -> {
                val holder = target as VideoPreviewFragment
                holder.binding.videoSurface.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (holder.visibleToUser) {
                    val key = AppHelper.decodeString("", "")
                    // The task is posted only while the fragment is visible, the stored flag is
                    // true and nothing is playing.
                    if (AppPreferences.instance.preferences.getBoolean(key, false) && !holder.playing) {
                        holder.binding.videoSurface.post(ModeRunnable(this, 4))
                    }
                }
            }
            2 -> {
                // Moves the preview image from the thumbnail position
                val holder = target as GalleryView
                val galleryParams = holder.params!!
                holder.previewImage.visibility = View.VISIBLE
                // The preview is centred on the thumbnail: with viewWidth 200 at x 100 and a
                // screen rect 1080 wide, targetX = 100 + 100 − 540 = −440.
                val targetX = galleryParams.viewWidth / 2 + galleryParams.location[0] - (holder.screenRect!!.width() / 2.0f).toInt()
                val centerY = galleryParams.viewHeight / 2 + galleryParams.location[1]
                val rectHeight = holder.screenRect!!.height().toFloat()
                // The status bar height is added to the rect height before halving, so the start
                // position moves up by half the status bar height.
                val targetY = centerY - ((rectHeight + ScreenUtils.getStatusBarHeight(holder.context)) / 2.0f).toInt()
                var scale = (galleryParams.viewWidth / holder.screenRect!!.width()).toFloat()
                // heightScale matches the drawable's height to the preview image's current height.
                val heightScale = galleryParams.drawableHeight * 1.0f / holder.previewImage.height
                // Adjust scale based on aspect ratios
                val width = galleryParams.drawableWidth
                val height = galleryParams.drawableHeight
                // Landscape drawables switch to heightScale only when the preview view is wider in
                // proportion than the drawable; a 400 by 300 drawable (1.33) in a 1080 by 1920
                // view (0.56) keeps the width scale. Square drawables switch when the view is
                // wider than tall, and portrait drawables always switch.
                if (width > height) {
                    AppHelper.decodeString("", "")
                    AppHelper.decodeString("", "")
                    val aspectRatio = galleryParams.drawableWidth * 1.0f / galleryParams.drawableHeight
                    if (holder.previewImage.width * 1.0f / holder.previewImage.height > aspectRatio) {
                        scale = heightScale
                    }
                } else if (width == height) {
                    AppHelper.decodeString("", "")
                    AppHelper.decodeString("", "")
                    if (holder.previewImage.width > holder.previewImage.height) {
                        scale = heightScale
                    }
                } else {
                    scale = heightScale
                }
                holder.screenRect!!.width()
                holder.previewImage.height
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                // Animate
                holder.animateViews(holder.previewImage, targetX, targetY, scale, scale, true, GalleryAnimatorListener(holder, 0))
                // The listener is removed after the animation starts, so it runs on one pass only.
                holder.previewImage.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
            3 -> {
                val holder = target as e_2
                // Nothing happens unless holder.a() is true and h has entries whose first one has
                // y set to false.
                if (holder.a()) {
                    val items = holder.h
                    if (items.size > 0 && !(items[0] as CascadingMenuInfo).a.y) {
                        val anchorView = holder.o
                        // While anchor o is shown, a.show() is called again on every entry; once
                        // it is no longer shown, the whole popup is dismissed.
                        if (anchorView != null && anchorView.isShown) {
                            for (item in items) {
                                (item as CascadingMenuInfo).a.show()
                            }
                        } else {
                            holder.dismiss()
                        }
                    }
                }
            }
            4 -> {
                val holder = target as C_2
                if (holder.a()) {
                    val popup = holder.h
                    // A single popup follows the same rule: it is shown again while anchor m is
                    // shown, dismissed otherwise, and skipped when popup.y is true.
                    if (!popup.y) {
                        val anchorView = holder.m
                        if (anchorView != null && anchorView.isShown) {
                            popup.show()
                        } else {
                            holder.dismiss()
                        }
                    }
                }
            }
            5 -> {
                val holder = target as M_2
                // When internalPopup.a() is false, f.m receives the spinner's textDirection and
                // textAlignment values.
                if (!holder.internalPopup.a()) {
                    val popupWidth = holder.textDirection
                    val popupHeight = holder.textAlignment
                    holder.f.m(popupWidth, popupHeight)
                }
                val observer = holder.viewTreeObserver
                // The result of getViewTreeObserver is checked for null before the listener
                // removes itself.
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
            else -> {
                val holder = target as DropdownPopup
                val anchor = holder.H
                // getGlobalVisibleRect returns false when the anchor is fully clipped and writes
                // the visible area into F; only an attached, partly visible anchor leads to r()
                // and show().
                if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(holder.F)) {
                    holder.r()
                    holder.show()
                } else {
                    holder.dismiss()
                }
            }
        }
    }
}
