/*
 * Shows a draggable floating button in an overlay window, with record, pause and timer controls,
 * and keeps it docked to the nearer side edge. The constructor inflates the layout, wires click
 * listeners, fills windowParams and starts observing LeadActivityGate.pendingActivity.
 * onInterceptTouchEvent takes every touch, so onTouchEvent moves the window during a drag and, on
 * release, either passes a tap to a child through clickChildAt or calls snapToEdge. snapToEdge
 * picks the nearer edge, switches gravity and edgeSide together, and animates the gap to that edge
 * down to zero. toggleRecording and showTimerMode reuse snapToEdge with their own flag bits.
 */
package app.popup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.accessibility.util.AppHelper as AccessibilityHelper
import app.analytics.EventTracker
import app.dialog.TouchFlagHelper
import app.di.LeadActivityGate
import app.overlay3.ChangeHandler
import app.receiver.ScreenRecordState
import app.text.AppHelper
import app.util.AppUtils
import app.util5.AndroidUtils
import com.bumptech.glide.MiscUtils
import i.DelayedRunnable
import kotlin.math.abs
import android.os.VibrationEffect
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.R
import V.SnapUpdateListener

class FloatingMenuView(context: Context) : FrameLayout(context) {

    val windowManager =
        context.getSystemService(AppHelper.decodeString("", "")) as WindowManager?
    val windowParams = WindowManager.LayoutParams()
    /**
     * ACTION_DOWN removes hideRunnable from this handler on every press.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val hideRunnable = DelayedRunnable(this, 9)
    val stateObserver = ChangeHandler(this, 3)

    var dragging = false
    /**
     * Raw coordinates at ACTION_DOWN; ACTION_MOVE measures total travel from them for the 10 px
     * tap threshold.
     */
    var downRawX = 0
    var downRawY = 0
    /**
     * Raw coordinates of the previous event, so each ACTION_MOVE applies only the step since the
     * last one.
     */
    var lastRawX = 0
    var lastRawY = 0
    /**
     * snapToEdge rewrites this together with windowParams.gravity, pairing 2 with 8388661 and 1
     * with 8388659.
     */
    var edgeSide = 2  // 1 = left, 2 = right

    var expanded = false
    var recording = false
    /**
     * ACTION_DOWN clears this and plays the pop-out animation, so the animation runs once each
     * time the flag is set.
     */
    var hasPlayedPendingBounce = false
    // Tucked half behind the edge by hideRunnable
    val isHidden: Boolean
        get() = hasPlayedPendingBounce
    var snapAnimator: ValueAnimator? = null

    val contentView: View? =
        LayoutInflater.from(context).inflate(R.layout.float_menu_layout, this, false)
    val expandedPanel: ViewGroup? =
        contentView?.findViewById(R.id.expand_panel)
    val collapsedPanel: ViewGroup? =
        contentView?.findViewById(R.id.collapse_panel)
    val extraPanel: ViewGroup? =
        contentView?.findViewById(R.id.collapse_extra_panel)
    val mainIcon: ImageView? =
        contentView?.findViewById(R.id.float_menu_icon)
    val timerText: TextView? =
        contentView?.findViewById(R.id.float_menu_timer)
    val statusText: TextView? =
        contentView?.findViewById(R.id.record_status_text)
    val durationText: TextView? =
        contentView?.findViewById(R.id.record_duration_text)
    val recordIcon: ImageView? =
        contentView?.findViewById(R.id.fb_record_icon)
    val pauseIcon: ImageView? =
        contentView?.findViewById(R.id.fb_pause_icon)

    /**
     * Starts true on each press and turns false once the finger travels 10 px or more on either
     * axis; only ACTION_DOWN sets it back to true.
     */
    var tapCandidate = true
    /**
     * updateScreenSize puts the horizontal extent of the current orientation here and the vertical
     * extent in screenShortSide, so snapToEdge uses screenLongSide as the width and ACTION_UP
     * clamps y against screenShortSide.
     */
    var screenLongSide = 0
    var screenShortSide = 0
    val screenHeight: Int
        get() = screenShortSide
    // After a rotation the former height is the current width
    val previousScreenHeight: Int
        get() = screenLongSide

    // Store panel edge inset for bounce animation amplitude
    val topSlop: Int

