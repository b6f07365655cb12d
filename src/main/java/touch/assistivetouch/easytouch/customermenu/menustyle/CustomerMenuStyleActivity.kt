/*
 * Lets the user pick a colour for the floating menu panel from a row of preset swatches and set
 * its opacity with a seek bar, showing the result live on a preview panel and a grid of items.
 * initData reads the saved colour and opacity from the view model's settings, marks the matching
 * swatch and builds three shared drawables: the panel background, the seek-bar gradient and the
 * thumb. refreshColors later recolours these drawables in place. The swatch held in
 * selectedStyleView decides the current colour, and currentColor and applyColor map between
 * swatches and colour resources in both directions. Save persists the choice through saveStyle and
 * finishes, while back or the footer asks for confirmation only when hasChanges reports a
 * difference from the stored settings.
 */
package touch.assistivetouch.easytouch.customermenu.menustyle

import com.bumptech.glide.MiscUtils
import app.ads3.BannerAd
import app.analytics.EventTracker
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menustyle.InjectingCustomerMenuStyleActivity
import app.di.LeadActivityGate
import app.dialog.SystemUiUtils
import app.dialog.createConfirmDialog
import app.dialog.setOnClickAction
import app.integrity.AppIntegrityCheck as IntegrityGuard4
import app.items.ItemAdapter
import app.keepalive.MultiRoleHolder
import app.integrity.AppIntegrityCheck as IntegrityGuard1
import app.startup.ClickHandler
import app.integrity.AppIntegrityCheck as IntegrityGuard2
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import app.integrity.AppIntegrityCheck as IntegrityGuard3

class CustomerMenuStyleActivity : InjectingCustomerMenuStyleActivity() {

    private var previewContainer: ViewGroup? = null
    private var panelContainer: ViewGroup? = null

    /**
     * Progress runs 0..165 (max set in initData) and always equals the panel alpha minus 90, so
     * the alpha spans 90..255.
     */
    var seekBar: SeekBar? = null
    var percentText: TextView? = null

    /**
     * Field names do not follow the layout ids they are bound to in initData: styleViewDefault is
     * button_style_7, styleView6 is button_style_8, styleView7 is button_style_9 and styleView8 is
     * button_style_6. Only reference identity against selectedStyleView decides the colour.
     */
    var styleViewDefault: ImageView? = null
    var styleView2: ImageView? = null
    var styleView3: ImageView? = null
    var styleView4: ImageView? = null
    var styleView5: ImageView? = null
    var styleView6: ImageView? = null
    var styleView7: ImageView? = null
    var styleView8: ImageView? = null

    /**
     * Swatch currently showing the check icon, compared by reference in currentColor and
     * saveStyle. applyColor sets it but does not clear the previous check, so callers that change
     * it clear the old image first.
     */
    var selectedStyleView: ImageView? = null
    private var resetView: ImageView? = null

    private var recyclerView: RecyclerView? = null
    private var saveButton: ImageView? = null

    private var itemAdapter: ItemAdapter? = null
    private var adContainer: LinearLayout? = null

    /**
     * These three drawables are created once and reused. initData attaches them to the preview and
     * the seek bar, and refreshColors recolours them in place and invalidates them, so the views
     * never need new drawables.
     */
    val progressDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
    val thumbDrawable = GradientDrawable()
    val backgroundDrawable = PaintDrawable()
    private val viewModel by viewModels<CustomerMenuStyleViewModel>()
    private val clickHandler = ClickHandler(this, 6)

    /**
     * Besides returning the layout, this sets the navigation bar colour as a side effect.
     */
    override fun getLayoutId(): Int {
        window.navigationBarColor = getColor(R.color.panel_nav_bar)
        // Below API 27 only, the status bar icons are switched to the light-status-bar appearance.
        if (Build.VERSION.SDK_INT < 27) {
            WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = true
        }
        return R.layout.activity_menu_style
    }

