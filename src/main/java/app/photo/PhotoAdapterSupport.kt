package app.photo

import app.dispatch2.CallbackAdapter
import app.model.AppItem

// The favourites page's clicks under the names that PhotoAdapter calls; CallbackAdapter.onFavoriteItemClick
// tells a pinned app (-4), an empty slot (-3) and the centre button (-2) apart.

/** A pinned app opens. */
fun CallbackAdapter.onRecentAppClick(item: AppItem) = onFavoriteItemClick(item)

/** A long press on a pinned app opens the picker for its slot, as an empty slot does. */
fun CallbackAdapter.onEditRecentAppClick(item: AppItem, position: Int) =
    onFavoriteItemClick(AppItem(item.label, item.packageName, item.icon, item.position, -3))

/** An empty slot opens the picker. */
fun CallbackAdapter.onFullListClick(item: AppItem) = onFavoriteItemClick(item)

/** The centre button. */
fun CallbackAdapter.onFavClick(item: AppItem) = onFavoriteItemClick(item)
