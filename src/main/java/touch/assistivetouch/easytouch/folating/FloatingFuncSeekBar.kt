/*
 * A seek bar that can ignore progress changes: while blockProgress is true, setProgress calls are
 * dropped. A listener set by callers is kept in userSeekListener, so it does not replace the
 * internal listener installed in the constructor.
 */
package touch.assistivetouch.easytouch.folating

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.seek.SeekListener
import tasks.DelayedRunnable

class FloatingFuncSeekBar : AppCompatSeekBar {
    @JvmField
    var blockProgress: Boolean = false
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var userSeekListener: SeekBar.OnSeekBarChangeListener? = null
    @JvmField
    val delayedTask = DelayedRunnable(this, 3)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The internal listener forwards events to the one set by callers
        super.setOnSeekBarChangeListener(SeekListener(this, 1))
    }

    /**
     * The listener is stored here instead of being passed to the base class, so the internal
     * listener stays attached. Passing null clears only the stored listener.
     */
    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        userSeekListener = listener
    }

    override fun setProgress(progress: Int) {
        if (!blockProgress) {
            super.setProgress(progress)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_PROGRESS = 0
    }
}
