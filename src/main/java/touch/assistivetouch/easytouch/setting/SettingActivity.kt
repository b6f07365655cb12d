package touch.assistivetouch.easytouch.setting

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.inject.TaskRunnable
import app.settings.InjectingSettingActivity
import app.settings.SettingClickHandler
import app.settings.ViewModelFactoryProvider
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ActivitySettingBinding
import java.lang.ref.WeakReference

// Settings screen: permission, screen record, language, share, rate, privacy, feedback and update
// rows; each row runs its SettingClickHandler kind.
class SettingActivity : InjectingSettingActivity() {

    companion object {
        const val initialValue = 0
    }

    val viewModel: Lazy<SettingViewModel> = ViewModelLazy(
        SettingViewModel::class,
        { SettingClickHandler(this, 10).invoke() as ViewModelStore },
        { ViewModelFactoryProvider(this).invoke() as ViewModelProvider.Factory },
        { SettingClickHandler(this, 11).invoke() as CreationExtras })

    var binding: ActivitySettingBinding? = null

    var pendingCheckPermission = false

    var warningBadge: View? = null

    var headerText: TextView? = null

    var adContainer: LinearLayout? = null

    val pendingTask: WeakReference<SettingActivity>? = WeakReference(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getHeightTrackedViews(): List<View>? {
        return listOfNotNull(binding?.clRoot ?: findViewById(R.id.cl_root))
    }

    override fun initViews() {
        val content = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val binding = ActivitySettingBinding.bind(content)
        this.binding = binding
        warningBadge = binding.tvPermissionBubble
        headerText = binding.tvLanguageValue
        adContainer = binding.llAd
        bind(binding.ivBack, 1)
        bind(binding.clPermission, 2)
        bind(binding.clScreenRecord, 3)
        bind(binding.clLanguage, 4)
        bind(binding.clShare, 5)
        bind(binding.clRate, 6)
        bind(binding.clPrivacy, 7)
        bind(binding.clFeedback, 8)
        bind(binding.clUpgrade, 9)
        binding.tvVersion.setOnLongClickListener {
            SettingClickHandler(this, 0).invoke()
            true
        }
    }

    override fun initData() {
        val binding = binding ?: return
        binding.tvVersion.text = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        val settingsStore = viewModel.value.settingsStore
        warningBadge?.visibility = if (settingsStore.openPermission) View.GONE else View.VISIBLE
        headerText?.text = app.util5.AndroidUtils.getStoredLanguage(this)?.code ?: getString(R.string.language_default)
        adContainer?.post(TaskRunnable(this, 2))
    }

    private fun bind(view: View, type: Int) {
        view.setOnClickListener { SettingClickHandler(this, type).invoke() }
    }
}