    override fun initViews() {
        // Tamper check; fails hard on mismatch
        try {
            val signature = IntegrityGuard1.getSignature(this).substring(558, 589)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityGuard1.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard1.haltProcess()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard1.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard1.haltProcess()
        }
        // Tamper check; fails hard on mismatch
        try {
            val signature = IntegrityGuard2.getSignature(this).substring(1486, 1517)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityGuard2.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard2.haltProcess()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard2.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard2.haltProcess()
        }
        // The reset and save handlers dereference itemAdapter with !!, so the adapter must already
        // exist when either can be tapped.
        val adapter = ItemAdapter(this, false, null)
        itemAdapter = adapter
        // The thumb is an oval, square at button_style_sub_height, with a panel_nav_bar border.
        // Its fill is replaced by the saved colour in initData and by refreshColors on every later
        // change.
        with(thumbDrawable) {
            setSize(
                resources.getDimension(R.dimen.button_style_sub_height).toInt(),
                resources.getDimension(R.dimen.button_style_sub_height).toInt()
            )
            setColor(getColor(R.color.color_primary))
            shape = GradientDrawable.OVAL
            setStroke(
                resources.getDimension(R.dimen.border_line_size).toInt(),
                getColor(R.color.panel_nav_bar)
            )
        }
    }

