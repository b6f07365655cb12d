package popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieDrawable
import java.util.Locale
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.DialogPermissionRequestLeadBinding

/**
 * The overlay-permission lead (layout dialog_permission_request_lead) that PermissionLeadActivity
 * shows over the system overlay settings: the app's row with a switch that animates on, to show
 * what to turn on. A tap closes it. [owner] is the helper the screen hands in with it.
 */
class PermissionPopup(context: Context, @JvmField val owner: Any?) : Dialog(context) {

    private val binding = DialogPermissionRequestLeadBinding.inflate(LayoutInflater.from(context))

    fun prepare() {
        setContentView(binding.root)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        binding.lavIcon.setAnimation(if (rtl) R.raw.anim_switch_rtl else R.raw.anim_switch)
        binding.lavIcon.repeatCount = LottieDrawable.INFINITE
        binding.lavIcon.playAnimation()
        binding.viewRoot.setOnClickListener { dismiss() }
    }
}
