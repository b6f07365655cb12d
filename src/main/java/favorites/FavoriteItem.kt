package favorites

/** A slot of the favourites page. */
typealias FavoriteItem = app.model.AppItem