    override fun initData() {
        saveButton = findViewById(R.id.button_save)
        recyclerView = findViewById(R.id.recyclerView)
        previewContainer = findViewById(R.id.lt_main)
        percentText = findViewById(R.id.tv_percent)
        seekBar = findViewById(R.id.seek_bar)
        styleViewDefault = findViewById(R.id.button_style_7)
        styleView2 = findViewById(R.id.button_style_2)
        styleView3 = findViewById(R.id.button_style_3)
        styleView5 = findViewById(R.id.button_style_5)
        styleView4 = findViewById(R.id.button_style_4)
        styleView6 = findViewById(R.id.button_style_8)
        styleView7 = findViewById(R.id.button_style_9)
        styleView8 = findViewById(R.id.button_style_6)
        resetView = findViewById(R.id.imView)
        panelContainer = findViewById(R.id.lt_content_2)
        val contentScroll: NestedScrollView? = findViewById(R.id.id_customer_menu_style_nested_scroll_view)
        // All eight menu buttons share one click handler instance.
        findViewById<View>(R.id.button_style_menu_1)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_4)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_6)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_5)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_2)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_7)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_8)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.button_style_menu_3)?.setOnClickListener(clickHandler)

        val footerView: View? = findViewById(R.id.lt_foot_view)
        // A footer tap goes through the same confirmation path as back.
        setOnClickAction(footerView) { confirmExit() }

        // Reset returns the screen to the default swatch and alpha 230. The old check is removed,
        // applyColor(button_bg) selects styleViewDefault, and progress becomes 140. Settings are
        // not written here, so updateResetVisibility still sees the saved values until the user
        // saves.
        resetView?.let { view ->
            SystemUiUtils.setOnClickAction(view) {
                selectedStyleView?.setImageDrawable(null)
                applyColor(getColor(R.color.button_bg))
                refreshColors()
                itemAdapter!!.notifyDataSetChanged()

                updateSaveButton()
                updateResetVisibility(true)
                // 230 - 90 = 140, and the label becomes (140 + 90) * 100 / 255 = 90%. Assigning
                // progress fires onProgressChanged only if the value differs, and that callback is
                // what updates the background alpha.
                seekBar!!.progress = 230 - 90
                percentText!!.text = "${(seekBar!!.progress + 90) * 100 / 255}%"
                EventTracker.logMenu("menu_style_reset")
            }
        }

        // Recolours and redraws first, then saveStyle persists colour and opacity before the
        // screen closes.
        saveButton?.let { button ->
            SystemUiUtils.setOnClickAction(button) {
                refreshColors()
                itemAdapter!!.notifyDataSetChanged()
                saveStyle(this)
                finish()
            }
        }

        // 165 = 255 - 90, so progress + 90 always lands inside the alpha range 90..255.
        seekBar?.max = 165
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Alpha is progress + 90. For example, progress 0 gives alpha 90 and a label of 90
                // * 100 / 255 = 35%.
                backgroundDrawable.alpha = seekBar!!.progress + 90
                previewContainer!!.background = backgroundDrawable
                updateSaveButton()
                percentText!!.text = "${(seekBar!!.progress + 90) * 100 / 255}%"
                updateResetVisibility(true)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })

        recyclerView?.adapter = itemAdapter
        // Scale 2 gives four columns; scale 1 and any other value give three.
        recyclerView?.layoutManager = GridLayoutManager(
            this,
            when (viewModel.settings.getScale()) {
                1 -> 3
                2 -> 4
                else -> 3
            }
        )
        // Items are filled only for scales 1 and 2; any other scale leaves the grid empty.
        when (viewModel.settings.getScale()) {
            1 -> itemAdapter?.setItems(MiscUtils.createItemsForIds(this, viewModel.settings.getGridSizes()))
            2 -> itemAdapter?.setItems(MiscUtils.createItemsForIds(this, viewModel.settings.getCellSizes()))
        }

        // applyColor marks the swatch for the saved colour. An unknown colour falls back to
        // button_bg, and that fallback, not the raw saved value, is what gets painted below.
        val savedColor = applyColor(viewModel.settings.getColorN())
        val opacity = viewModel.settings.getOpacityA()
        // The stored value is an alpha, and subtracting 90 turns it into progress; for example,
        // 230 becomes 140 and shows 90%.
        seekBar?.progress = opacity - 90
        percentText?.text = "${opacity * 100 / 255}%"

        with(backgroundDrawable) {
            paint.color = savedColor
            alpha = opacity
            setCornerRadius(resources.getDimension(R.dimen.notification_elevation))
        }

        // The track fades left to right, from the colour passed through withAlpha with 90 to the
        // solid colour.
        with(progressDrawable) {
            colors = intArrayOf(
                SystemUiUtils.withAlpha(savedColor, 90),
                savedColor
            )
            setCornerRadius(resources.getDimension(R.dimen.notification_padding))
        }

        with(thumbDrawable) {
            setColor(savedColor)
        }

        previewContainer?.background = backgroundDrawable
        seekBar?.setProgressDrawable(progressDrawable)
        seekBar?.thumb = thumbDrawable
        seekBar?.thumbOffset = 0

        // Preview width is the screen width minus panel_margin, capped at max_panel_size. For
        // example, 1080 - 64 = 1016 is capped to 900 when the maximum is 900.
        previewContainer?.layoutParams?.let { lp ->
            val screenWidth = resources.displayMetrics.widthPixels.minus(
                resources.getDimensionPixelOffset(R.dimen.panel_margin)
            )
            val maxWidth = resources.getDimensionPixelOffset(R.dimen.max_panel_size)
            lp.width = if (screenWidth > maxWidth) maxWidth else screenWidth
        }

        // On the first draw, save is enabled only if the UI differs from the settings. Reset is
        // shown when the saved values are not the defaults, without logging, because this is not a
        // user action.
        updateSaveButton()
        updateResetVisibility(false)

        adContainer = findViewById(R.id.container_ad)
        // The banner is requested immediately into the ad container, and onResume requests it
        // again.
        BannerAd.get(this).showNow(
            this,
            adContainer,
            AppHelper.decodeString("", "")
        )
        EventTracker.logMenu("menu_style_show")
        // Tamper check; fails hard on mismatch
        try {
            val signature = IntegrityGuard3.getSignature(this).substring(2483, 2514)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityGuard3.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard3.haltProcess()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard3.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard3.haltProcess()
        }
        // Tamper check; fails hard on mismatch
        try {
            val signature = IntegrityGuard4.getSignature(this).substring(1306, 1337)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityGuard4.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard4.haltProcess()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard4.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard4.haltProcess()
        }
    }

    /**
     * Returns only the title view, or an empty list if the layout has none.
     */
    override fun getHeightTrackedViews(): List<View>? {
        return listOfNotNull(findViewById<View>(R.id.app_title))
    }

    /**
     * Maps the selected swatch back to its colour by reference. styleViewDefault, or a null
     * selection, falls into else and gives button_bg.
     */
    private fun currentColor(): Int {
        return when {
            selectedStyleView === styleView2 -> getColor(R.color.surface_green)
            selectedStyleView === styleView3 -> getColor(R.color.surface_orange)
            selectedStyleView === styleView5 -> getColor(R.color.surface_red)
            selectedStyleView === styleView4 -> getColor(R.color.surface_blue)
            selectedStyleView === styleView6 -> getColor(R.color.surface_pink)
            selectedStyleView === styleView7 -> getColor(R.color.surface_purple)
            selectedStyleView === styleView8 -> getColor(R.color.surface_gray)
            else -> getColor(R.color.button_bg)
        }
    }

    /**
     * Called after every colour or opacity change so the button tracks hasChanges.
     */
    fun updateSaveButton() {
        saveButton?.isEnabled = hasChanges()
    }

    /**
     * Opacity is compared at whole-percent precision, so alphas that round to the same percent
     * count as unchanged; for example, 230 and 231 both give 90%. A missing seek bar counts as no
     * opacity change.
     */
    private fun hasChanges(): Boolean {
        val opacityChanged = seekBar?.let {
            (90 + it.progress) * 100 / 255 != viewModel.settings.getOpacityA() * 100 / 255
        } ?: false
        val colorChanged = currentColor() != viewModel.settings.getColorN()
        return opacityChanged || colorChanged || false
    }

    /**
     * Visibility follows the saved settings, not the current UI, so the reset view hides only once
     * defaults are saved. The event is logged only for user actions that turn a GONE or INVISIBLE
     * reset view visible.
     */
    private fun updateResetVisibility(isUserInteraction: Boolean) {
        val previousVisibility = resetView?.visibility
        val isOpacityDefault = viewModel.settings.getOpacityA() == 230
        val isColorDefault = viewModel.settings.getColorN() == getColor(R.color.button_bg)
        resetView?.visibility = if (isOpacityDefault && isColorDefault) View.GONE else View.VISIBLE
        if (isUserInteraction && (previousVisibility == View.GONE || previousVisibility == View.INVISIBLE)) {
            if (resetView?.visibility == View.VISIBLE) {
                EventTracker.logMenu("menu_style_reset_show")
            }
        }
    }

    /**
     * Compares the colour against each surface colour resource in order and selects the matching
     * swatch; anything else selects styleViewDefault. The chosen swatch then gets the check icon.
     * The method returns the colour if it matched, otherwise button_bg.
     */
    private fun applyColor(color: Int): Int {
        return when (color) {
            getColor(R.color.surface_green) -> {
                selectedStyleView = styleView2
                true
            }
            getColor(R.color.surface_orange) -> {
                selectedStyleView = styleView3
                true
            }
            getColor(R.color.surface_red) -> {
                selectedStyleView = styleView5
                true
            }
            getColor(R.color.surface_blue) -> {
                selectedStyleView = styleView4
                true
            }
            getColor(R.color.surface_pink) -> {
                selectedStyleView = styleView6
                true
            }
            getColor(R.color.surface_purple) -> {
                selectedStyleView = styleView7
                true
            }
            getColor(R.color.surface_gray) -> {
                selectedStyleView = styleView8
                true
            }
            else -> {
                selectedStyleView = styleViewDefault
                false
            }
        }.let { matched ->
            selectedStyleView?.setImageResource(R.drawable.ic_check)
            return if (matched) color else getColor(R.color.button_bg)
        }
    }

    /**
     * Recolours the shared drawables from currentColor without touching alpha, so the swatch must
     * be selected before this is called.
     */
    fun refreshColors() {
        with(backgroundDrawable) {
            paint.color = currentColor()
            invalidateSelf()
        }
        with(progressDrawable) {
            colors = intArrayOf(
                SystemUiUtils.withAlpha(currentColor(), 90),
                currentColor()
            )
            invalidateSelf()
        }
        with(thumbDrawable) {
            setColor(currentColor())
            invalidateSelf()
        }
    }

    /**
     * Restores the values written by onSaveInstanceState, with -1 meaning absent. Saved opacity is
     * raw progress, so the alpha is 90 plus it. The old check is cleared before applyColor because
     * applyColor does not clear it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val savedColor = savedInstanceState.getInt(STATE_COLOR, -1)
        val savedOpacity = savedInstanceState.getInt(STATE_PROGRESS, -1)
        var needsUpdate = false
        if (savedColor != -1) {
            selectedStyleView?.setImageDrawable(null)
            applyColor(savedColor)
            refreshColors()
            needsUpdate = true
        }
        if (savedOpacity != -1) {
            seekBar?.progress = savedOpacity
            backgroundDrawable.alpha = 90 + savedOpacity
            needsUpdate = true
        }
        if (needsUpdate) {
            updateSaveButton()
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Stores the selected swatch's colour and the raw progress, not the alpha. The progress is -1
     * when the seek bar is missing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_COLOR, currentColor())
        outState.putInt(STATE_PROGRESS, seekBar?.progress ?: -1)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Asks for the banner again on every resume into the same container.
        BannerAd.get(this).show(
            this,
            adContainer,
            AppHelper.decodeString("", ""),
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        BannerAd.get(this)
        // Clears whatever ad views were added to the container.
        adContainer?.removeAllViews()
    }

    /**
     * Back routes through the same confirmation as the footer.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Locks the ad container's current height as its minimum before leaving or showing the dialog.
     * Without changes it finishes at once. Otherwise it shows a dialog labelled apply and exit,
     * whose actions go to the MultiRoleHolder passed in.
     */
    private fun confirmExit() {
        adContainer?.minimumHeight = adContainer!!.height
        if (!hasChanges()) {
            finish()
            return
        }
        createConfirmDialog(this, MultiRoleHolder(this, 14)).apply {
            setTitleRes(R.string.title)
            setMessageRes(R.string.desc_popup_exit_edit)
            setPositiveRes(R.string.apply)
            setNegativeRes(R.string.label_exit)
        }.show()
    }

    /**
     * The two keys name the colour and progress entries in the saved instance state bundle.
     */
    companion object {
        val STATE_COLOR = AppHelper.decodeString("", "")

        val STATE_PROGRESS = AppHelper.decodeString("", "")

        /**
         * Writes opacity as an alpha (progress + 90) and the current colour, marks the lead gate
         * dismissed, then logs a summary event. The percent is read back from percentText,
         * bucketed into 1..6 and joined with the swatch index. For example, 90% with styleView3
         * logs menu_style_save_done_6_3, and unparseable text gives an empty bucket.
         */
        fun saveStyle(activity: CustomerMenuStyleActivity) {
            with(activity) {
                seekBar?.let {
                    viewModel.saveOpacity(it.progress + 90)
                }
                viewModel.saveColor(currentColor())
                LeadActivityGate.isLeadDismissed.value = true
                EventTracker.logMenu("menu_style_save")

                val opacityPercent = percentText?.text?.toString()?.substringBefore('%') ?: ""

                // styleViewDefault, or any other selection, maps to index 1.
                val styleIndex = when (selectedStyleView) {
                    styleView2 -> 2
                    styleView3 -> 3
                    styleView4 -> 4
                    styleView5 -> 5
                    styleView6 -> 6
                    styleView7 -> 7
                    styleView8 -> 8
                    else -> 1
                }

                val range = opacityPercent.toIntOrNull()?.let {
                    when (it) {
                        in 0..49 -> "1"
                        in 50..59 -> "2"
                        in 60..69 -> "3"
                        in 70..79 -> "4"
                        in 80..89 -> "5"
                        in 90..100 -> "6"
                        else -> ""
                    }
                } ?: ""

                EventTracker.logMenu("menu_style_save_done_${range}_$styleIndex")
            }
        }
    }
}
