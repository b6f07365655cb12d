/*
 * Drags a floating overlay view, tells taps from drags, and snaps the view to the nearest screen
 * edge on release. onTouch moves layoutParams with each event and pushes them through
 * windowManager. On up or cancel, snapToEdge picks an edge and animateTo runs a ValueAnimator
 * whose SnapAnimationListener clears currentAnimator, rescales the view and reschedules
 * autoHideTask. The screen fields change only when initScreenSize runs, so rotation handling needs
 * it before repositionAfterRotation. Both delayed tasks share one main-thread handler.
 */
package app.overlay2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import app.accessibility.util.AppHelper
import app.dialog.CommonUtils
import app.di.LeadActivityGate
import app.overlay.InitTask
import app.overlay.ServiceWorker
import app.prefs.SettingsStore
import app.util5.AndroidUtils
import logging.logBeta
import touch.assistivetouch.easytouch.services.KeepAliveService

class FloatingViewTouchListener(
    val service: KeepAliveService,
    val layoutParams: WindowManager.LayoutParams,
    val windowManager: WindowManager,
    val view: View,
    val settings: SettingsStore
) : View.OnTouchListener {

    /**
     * Raw screen coordinates of the down event, used to measure total travel for the tap test.
     */
    var downRawX = 0
    var downRawY = 0
    /**
     * Raw coordinates of the previous event; each move applies only the delta since this point.
     */
    var lastRawX = 0
    var lastRawY = 0
    var isPressed = false
    /**
     * Cleared once the finger strays 10 px or more from the down point, and stays cleared until
     * the next down.
     */
    var isTap = true
    var isLocked = false
    /**
     * Set when performClick ran during this gesture; if still false on up or cancel, InitTask(2)
     * is scheduled instead.
     */
    var clicked = false

    // define window width / height
    var screenWidth = 0
    var screenHeight = 0

    var screenRealWidth = 0    // Always X => width Y => height
    var screenRealHeight = 0   // Always X => width Y => height


    // for keep on edge
    var edge = 2 // edge 1=top 2=right 3=bottom 4=left
    /**
     * Holds the running snap animation; SnapAnimationListener sets it back to null on end or
     * cancel.
     */
    var currentAnimator: ValueAnimator? = null

    /**
     * Workers tied to a gesture: on down, each worker whose index is not 0 has its popup
     * dismissed, and after a snap each index-0 worker's service saves the position.
     */
    val actions = ArrayList<ServiceWorker>()

    /**
     * Main-looper handler that carries both delayed tasks, so removeCallbacks must go through this
     * same handler.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after a snap or by scheduleAutoHide, and removed on each down.
     */
    val autoHideTask = AlphaOrLongPressTask(this,0)

    /**
     * Posted 500 ms after down, and removed on a move past the tap threshold, on up and on cancel.
     */
    val longPressTask = AlphaOrLongPressTask(this,1)

    /**
     * Fills the screen fields at construction, so snap targets are valid before the first touch.
     */
    init {
        // Detect Screen Size
        initScreenSize(AndroidUtils.getDeviceOrientation(service))
    }

    /**
     * Splits the window size into a short and a long side, then assigns them by orientation. For
     * example, a reported 2340x1080 gives width 1080 and height 2340 in portrait, and width 2340
     * and height 1080 in landscape. The real and plain pairs always end up equal.
     */
    fun initScreenSize(newOrientation: Int) {
        val screenSize = AndroidUtils.getScreenSizeByWindow(service)
        val screenWidthTemp = screenSize[0].coerceAtMost(screenSize[1])
        val  screenHeightTemp = screenSize[0].coerceAtLeast(screenSize[1])

        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenRealWidth = screenHeightTemp
            screenRealHeight = screenWidthTemp

            screenWidth = screenHeightTemp
            screenHeight = screenWidthTemp

        } else {
            screenRealWidth = screenWidthTemp
            screenRealHeight = screenHeightTemp

            screenWidth = screenWidthTemp
            screenHeight = screenHeightTemp
        }
        logBeta("ScreenHelper initScreenHw " + "newOrientation = $newOrientation")
        logBeta("ScreenHelper initScreenHw " + "screenWidth = $screenWidth" + ", screenHeight = $screenHeight" + ", screenRealWidth = $screenRealWidth" + ", screenRealHeight = $screenRealHeight")
    }


    /**
     * Keeps the view on its stored edge and scales the coordinate along that edge by the ratio of
     * the current real sides. With realWidth 2340 and realHeight 1080 on the right edge, y 1170
     * becomes 1170*1080/2340 = 540. The multiplication runs before the division, so the result
     * truncates only once.
     */
    fun repositionAfterRotation() {
        when (edge) {
            1 -> { // top
                layoutParams.x = layoutParams.x * screenRealWidth / screenRealHeight
                layoutParams.y = 0
            }

            2 -> { // right
                layoutParams.x = screenWidth - layoutParams.width
                layoutParams.y = layoutParams.y * screenRealHeight / screenRealWidth
            }

            3 -> { // bottom
                layoutParams.x = layoutParams.x * screenRealWidth / screenRealHeight
                layoutParams.y = screenHeight - layoutParams.height
            }

            4 -> { // left
                layoutParams.x = 0
                layoutParams.y = layoutParams.y * screenRealHeight / screenRealWidth
            }
        }
        // Failures from updateViewLayout are reported rather than thrown, and layoutParams keeps
        // the new values either way.
        try { windowManager.updateViewLayout(view, layoutParams) } catch (e: Exception) { AppHelper.reportException(
            app.text.AppHelper.decodeString("", ""), e) }
    }

    /**
     * Repeated calls post the task again without removing earlier posts.
     */
    fun scheduleAutoHide() {
        // Do not auto-hide while the button is being pressed
        if (isPressed) return

        handler.postDelayed(autoHideTask, 3000L)
    }

    /**
     * Moves the view at once onto its current edge, setting only the coordinate across that edge;
     * unlike snapToEdge it neither animates nor changes edge.
     */
    fun keepOnEdge() {
        when (edge) {
            1 -> { // top
                layoutParams.y = 0
            }

            2 -> { // right
                layoutParams.x = screenWidth - layoutParams.width
            }

            3 -> { // bottom
                layoutParams.y = screenHeight - layoutParams.height
            }

            4 -> { // left
                layoutParams.x = 0
            }
        }
        try { windowManager.updateViewLayout(view, layoutParams) } catch (e: Exception) { AppHelper.reportException(
            app.text.AppHelper.decodeString("", ""), e) }
    }

    /**
     * Always returns true, so the view consumes the whole gesture; a null event is ignored. The
     * view parameter is the touched view, while this.view names the overlay property.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each worker other than index 0 has its flag set and its popup closed as soon
                    // as a new press starts.
                    for (worker in actions) {
                        when (worker.index) {
                            0->{
                            }
                            else->{
                                worker.service.flag = true
                                worker.service.dismissPopup()
                            }
                        }
                    }
                    LeadActivityGate.lastShownTime.value = true

                    System.currentTimeMillis()
                    // Interaction started:
                    downRawX = rawX
                    downRawY = rawY
                    isPressed = true


                    lastRawX = rawX
                    lastRawY = rawY
                    isTap = true
                    isLocked = false
                    clicked = false

                    // Keeps the view from auto-hiding mid-gesture; the snap end posts it again.
                    handler.removeCallbacks(autoHideTask)

                    // Shrinks the view to 90% on press; SnapAnimationListener scales it back from
                    // 0.9 after the snap.
                    val scaleX = ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1f, 0.9f)
                    val scaleY = ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1f, 0.9f)

                    AnimatorSet().setDuration(100)
                        .apply {
                            interpolator = AccelerateDecelerateInterpolator()
                            val builder = play(scaleX).with(scaleY)
                            // Opacity is stored out of 255, so 204 gives 0.8 and alpha runs from
                            // 0.3 to 0.8; at 0.3 or below, alpha is not animated.
                            val currentAlpha = settings.getOpacityO() / 255f
                            if (currentAlpha > 0.3f) {
                                // The qualified this is needed because inside apply a plain this
                                // is the AnimatorSet.
                                builder.with(
                                    ObjectAnimator.ofFloat(
                                        this@FloatingViewTouchListener.view, View.ALPHA, 0.3f, currentAlpha
                                    )
                                )
                            }
                            start()
                        }

                    // Only starts the long-press timer; move, up and cancel remove it if it has
                    // not yet run.
                    handler.postDelayed(longPressTask, 500L)

                }

                MotionEvent.ACTION_MOVE -> {

                    // Moving the window:
                    val dx: Int
                    val dy: Int
                    // Deltas come from the previous event, not from the down point, so each move
                    // adds only its own step.
                    dx = rawX - lastRawX
                    dy = rawY - lastRawY

                    lastRawX = rawX
                    lastRawY = rawY

                    layoutParams.x += dx
                    layoutParams.y += dy
                    windowManager.updateViewLayout(view, layoutParams)

                    // Determine tap
                    val upDx = rawX - downRawX
                    val upDy = rawY - downRawY
                    // A 10 px move on either axis from the down point ends the tap for the rest of
                    // the gesture; for example, a 12 px drift in x cancels the long press and
                    // blocks the click on up.
                    if (!isTap || Math.abs(upDx) >= 10 || Math.abs(upDy) >= 10) {
                        handler.removeCallbacks(longPressTask) // cancel lock if moved
                        isTap = false
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (view != null) {
                        // Normal click logic
                        handler.removeCallbacks(longPressTask)
                        // A click happens only for an unmoved gesture that isLocked has not
                        // marked.
                        if (isTap && !isLocked) {
                            view.performClick()
                            clicked = true
                        }
                        // The snap runs on every release, whether tap or drag.
                        snapToEdge(this,view)
                    }
                    isPressed = false

                    // Releases without a click, such as drags, schedule InitTask(2) after 500 ms.
                    if (!clicked) {
                        CommonUtils.runDelayedOnMain(InitTask(2), 500L)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    // Cancel => treat like UP without a click
                    if (view != null) {
                        handler.removeCallbacks(longPressTask)
                        snapToEdge(this,view)
                    }
                    isPressed = false

                    if (!clicked) {
                        CommonUtils.runDelayedOnMain(InitTask(2), 500L)
                    }
                }
            }
        }


        return true
    }

    companion object{
        /**
         * Computes the distance to each of the four edges and animates toward the smallest. The
         * when checks top, left, right, bottom in that order, so ties go to the earlier edge. With
         * a 1080x1920 screen and a 150 px view at x 100, y 900: top 900, left 100, right 830,
         * bottom 870, so edge becomes 4 and x animates from 100 to 0.
         */
        fun snapToEdge(listener: FloatingViewTouchListener,view: View) {

            listener.apply {
                // x holds the distance to the top edge, y the distance to the left edge
                val x =  layoutParams.y
                val y = layoutParams.x
                val rightDist = screenWidth - layoutParams.x - view.width
                val bottomDist = screenHeight - layoutParams.y - view.height

                val minDist =
                    x.coerceAtMost(y)
                        .coerceAtMost(rightDist).coerceAtMost(bottomDist)

                when (minDist) {
                    x -> {
                        edge = 1
                        animateTo(listener,view,layoutParams.y, 0, horizontal = false, scaleOnEnd = true)
                    }

                    y -> {
                        edge = 4
                        animateTo(listener,view,layoutParams.x, 0, horizontal = true, scaleOnEnd = true)
                    }

                    rightDist -> {
                        edge = 2
                        animateTo(listener,view,layoutParams.x, screenWidth - layoutParams.width, horizontal = true, scaleOnEnd = true)
                    }

                    bottomDist -> {
                        edge = 3
                        animateTo(listener,view,layoutParams.y, screenHeight - layoutParams.height, horizontal = false, scaleOnEnd = true)
                    }
                }

            }

        }

        /**
         * Animates one axis from "from" to "to" over 120 ms. AnimatorUpdater receives each value
         * with the axis flag, and SnapAnimationListener finishes the run. It replaces
         * listener.currentAnimator without cancelling any animator already stored there.
         */
        fun animateTo(
            listener: FloatingViewTouchListener,
            view: View,
            from: Int,
            to: Int,
            horizontal: Boolean,
            scaleOnEnd: Boolean = false
        ) {
            listener.currentAnimator = ValueAnimator.ofInt(from, to)
            listener.currentAnimator?.apply {
                addUpdateListener(AnimatorUpdater(listener,view,horizontal))
                addListener(
                    SnapAnimationListener(scaleOnEnd,listener,this,horizontal,to)
                )

                duration = 120
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }


}
