/*
 * Frame overlay holding a vertical RecyclerView grid of settings items whose column count and item
 * set depend on the stored scale. The init block builds the adapter and layout manager, loads the
 * matching items, and subscribes a kind-0 ChangeHandler to the recording state to redraw the
 * header row. refresh re-reads the scale so that columns and items change together.
 */
package app.overlay3

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentImpl
import app.dispatch2.CallbackAdapter
import app.util7.AppUtils
import app.prefs.SettingsStore
import app.receiver.ScreenRecordState
import quicksettings.SettingsAdapter
import app.util2.MultiHolder
import com.bumptech.glide.MiscUtils

/**
 * Zeigt ein Grid-/Listen-Overlay basierend auf lokalen Einstellungen.
 */
class GridOverlayView(
	context: Context,
	val settings: MultiHolder
) : FrameLayout(context) {

	val prefs: SettingsStore =
		(AppUtils.getAdManager(context) as AppComponentImpl).getSettingsRepository()
	val adapter: SettingsAdapter
	val layoutManager: GridLayoutManager
	val observer: Observer<Any?>

	init {
		val recyclerView = RecyclerView(context, null)
		adapter = SettingsAdapter(context, settings)
		layoutManager = GridLayoutManager(context, getLayoutTypeFromLocal())
		observer = ChangeHandler(this, 0)
		// 1 is RecyclerView's vertical orientation.
		layoutManager.setOrientation(1)

		recyclerView.layoutManager = layoutManager
		recyclerView.adapter = adapter

		addView(
			recyclerView,
			FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply { gravity = Gravity.CENTER_VERTICAL }
		)
		loadImages(getLayoutTypeFromLocal())

		// observeForever keeps this view referenced until observer is removed with removeObserver.
		ScreenRecordState.recordingState.observeForever(observer)
	}

	private fun getLayoutTypeFromLocal(): Int {
		val sizeLevel = prefs.getScale()
		// A scale of 2 gives 4 columns; any other scale gives 3.
		return if (sizeLevel != 1 && sizeLevel == 2) 4 else 3
	}

	fun refresh() {
		adapter.animateChanges = false
		layoutManager.setSpanCount(getLayoutTypeFromLocal())
		loadImages(getLayoutTypeFromLocal())
	}

	/**
	 * 3 loads the grid positions and 4 the cell positions; any other value leaves the adapter's
	 * items unchanged.
	 */
	fun loadImages(itemType: Int) {
		val store = prefs
		val adapter = adapter

		when (itemType) {
			3 -> {
				val gridItems = MiscUtils.createItemsForIds(context, store.getGridPositions())
				adapter.setItems(gridItems)
			}

			4 -> {
				val cellItems = MiscUtils.createItemsForIds(context, store.getCellPositions())
				adapter.setItems(cellItems)
			}

			// andere Typen werden ignoriert
		}
	}


}
