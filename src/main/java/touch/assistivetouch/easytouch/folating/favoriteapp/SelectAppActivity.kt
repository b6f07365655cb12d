/*
 * Shows launchable apps in a four-column grid so the user can pick one, with a title that depends
 * on the mode extra in the intent. initViews reads the mode and index extras and builds the
 * adapter. initData then binds the views, attaches that adapter and either plays a looping
 * animation while the app list loads on the IO dispatcher, or opens the app details screen when
 * the permission check fails. initViews must therefore run before initData. The back button and
 * system back both end the whole task.
 */
package touch.assistivetouch.easytouch.folating.favoriteapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.dialog.SystemUiUtils
import app.keepalive.MultiRoleHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.report.ErrorReporter as AppLog
import app.photo.PhotoAdapter
import app.selectapp.InjectingSelectAppActivity as SelectBaseActivity
import app.select.ViewModelFactoryProvider
import app.select.LoadLaunchableAppsJob
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import app.dispatch.AppUtils

class SelectAppActivity : SelectBaseActivity() {

    companion object {
        @JvmField
        val EXTRA_MODE = AppHelper.decode("", "")
        @JvmField
        val EXTRA_INDEX = AppHelper.decode("", "")
    }

    @JvmField
    val viewModel = androidx.lifecycle.ViewModelLazy(SelectAppViewModel::class, {viewModelStore},
        ViewModelFactoryProvider(this), {defaultViewModelCreationExtras} )

    @JvmField
    var titleView: TextView? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var animationView: LottieAnimationView? = null

    @JvmField
    var adapter: PhotoAdapter? = null
    @JvmField
    var sourceType: Int? = null
    @JvmField
    var sourceIndex: Int? = null
    @JvmField
    val selectedApps = ArrayList<Any>()

    override fun getLayoutId(): Int {
        window.navigationBarColor = getColor(R.color.white_de)
        // Below API 27 the compat controller also gives the navigation bar icons the
        // light-background look. From 27 on, only the bar colour is set.
        if (Build.VERSION.SDK_INT < 27){
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsControllerCompat.isAppearanceLightNavigationBars = true
        }
        return R.layout.activity_select_bubble_app
    }

    override fun initViews() {
        // When the extra is missing the mode defaults to 2, which picks the floating-button title.
        // The index defaults to 0.
        sourceType = intent.getIntExtra(EXTRA_MODE, 2)
        sourceIndex = intent.getIntExtra(EXTRA_INDEX, 0)

        adapter = PhotoAdapter(this, MultiRoleHolder(this, 19))
    }

    override fun initData() {
        titleView = findViewById<TextView>(R.id.title_tv)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        animationView = findViewById<LottieAnimationView>(R.id.animation_view)

        SystemUiUtils.setOnClickAction(findViewById<View>(R.id.back_btn)) {
            finishAndRemoveTask()
        }

        with(recyclerView) {
            this?.adapter = this@SelectAppActivity.adapter
            this?.layoutManager = GridLayoutManager(this@SelectAppActivity, 4)
        }


        // Mode 2 shows the floating-button prompt, and every other mode shows the generic
        // select-app title.
        titleView?.text = resources.getString(if (sourceType == 2) R.string.pick_app_for_floatbutton else R.string.select_app)



        // Below API 31 the list loads without any check. From 31 on it needs this permission, and
        // without it the user is sent to the app details screen and nothing loads.
        if (Build.VERSION.SDK_INT < 31 || AppUtils.hasPermission(this,
                AppHelper.decode("", ""))) {
            // The animation setup is wrapped so that a failure is only reported and the app list
            // still starts loading.
            try {
                animationView?.apply {
                    setAnimation(R.raw.notfound)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                    visibility = View.VISIBLE
                }
            } catch (exception: Exception) {
                AppLog.report(AppHelper.decode("", ""), exception)
            }

            lifecycleScope.launch(Dispatchers.IO) {
                LoadLaunchableAppsJob(this@SelectAppActivity).run()
            }

        } else {
            AppUtils.openAppDetails(this)
        }
    }

    override fun getHeightTrackedViews(): List<View> {
        return AppUtils.toSingletonList(findViewById<View>(R.id.searchContainer))
    }

    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    /**
     * On reuse only the mode and title are refreshed, while the index and the loaded list keep
     * their earlier values.
     */
    override fun onNewIntent(intent: Intent) {
        sourceType = intent.getIntExtra(EXTRA_MODE, 2)
        titleView?.text = resources.getString(if (sourceType == 2) R.string.pick_app_for_floatbutton else R.string.select_app)
        super.onNewIntent(intent)

    }

}
