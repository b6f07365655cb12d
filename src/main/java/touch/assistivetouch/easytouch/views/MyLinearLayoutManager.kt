/*
 * A LinearLayoutManager that turns off predictive item animations. When built in code, it lays
 * items out vertically and not reversed.
 */
package touch.assistivetouch.easytouch.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class MyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) :
            super(context, attrs, defStyle, defStyleRes)

    constructor(context: Context) : super(context, LinearLayoutManager.VERTICAL, false)

    /**
     * Returning false makes RecyclerView run simple change animations instead of predictive ones.
     */
    override fun supportsPredictiveItemAnimations() = false
}
