package quicksettings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import touch.assistivetouch.easytouch.R

/** A cell of the menu panel grid: the action's (animated) icon, its title and a "new" dot. */
class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: LottieAnimationView = view.findViewById(R.id.item_icon)
    val titleView: TextView = view.findViewById(R.id.item_text)
    val indicatorView: View = view.findViewById(R.id.item_indicator)
}
