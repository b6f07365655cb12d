package app.callback

import android.view.View

/** A click listener that runs one action, whichever view was clicked. */
abstract class ActionCallback : View.OnClickListener {
    abstract fun onAction()

    override fun onClick(v: View?) = onAction()
}
