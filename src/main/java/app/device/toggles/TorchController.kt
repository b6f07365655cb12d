/*
 * Holds one torch on a back-facing camera with a flash, keeps its last requested state and tells
 * weakly held observers when it changes. The camera id begins null, and setTorch refuses to act
 * until it is set; construction and addListener both launch FlashlightInitCoroutine with this
 * controller. setTorch locks on the controller and notifyListeners locks on the listener list.
 * Each notification posts a RefreshTask to the main looper, so observers are refreshed on the UI
 * thread rather than on the caller's thread.
 */
package app.device.toggles

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import app.dialog2.ObserverHolder
import app.dialog2.RefreshTask
import app.text.AppHelper.decodeString
import app.coroutine.CoroutineLauncher
import logging.log
import java.lang.ref.WeakReference
import touch.assistivetouch.easytouch.AppApplication

class TorchController {

    @JvmField internal val callback = TorchStateCallback(this)

    /**
     * Weak references let observers be garbage collected without unregistering; removeListener
     * prunes the cleared entries.
     */
    val listeners = ArrayList<WeakReference<ObserverHolder>>(1)

    /**
     * Stays null until a flash camera is chosen; while null, setTorch returns false and
     * addListener relaunches initialization.
     */
    @JvmField var cameraId: String? = null

    var cameraReady = false

    @JvmField var handler: Handler? = null

    @JvmField val cameraManager: CameraManager

    /**
     * Last state requested through setTorch; it drops back to false whenever the camera call
     * throws.
     */
    var torchOn: Boolean = false

    companion object {

        /**
         * Volatile so that a value set on one thread is visible to readers on other threads.
         */
        @JvmField
        @Volatile
        var instance: TorchController? = null

        @JvmField
        val TAG = decodeString("", "")

        @JvmField
        val rateHelper = AccessibilityRateHelper

        /** Returns the id of the first back-facing camera that has a flash unit, or null. */
        @JvmStatic
        @Throws(CameraAccessException::class)
        fun findFlashCameraId(controller: TorchController): String? {
            // Reading cameraIdList or characteristics can throw CameraAccessException, which this
            // method passes on to its caller.
            val cameraIds = controller.cameraManager?.cameraIdList
            var reqCamera: String? = null
            if (cameraIds != null) {
                for (cameraId in cameraIds) {
                    val cameraCharacteristics = controller.cameraManager?.getCameraCharacteristics(cameraId)
                    val isFlashAvailable = cameraCharacteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                    val cameraFace = cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING)
                    // The flash flag is a nullable Boolean, so cameras that do not report the key
                    // are skipped.
                    if (isFlashAvailable != null && isFlashAvailable) {
                        if (cameraFace != null && cameraFace == CameraCharacteristics.LENS_FACING_BACK) {
                            reqCamera = cameraId
                            break
                        }
                    }
                }
            }
            return reqCamera
        }
    }

    init {
        // The application context must already be set before construction, because the !! throws
        // otherwise.
        val context: Context = AppApplication.appContext!!
        val cameraManager = context.getSystemService(decodeString("", ""))
        // The cast throws if the service returned is not a CameraManager.
        this.cameraManager = cameraManager as CameraManager
        CoroutineLauncher.launch(FlashlightInitCoroutine(this, null))
    }

    fun addListener(holder: ObserverHolder) {
        synchronized(listeners) {
            if (cameraId == null) {
                CoroutineLauncher.launch(FlashlightInitCoroutine(this, null))
            }
            // Removing first keeps each holder listed only once and also drops cleared references.
            removeListener(holder)
            listeners.add(WeakReference<ObserverHolder>(holder))
        }
    }

    /**
     * Inside this class it is only called while the listener lock is held; passing null removes
     * cleared references only.
     */
    fun removeListener(holder: ObserverHolder?) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next().get()
            if (listener == null || listener == holder) {
                iterator.remove()
            }
        }
    }


    fun notifyListeners(action: Int, enabled: Boolean) {
        synchronized(listeners) {
            var shouldClean = false
            for (index in listeners.indices) {
                val holder = listeners[index].get()
                if (holder != null) {
                    // Action 0 does nothing; action 1 schedules RefreshTask for the holder's owner
                    // on the main looper.
                    when (action) {
                        0 -> {
                        }

                        1 -> {
                            Handler(Looper.getMainLooper()).post(RefreshTask(holder.owner, 0))
                        }
                    }
                }
                if (listeners[index].get() != null) {
                    shouldClean = true
                }
            }
            if (shouldClean) {
                removeListener(null)
            }
        }

    }

    fun setTorch(enabled: Boolean): Boolean {

        var emit = false

        synchronized(this) {

            val cameraId = cameraId

            // Returns false without notifying anyone.
            if (cameraId == null) {
                return false
            } else if (torchOn != enabled) {
                torchOn = enabled
                try {

                    cameraManager?.setTorchMode(cameraId, enabled)


                } catch (e: CameraAccessException) {
                    e.printStackTrace()

                    log(TAG, decodeString("", ""))

                    // On failure the state resets to off. For example, if setTorch(true) throws,
                    // listeners are notified twice and false is returned.
                    torchOn = false

                    emit = true

                } catch (e: Exception) {
                    e.printStackTrace()
                    log(TAG, decodeString("", ""))

                    torchOn = false

                    emit = true

                }
            }
        }

        notifyListeners(1, torchOn)

        return if (emit) {
            notifyListeners(1, false)
            false
        } else {
            true
        }

    }

}
