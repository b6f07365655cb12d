package activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the screens built on app.core.BaseActivity: sets the layout that the screen names,
 * then lets it find its views and load its data.
 */
abstract class AppActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }
}