    /**
     * updateScreenSize runs first so both screen fields are set before any touch or snap reads
     * them.
     */
    init {
        updateScreenSize(AndroidUtils.getDeviceOrientation(context))

        // The settings and close icons use VibrateClickListener with ids 0 and 1; the main icon,
        // record, pause and timer views share FloatIconClickListener with ids 2, 0, 1 and 3.
        contentView?.findViewById<View>(R.id.fb_settings_icon)?.setOnClickListener(
            VibrateClickListener(context, 0)
        )
        contentView?.findViewById<View>(R.id.close_panel_icon)?.setOnClickListener(
            VibrateClickListener(context, 1)
        )

        mainIcon?.setOnClickListener(FloatIconClickListener(this, 2))
        recordIcon?.setOnClickListener(FloatIconClickListener(this, 0))
        pauseIcon?.setOnClickListener(FloatIconClickListener(this, 1))
        timerText?.setOnClickListener(FloatIconClickListener(this, 3))

        expandedPanel?.let { panel ->
            MiscUtils.measureAtMost(panel, -2, -2)
            panel.measuredWidth
        }

        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 24) {
            recordIcon?.visibility = 0
            pauseIcon?.visibility = 0
        } else {
            recordIcon?.visibility = 8
            pauseIcon?.visibility = 8
        }
        if (sdk >= 29) {
            TouchFlagHelper.setTouchFlag(this)
        }

        addView(contentView, FrameLayout.LayoutParams(-2, -2))

        // ACTION_DOWN multiplies this by 2.5 for the starting translation, so 16 px of end padding
        // gives a 40 px offset.
        topSlop = expandedPanel?.paddingEnd ?: 0

        windowParams.apply {
            type = if (sdk >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else 2003
            windowAnimations = 0
            flags = 40
            gravity = 8388661
            format = 1
            width = -2
            height = -2
            // y starts at the float_menu_height dimension and x at 0, measured from the edge
            // chosen by gravity 8388661, which matches edgeSide's starting value of 2.
            y = resources.getDimensionPixelOffset(R.dimen.float_menu_height)
            x = 0
        }

        // observeForever has no lifecycle owner, so stateObserver stays registered until it is
        // removed explicitly.
        LeadActivityGate.pendingActivity.observeForever(stateObserver)
    }

    companion object {

        /**
         * Hit-tests raw screen coordinates against each child's on-screen rectangle, edges
         * included, and stops at the first child that handles a click. A ViewGroup with visibility
         * 0 is searched recursively first and clicks itself only when no descendant handled the
         * point and it is clickable. A leaf clicks only when it is clickable and has visibility 0.
         * The rectangle size comes from measuredWidth and measuredHeight. Returns whether any
         * click ran.
         */
        @JvmStatic
        fun clickChildAt(group: ViewGroup, x: Int, y: Int): Boolean {
            var handled = false
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child: View = group.getChildAt(i) ?: continue
                val location = IntArray(2)
                child.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = left + child.measuredWidth
                val bottom = top + child.measuredHeight
                if (y in top..bottom && x in left..right) {
                    if (child is ViewGroup) {
                        if (child.visibility == 0) {
                            handled = clickChildAt(child, x, y) || handled
                            if (!handled && child.isClickable) {
                                handled = child.performClick()
                            }
                        }
                    } else if (child.isClickable) {
                        AppHelper.decodeString("", "")
                        if (child.visibility == 0) {
                            handled = child.performClick()
                        }
                    }
                    if (handled) break
                }
            }
            return handled
        }

        /**
         * Bit 2 of flags forces a 2000 ms delay and bit 4 turns animation off. toggleRecording
         * passes 7 (2000 ms, no animation), showTimerMode passes 5 (caller's delay, no animation)
         * and touch release passes 3 (2000 ms, animated). The delay and the bounce decision go to
         * IconAnimationListener with the animator.
         */
        @JvmStatic
        fun snapToEdge(
            g: FloatingMenuView,
            delayMs: Long,
            animate: Boolean,
            flags: Int
        ) {
            var delay = delayMs
            if (flags and 2 != 0) delay = 2000L
            var anim = animate
            if (flags and 4 != 0) anim = false

            val params = g.windowParams
            val startX = params.x
            // rightX is the gap between the view and the edge opposite its anchor, and targetX is
            // the smaller gap. Example: screenLongSide 1080, width 100 and x 700 give rightX 280,
            // so targetX is 280 and the view re-anchors to the opposite edge.
            val rightX = g.screenLongSide - startX - g.width
            val targetX = if (startX > rightX) rightX else startX

            val side = g.edgeSide
            val onLeft = rightX < startX
            // The condition holds when the nearer edge is the one edgeSide 2 stands for: anchored
            // at 1 and closer to the opposite side, or anchored at 2 and closer to its own. A tie
            // counts as nearer the current anchor, so the side stays the same.
            if (onLeft == (side == 1)) {
                params.gravity = 8388661
                g.edgeSide = 2
            } else {
                params.gravity = 8388659
                g.edgeSide = 1
            }

            val edgeChanged = side != g.edgeSide
            // A bounce is requested only for animated snaps that changed sides.
            val shouldBounce = anim && edgeChanged

            // Counts from the gap to the chosen edge down to 0 over 150 ms, and SnapUpdateListener
            // receives each value.
            val animator = ValueAnimator.ofInt(targetX, 0)
            g.snapAnimator = animator
            val nonNull = animator ?: return
            nonNull.addUpdateListener(
                SnapUpdateListener(g, g, 1)
            )
            nonNull.addListener(
                IconAnimationListener(shouldBounce, g, true, delay, nonNull)
            )
            nonNull.setDuration(150L)
            nonNull.interpolator = AccelerateDecelerateInterpolator()
            nonNull.start()
        }
    }

    /**
     * Sorts the window size into smaller and larger sides, then stores the larger in
     * screenLongSide for orientation 2 and the smaller otherwise. Example: a 1080 x 2340 window
     * gives 2340 and 1080 with orientation 2, and 1080 and 2340 otherwise, whatever order the
     * sizes arrive in.
     */
    fun updateScreenSize(orientation: Int) {
        val screen = AndroidUtils.getScreenSizeByWindow(context)
        val width = screen[0]
        val height = screen[1]
        val min = if (width > height) height else width
        val max = if (width < height) height else width
        if (orientation == 2) {
            screenLongSide = max
            screenShortSide = min
        } else {
            screenLongSide = min
            screenShortSide = max
        }
    }

    /**
     * Removes the view only when it has a parent and reports any WindowManager exception instead
     * of throwing, so a call while detached does nothing.
     */
    fun removeFromWindow() {
        if (MiscUtils.hasParent(this)) {
            try {
                windowManager?.removeView(this)
            } catch (ex: Exception) {
                AccessibilityHelper.reportException(AppHelper.decodeString("", ""), ex)
            }
        }
    }

    /**
     * Vibrates for 50 ms, flips recording, and touches the recorder only when
     * ScreenRecordState.service exists and ScreenRecorder.isRecording is true. With recording true
     * it calls reset, clears isPaused and resumes the timing. With recording false it pauses and
     * stores pauseTime. A recorder failure is reported and skips the timing and label updates, but
     * the icon change, logging and snap still run.
     */
    fun toggleRecording() {
        val context = context
        AppUtils.vibrator = context.getSystemService(AppHelper.decodeString("", "")) as Vibrator?
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26) {
            val vibrator = AppUtils.vibrator
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } else {
            val vibrator = AppUtils.vibrator
            if (vibrator != null) {
                vibrator.vibrate(50L)
            }
        }

        if (recording) {
            recording = false
            val service = ScreenRecordState.service
            if (service != null && ScreenRecorder.isRecording) {
                val tag = AppHelper.decodeString("", "")
                val error = runCatching {
                    ScreenRecorder.recorder?.reset()
                    ScreenRecorder.isPaused = false
                }.exceptionOrNull()
                if (error != null) {
                    AccessibilityHelper.reportException(tag, error)
                } else {
                    // Adds the paused span to elapsedBase; pauseTime 10,000 and a current time of
                    // 14,000 add 4,000 ms.
                    service.elapsedBase += SystemClock.elapsedRealtime() - service.pauseTime
                    if (service.startedAt < 0L) {
                        service.startedAt = SystemClock.elapsedRealtime()
                    }
                    service.uiHandler.sendEmptyMessage(1)
                    service.updateRecordingLabel(true)
                }
            }
            recordIcon?.setImageResource(R.drawable.trans_transparent_backup)
            pauseIcon?.setImageResource(R.drawable.trans_transparent_backup)
            EventTracker.logPanel("reco_icon_start_click")
        } else {
            recording = true
            val service = ScreenRecordState.service
            if (service != null && ScreenRecorder.isRecording) {
                val tag = AppHelper.decodeString("", "")
                val error = runCatching {
                    ScreenRecorder.recorder?.pause()
                    ScreenRecorder.isPaused = true
                }.exceptionOrNull()
                if (error != null) {
                    AccessibilityHelper.reportException(tag, error)
                } else {
                    service.pauseTime = SystemClock.elapsedRealtime()
                    service.uiHandler.removeMessages(1)
                    service.updateRecordingLabel(false)
                }
            }
            recordIcon?.setImageResource(R.drawable.trans_transparent_record)
            pauseIcon?.setImageResource(R.drawable.trans_transparent_record)
            EventTracker.logPanel("reco_icon_pause_click")
        }
        snapToEdge(this, 0L, false, 7)
    }

    /**
     * Hides the main icon and both collapsed panels and shows only the timer text, then snaps with
     * flags 5, which keeps delayMs.
     */
    fun showTimerMode(delayMs: Long) {
        mainIcon?.visibility = 8
        timerText?.visibility = 0
        collapsedPanel?.visibility = 8
        extraPanel?.visibility = 8
        snapToEdge(this, delayMs, false, 5)
    }

    /**
     * Children never receive events directly; they get clicks only through clickChildAt on
     * ACTION_UP.
     */
    override fun onInterceptTouchEvent(ev: android.view.MotionEvent?): Boolean = true

    /**
     * Returns true even for a null event so the whole gesture keeps arriving here.
     */
    override fun onTouchEvent(event: android.view.MotionEvent?): Boolean {
        if (event == null) return true
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        val action: Int = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                LeadActivityGate.lastShownTime.value = true
                System.currentTimeMillis()
                downRawX = rawX
                downRawY = rawY
                dragging = true
                lastRawX = rawX
                lastRawY = rawY
                tapCandidate = true
                // A press cancels the pending hideRunnable, so the button is not tucked away under
                // the finger.
                mainHandler.removeCallbacks(hideRunnable)
                if (hasPlayedPendingBounce) {
                    hasPlayedPendingBounce = false
                    // The translation starts at 2.5 x topSlop, negative on edgeSide 1, and all
                    // four properties settle over 300 ms. Example: topSlop 12 starts at -30 px on
                    // edgeSide 1 or 30 px on edgeSide 2.
                    val edgeOffset =
                        if (edgeSide == 1) -topSlop else topSlop
                    val amplitude = edgeOffset.toFloat() * 2.5f
                    val translateX = ObjectAnimator.ofFloat(
                        this@FloatingMenuView,
                        TRANSLATION_X,
                        *floatArrayOf(amplitude, 0.0f)
                    )
                    val scaleX = ObjectAnimator.ofFloat(
                        this@FloatingMenuView,
                        SCALE_X,
                        *floatArrayOf(0.92f, 1.0f)
                    )
                    val scaleY = ObjectAnimator.ofFloat(
                        this@FloatingMenuView,
                        SCALE_Y,
                        *floatArrayOf(0.92f, 1.0f)
                    )
                    val alphaAnim = ObjectAnimator.ofFloat(
                        this@FloatingMenuView,
                        ALPHA,
                        *floatArrayOf(0.6f, 1.0f)
                    )
                    val set = AnimatorSet()
                    set.duration = 300L
                    set.interpolator = AccelerateDecelerateInterpolator()
                    set.playTogether(translateX, scaleX, scaleY, alphaAnim)
                    set.start()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = rawX - lastRawX
                val dy = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY
                // x is counted from the anchored edge, so rightward motion lowers it on edgeSide 2
                // and raises it on edgeSide 1.
                windowParams.x = if (edgeSide == 2) windowParams.x - dx else windowParams.x + dx
                windowParams.y += dy
                windowManager?.updateViewLayout(this, windowParams)
                val totalDx = rawX - downRawX
                val totalDy = rawY - downRawY
                // Once total travel from the press reaches 10 px on either axis, the gesture is no
                // longer a tap; moving 6 px then 5 px right makes totalDx 11 and clears
                // tapCandidate.
                if (!tapCandidate || abs(totalDx) >= 10 || abs(totalDy) >= 10) {
                    tapCandidate = false
                }
            }

            MotionEvent.ACTION_UP -> {
                // Clamps y between 0 and screenShortSide minus the status bar height before the
                // final layout update; 2340 with a 60 px status bar caps y at 2280.
                var newY = windowParams.y
                if (newY < 0) newY = 0
                val max = screenShortSide - AndroidUtils.getStatusBarHeight(getContext())
                windowParams.y = if (newY > max) max else newY
                windowManager?.updateViewLayout(this, windowParams)
                // A tap that reached a clickable child skips the snap. A drag, or a tap that hit
                // nothing clickable, snaps with flags 3.
                val wasTap = if (tapCandidate) !clickChildAt(this, rawX, rawY) else true
                if (wasTap) {
                    snapToEdge(this, 0L, true, 3)
                }
                dragging = false
            }

            // Cancel clamps y the same way but always snaps, since no tap is dispatched.
            MotionEvent.ACTION_CANCEL -> {
                var newY = windowParams.y
                if (newY < 0) newY = 0
                val max = screenShortSide - AndroidUtils.getStatusBarHeight(getContext())
                windowParams.y = if (newY > max) max else newY
                windowManager?.updateViewLayout(this, windowParams)
                snapToEdge(this, 0L, true, 3)
                dragging = false
            }
        }
        return true
    }
}
